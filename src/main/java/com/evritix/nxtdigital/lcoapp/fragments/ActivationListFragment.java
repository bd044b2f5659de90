/*
 * Loads a list of activations from an API and shows them in a ListView. onCreate shows a loading
 * dialog, starts the fetch with this fragment as callback, and creates the adapter over
 * activationList. The success callback replaces both lists with parsed entries and refreshes the
 * adapter. masterActivationList keeps the full result so that onCreateView can refill the
 * displayed list whenever the view is rebuilt.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.adapters.ActivationListAdapter;
import com.evritix.nxtdigital.lcoapp.apis.ActivationListApi;
import com.evritix.nxtdigital.lcoapp.objects.Activation;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ActivationListFragment extends Fragment implements ActivationListApi.ActivationListApiInterface {

    /**
     * Full parsed result, and the source for refilling activationList.
     */
    @NonNull
    private final ArrayList<Activation> masterActivationList = new ArrayList<>();
    /**
     * List the adapter displays; it holds the same Activation instances as the master list.
     */
    @NonNull
    private final ArrayList<Activation> activationList = new ArrayList<>();
    private ActivationListAdapter adapter;
    private ListView lvActivation;
    private Context context;
    private String TAG = getClass().getSimpleName();
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The dialog is dismissed in both fetch callbacks.
        ProgressDialogUtility.showDialog(context, "Loading...");
        ActivationListApi activationListApi = new ActivationListApi(context,this);
        activationListApi.fetchActivationList();
        adapter = new ActivationListAdapter(context,activationList);



    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewMain = inflater.inflate(R.layout.fragment_activation_list, container, false);

        lvActivation = viewMain.findViewById(R.id.lvActivation);

        // Runs on each view recreation: the existing adapter is cleared, refilled from the
        // master list and attached to the new ListView.
        lvActivation.setAdapter(null);
        adapter.clear();
        activationList.clear();
        activationList.addAll(masterActivationList);
        lvActivation.setAdapter(adapter);



        return viewMain;
    }

    @Override
    public void onResume() {
        super.onResume();


    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);



    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }



    @Override
    public void onFetchActivationListFailure() {
        // The dialog is only dismissed while the fragment has a context and its activity is not
        // finishing; the lists are left as they were.
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
    }

    @Override
    public void onFetchActivationListSuccess(@NonNull JSONArray responseArr) {
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
        // Both lists are cleared first, so a null or empty response leaves nothing to show. A
        // JSONException on one element skips only that element, and the rest are still added.
        masterActivationList.clear();
        activationList.clear();
        if (responseArr != null && responseArr.length() > 0) {

            for (int i = 0; i < responseArr.length(); i++) {
                try {

                    Activation activation = new Activation(responseArr.getJSONObject(i));

                    masterActivationList.add(activation);
                    activationList.add(activation);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Tells the ListView to redraw from the refilled activationList.
        adapter.notifyDataSetChanged();
    }



    /**
     * True for a non-blank value whose lowercase form contains "can", "smc" or "stb"; for example
     * "SMC123" gives true and "123" gives false.
     */
    private boolean validateSubscriberId(@Nullable String strSub) {
        return strSub != null && !strSub.trim().isEmpty() &&(strSub.toLowerCase().contains("can") || strSub.toLowerCase().contains("smc") || strSub.toLowerCase().contains("stb"));            }

    /**
     * True when the value is non-null and not only whitespace.
     */
    private boolean validityCheck(@Nullable String strSub) {
        return strSub != null && !strSub.trim().isEmpty();
    }

}
