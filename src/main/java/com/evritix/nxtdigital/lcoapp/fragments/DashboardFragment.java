/*
 * Shows a dashboard of customer-creation and successful-activation counts. Each onResume sets the
 * action bar title, shows a progress dialog and starts a DashboardSummaryApi request with this
 * fragment as the callback. The success callback hands the JSON to fetchResult, which splits it
 * into the customerstat and activationstat arrays and fills four text views, each pair with a
 * running total and the last entry's value. The views are looked up in onCreateView and the
 * context is stored in onAttach, so the callbacks rely on both having run. The options menu and
 * the stats button replace this fragment in R.id.container.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evritix.nxtdigital.lcoapp.MyApplication;
import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.apis.DashboardSummaryApi;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.DateUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppresses lint warnings about possible nulls, such as the getActivity() result used in the
 * stats button listener.
 */
@SuppressWarnings("ConstantConditions")
public class DashboardFragment extends Fragment implements
        View.OnClickListener, DashboardSummaryApi.DashboardSummaryApiInterface {

    /**
     * Host context saved in onAttach; onResume casts it to AppCompatActivity, so the host must be
     * one.
     */
    private Context context;
    private TextView tvTodayCustomerCreated, tvWeekCustomerCreated;
    private Button mButtonStats;
    private TextView tvWeekSuccessActivation, tvTodaySuccessActivation;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;


    }

    /**
     * Reads each entry's date, customercreated and customeractivated values, but only the created
     * counts are displayed: the sum over all entries and the value of the final entry. Counts
     * arrive as doubles and the int cast truncates them, so 4.7 becomes 4.
     */
    private void fetchCustomerData(@NonNull JSONArray customerStat) {
        ArrayList<String> date = new ArrayList<>();
        ArrayList<Integer> totalCustomerCreated = new ArrayList<>();
        ArrayList<Integer> totalCustomerActivated = new ArrayList<>();
        for (int i = 0; i < customerStat.length(); i++) {
            // A JSONException on one entry is printed and the loop moves on to the next entry.
            // Values already added from the failing entry stay in their lists.
            try {
                date.add(DateUtility.formatDateForChart(customerStat.getJSONObject(i).getString("date")));
                totalCustomerCreated.add((int) customerStat.getJSONObject(i).getDouble("customercreated"));
                totalCustomerActivated.add((int) customerStat.getJSONObject(i).getDouble("customeractivated"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        int weekCustomerCreated = 0;
        int todayCount = 0;
        // Example: created counts [2, 5, 3] give a week total of 10 and a today value of 3, which
        // is the last element. An empty array leaves both values at 0.
        for (int i = 0; i < totalCustomerCreated.size(); i++) {
            weekCustomerCreated = weekCustomerCreated + totalCustomerCreated.get(i);
            todayCount = totalCustomerCreated.get(i);

        }
        // The leading space comes from the format string, so the text reads " 10".
        tvWeekCustomerCreated.setText(String.format(" %s", String.valueOf(weekCustomerCreated)));
        tvTodayCustomerCreated.setText(String.format(" %s", String.valueOf(todayCount)));


    }

    /**
     * Follows the same parse-then-sum pattern as fetchCustomerData, but only successactivations
     * feed the display. The dates and the total and failed counts are parsed but not shown.
     */
    private void fetchActivationData(@NonNull JSONArray activationStat) {

        ArrayList<String> date = new ArrayList<>();
        ArrayList<Integer> totalActivations = new ArrayList<>();
        ArrayList<Integer> totalSuccessfulActivations = new ArrayList<>();
        ArrayList<Integer> totalFailedActivations = new ArrayList<>();

        for (int i = 0; i < activationStat.length(); i++) {
            try {
                date.add(DateUtility.formatDateForChart(activationStat.getJSONObject(i).getString("date")));
                totalActivations.add((int) activationStat.getJSONObject(i).getDouble("totalactivations"));
                totalSuccessfulActivations.add((int) activationStat.getJSONObject(i).getDouble("successactivations"));
                totalFailedActivations.add((int) activationStat.getJSONObject(i).getDouble("failedactivations"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        int successTotalActivation = 0;
        int successActivation = 0;
        // Example: successes [1, 0, 4] give 5 for the week and 4 for today, taken from the final
        // entry.
        for (int i = 0; i < totalSuccessfulActivations.size(); i++) {
            successTotalActivation = successTotalActivation + totalSuccessfulActivations.get(i);
            successActivation = totalSuccessfulActivations.get(i);
        }


        tvWeekSuccessActivation.setText(String.format(" %s", String.valueOf(successTotalActivation)));
        tvTodaySuccessActivation.setText(String.format(" %s", String.valueOf(successActivation)));

    }

    /**
     * Both arrays are read before either display is filled. If either key is missing, the
     * exception is printed and neither pair of views is updated.
     */
    private void fetchResult(@NonNull JSONObject data) {
        try {
            JSONArray customerStat = data.getJSONArray("customerstat");
            JSONArray activationStat = data.getJSONArray("activationstat");
            fetchCustomerData(customerStat);
            fetchActivationData(activationStat);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any view attached to the window can supply the token. tvWeekCustomerCreated is used, so this
     * must run after onCreateView. The method acts only when some view in the activity holds
     * focus.
     */
    private void hideSoftKeyboard() {

        if (context != null && getActivity() != null && !getActivity().isFinishing() && getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(tvWeekCustomerCreated.getWindowToken(), 0);
            }
        }
    }

    /**
     * The switch has no cases, so every click only hides the keyboard.
     */
    @Override
    public void onClick(@NonNull View view) {
        switch (view.getId()) {
            default:
                break;
        }
        hideSoftKeyboard();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu would not be invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.dashboard, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        tvWeekCustomerCreated = rootView.findViewById(R.id.tvWeekCustomerCreated);
        tvTodayCustomerCreated = rootView.findViewById(R.id.tvTodayCustomerCreated);
        tvWeekSuccessActivation = rootView.findViewById(R.id.tvWeekSuccessActivation);
        tvTodaySuccessActivation = rootView.findViewById(R.id.tvTodaySuccessActivation);
        mButtonStats = rootView.findViewById(R.id.button_stat);
        mButtonStats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Puts a DashBoardStat in R.id.container. No back-stack entry is added, so the
                // back button does not return to this fragment.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new DashBoardStat()).commit();
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Keeps the progress dialog from outliving the screen, also when the activity is
        // finishing.
        if (context != null && getActivity() != null) {
            ProgressDialogUtility.dismissDialog();
        }
    }

    /**
     * Always dismisses the dialog, but only an error equal to the connection_timeout string is
     * shown to the user. Any other message is not displayed.
     */
    @Override
    public void onFetchDashboardSummaryFailure(@NonNull String errorMessage) {
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
            if (errorMessage.equals(context.getString(R.string.connection_timeout))) {
                AlertDialogUtility.showMessage(context, context.getResources().getString(R.string.error), errorMessage);
            }

        }

    }

    /**
     * The guard covers only dismissing the dialog. fetchResult runs in every case and writes to
     * the views found in onCreateView.
     */
    @Override
    public void onFetchDashboardSummarySuccess(@NonNull JSONObject result) {
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();

        }

        fetchResult(result);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Menu actions run only while attached to a live activity. Choosing the add-customer item
        // swaps in CreateCustomerFragment and stores the item's title in MyApplication.mTitle. The
        // superclass result is returned for every item.
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            switch (item.getItemId()) {
                case R.id.action_add_customer:
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, new CreateCustomerFragment()).commit();
                    MyApplication.mTitle = item.getTitle();
                    break;

                default:
                    break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen fetches the summary again. The dialog
        // shown here is dismissed by either API callback or by onStop.
        if (context != null && ((AppCompatActivity) context).getSupportActionBar() != null) {
            // A NullPointerException while setting the title is printed instead of crashing, and
            // loading still proceeds.
            try {
                ((AppCompatActivity) context).getSupportActionBar().setTitle(context.getResources().getString(R.string.dashboard_fragment));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            ProgressDialogUtility.showDialog(context, "Loading...");
            new DashboardSummaryApi(context, this).fetchDashboardSummary();
        }
    }

    @Override
    public void onStop() {
        // Dismisses the dialog when the screen leaves view. A reply that arrives later still
        // updates the views through fetchResult.
        super.onStop();
        if (context != null && getActivity() != null && !getActivity().isFinishing()) {
            ProgressDialogUtility.dismissDialog();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
