/*
 * Drives the customer-lookup step. The screen loads a language list and a pricing-notes header,
 * and the user enters a CAN and a mobile number. A customer-detail request checks the entry, and
 * on success an OrderFragment is shown in the child container. Language results arrive through
 * customerLangauageSuccess or customerLangaugeFailure, and spinner selection turns a shown name
 * back into a code. enterCan starts the check, whose result arrives through
 * onFetchCustomerDetailSuccess or onFetchCustomerDetailFailure. Chosen values live in static
 * fields, so every instance shares them and they outlive this view.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.Unbinder;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.apis.CustomerDetailApi;
import com.evritix.nxtdigital.lcoapp.apis.CustomerLangauge;
import com.evritix.nxtdigital.lcoapp.objects.Constants;
import com.evritix.nxtdigital.lcoapp.objects.Cope;
import com.evritix.nxtdigital.lcoapp.objects.MessageEventMain;
import com.evritix.nxtdigital.lcoapp.objects.RealmDbHelper;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerSelection extends Fragment implements CustomerLangauge.CustomerLangaugeInterface, CustomerDetailApi.CustomerDetailInterface {

    @BindView(R.id.et_mobilenumber)
    public EditText etMobilenumber;
    @BindView(R.id.et_can)
    public EditText etEnterCan;
    @BindView(R.id.spinner_lang)
    public Spinner spinnerLang;
    @BindView(R.id.ib_enter_can)
    public Button ibEnterCan;
    @BindView(R.id.textview_header)
    public TextView textViewHeader;
    public Unbinder unbinder;
    /**
     * Static, so a value written by one instance is seen by all. CUSTOMERNUMBER and MOBILENUMBER
     * are cleared to empty on each view creation and on a failed lookup. subscriberRegion keeps
     * its last value when no Cope row is found.
     */
    public static String CUSTOMERNUMBER, MOBILENUMBER, lang, subscriberRegion;
    public View rootView;
    /**
     * Text of the spinner item last selected. enterCan refuses to go on while it equals the
     * placeholder, and the language-failure callback sets it to that placeholder.
     */
    public String value = "";
    public Context context;
    /**
     * Keeps the host context for dialogs and API objects. The asynchronous callbacks test it for
     * null before touching the UI.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Maps language code to display name and is replaced as a whole by each successful language
     * response. languageNames holds the spinner rows, with the placeholder first.
     */
    public HashMap<String, String> languageCodes = new HashMap<>();
    public ArrayList<String> languageNames = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_customer_selection, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Reads the Cope record for the logged-in ID from the default Realm. Its COPE_TYPE becomes
        // subscriberRegion only when a record exists.
        RealmDbHelper realmDbHelper = new RealmDbHelper(context, Realm.getDefaultInstance());
        Cope cope = realmDbHelper.getCopeID(Constants.LOGINID);
        if (cope != null) {
            subscriberRegion = cope.getCOPE_TYPE();
        }
        // Posts a zero value with flag NONE on the default EventBus each time this view is
        // created.
        MessageEventMain messageEventMain = new MessageEventMain();
        messageEventMain.setMessage(0.0f);
        messageEventMain.setFlag("NONE");
        EventBus.getDefault().post(messageEventMain);
        // Starts the language request. The spinner is filled later, from customerLangauageSuccess.
        CustomerLangauge customerLangauge = new CustomerLangauge(context, this);
        customerLangauge.customerLang();
        // Four numbered pricing and availability notes, rendered from HTML into the header text
        // view.
        Spanned strHtml = Html.fromHtml("<h4>1. All Prices are exclusive of taxes.</h4>" +
                "<h4>2. Pricing of all “pay” channels included in this pack (either as a complete “bouquet” or “a-la-carte”) " +
                "is as per the MRP or “Maximum Retail Price” " +
                "published by the " + "broadcasters." + "</h4>" + "<h4>3. NXT Digital will continue to develop new packs "+
                "to suit our customers preferences and announce these new packs"+
                " from time to time." + "</h4>" +
                "<h4>4. Channel availability is subject to type of COPE installed by the digital service provider (COPE capacity) "+
                "and technical feasibility in respective locations. ");
        textViewHeader.setText(strHtml);
        this.CUSTOMERNUMBER = "";
        this.MOBILENUMBER = "";
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references and listeners. A second call throws, so it belongs
        // only here.
        unbinder.unbind();
    }

    @OnClick(R.id.ib_enter_can)
    public void enterCan() {

        // The mobile number is captured before any check, so it is stored even when validation
        // then fails.
        MOBILENUMBER = etMobilenumber.getText().toString().trim();
        // The CAN is checked before the language, so a blank CAN reports its own error even when
        // no language is chosen.
        if (etEnterCan.getText().toString().trim().isEmpty()) {

            AlertDialogUtility.showError(context, getString(R.string.enter_can_stb_smc));

        } else if (value.equals("Select Language")) {
            AlertDialogUtility.showError(context, getString(R.string.select_language));
        } else {
            // Shows a progress dialog that either callback dismisses, then sends the trimmed CAN
            // for lookup.
            ProgressDialogUtility.showDialog(context, "validating...");
            CustomerDetailApi customerDetailApi = new CustomerDetailApi(context, this, etEnterCan.getText().toString().trim());
            customerDetailApi.fetchCustomerDetail();
        }


    }

    @Override
    public void onFetchCustomerDetailFailure(String errorMessage) {
        // Skips all UI work when the fragment is no longer attached, and in that case the static
        // numbers are left untouched.
        if (context != null && isAdded()) {
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showError(context, errorMessage);
            this.CUSTOMERNUMBER = "";
            this.MOBILENUMBER = "";
        }
    }

    @Override
    public void onFetchCustomerDetailSuccess(JSONObject jsonObject) {
        ProgressDialogUtility.dismissDialog();
        // A missing customerid key leaves CUSTOMERNUMBER as it was. A JSONException is only
        // printed, and navigation still goes ahead.
        try {
            if (jsonObject.has("customerid") && jsonObject.getString("customerid") != null) {
                this.CUSTOMERNUMBER = jsonObject.getString("customerid");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
       // The dialog is dismissed above in every case, but fragment navigation needs an attached
       // fragment with a live view.
       if (context == null || !isAdded() || getView() == null) {
           return;
       }
       // Shows OrderFragment in the child container and adds it to the back stack.
       // commitAllowingStateLoss avoids an exception if state was already saved.
       getChildFragmentManager().beginTransaction().replace(R.id.container_selection, new OrderFragment()).addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void customerLangauageSuccess(HashMap<String, String> hashMap) {
        try {
            if (context == null) {
                return;
            }
            // Clears the previous map before switching the reference to the new one. It then
            // rebuilds the rows: the placeholder at index 0, followed by the map's values in its
            // iteration order.
            languageCodes.clear();
            languageCodes = hashMap;
            languageNames.clear();
            ProgressDialogUtility.dismissDialog();
            spinnerLang.setVisibility(View.VISIBLE);
            // lang falls back to the placeholder until the user picks a real language.
            lang = "Select Language";
            languageNames.add("Select Language");
            Collection<String> collection = hashMap.values();
            languageNames.addAll(collection);
            ArrayAdapter<String> spinnerArray = new ArrayAdapter<>(
                    getContext(), R.layout.spinner_layout_pay_for_stb, languageNames);
            spinnerArray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerLang.setAdapter(spinnerArray);
        }
        catch (Exception e){
            // Any exception while filling the spinner is printed, and the spinner keeps its
            // previous adapter.
            e.printStackTrace();
        }

    }

    @Override
    public void customerLangaugeFailure(String errorMessage) {
        if (context != null && isAdded()) {
            ProgressDialogUtility.dismissDialog();
            AlertDialogUtility.showError(context, errorMessage);
            // Forces the placeholder so enterCan rejects submission, and empties lang.
            value = "Select Language";
            this.lang = "";
        }
    }

    @OnItemSelected(R.id.spinner_lang)
    public void spinnerTypeItemSelected(Spinner spinner, int position) {
        value = (String) spinnerLang.getItemAtPosition(position);
        // Index 0 is the placeholder, so it leaves lang as it was. Other positions look up the
        // code by display name. With codes {a: One, b: Two} and rows [placeholder, One, Two],
        // position 2 gives value Two and lang b. Duplicate names resolve to whichever entry the
        // map yields first.
        if (position != 0) {
            value = (String) spinnerLang.getItemAtPosition(position);
            for (Map.Entry<String, String> i : languageCodes.entrySet()) {
                if (value.equals(i.getValue())) {
                    CustomerSelection.lang = i.getKey().toString();
                    break;
                }
            }
        }

    }


}
