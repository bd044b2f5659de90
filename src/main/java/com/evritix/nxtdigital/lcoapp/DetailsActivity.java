/*
 * Fetches a list of packs for one customer and detail type taken from the intent, then lists them
 * and shows their summed LCO price. fetchDetails shows a progress dialog and starts DetailsListApi
 * with this activity as the listener. The success callback dismisses the dialog, sets the adapter
 * and writes the rounded total. The failure callback dismisses the dialog and shows an error. A
 * pending request is cancelled before a new fetch and when the activity is destroyed.
 */
package com.evritix.nxtdigital.lcoapp;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evritix.nxtdigital.lcoapp.adapters.DetailsListingAdapter;
import com.evritix.nxtdigital.lcoapp.apis.DetailsListApi;
import com.evritix.nxtdigital.lcoapp.objects.Pack;
import com.evritix.nxtdigital.lcoapp.utils.KotlinUtils;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DetailsActivity extends AppCompatActivity implements DetailsListApi.AddressApiInterface {
    @BindView(R.id.rdetails)
    public RecyclerView rTicketView;
    @BindView(R.id.FinalAmount)
    public TextView FinalAmount;
    @BindView(R.id.text)
    public TextView text;
    @BindView(R.id.button)
    public Button close;
    private boolean isApiCalled = false;
    public String customerId, detailsType;
    private DetailsListingAdapter ticketListingAdapter;

    private DetailsListApi detailsListApi;

    /**
     * Cancels any earlier request before starting a new one, so only the latest DetailsListApi
     * reports back here.
     */
    private void fetchDetails() {

        ProgressDialogUtility.showDialog(this, getString(R.string.fetching_details));
        if (detailsListApi != null) {
            detailsListApi.cancel();
        }
        detailsListApi = new DetailsListApi(this, customerId, detailsType, this);
        detailsListApi.getDetailsList();
    }

    @OnClick(R.id.button)
    public void onCloseClicked() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        ButterKnife.bind(this);
        if (getIntent() != null) {
            // The intent keys are the lowercase "customerid" and "type", and either value is null
            // if its extra is absent.
            customerId = getIntent().getStringExtra("customerid");
            detailsType = getIntent().getStringExtra("type");
        }
        // The layout manager is set before the fetch, so the adapter assigned later in the success
        // callback can lay out at once.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rTicketView.setLayoutManager(mLayoutManager);

        fetchDetails();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels a request still running when the activity goes away.
        if (detailsListApi != null) {
            detailsListApi.cancel();
        }
    }

    @Override
    public void onFetchDetailsListSuccess(List<Pack> packs) {

        ArrayList<Pack> tempTicketList = new ArrayList<>();

        if (getApplicationContext() != null) {
            ProgressDialogUtility.dismissDialog();
        }
        double finalamount = 0;
        double amountt=0;
        // Each pack is copied into the adapter's list, and its price is added to the running
        // total.
        for (int i = 0; i < packs.size(); i++) {
            tempTicketList.add(packs.get(i));
            amountt = packs.get(i).getTotallcoprice();

            // Round the running total to at most two decimals
            String am = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US))
                    .format(finalamount + amountt);
             // Locale.US symbols keep "." as the decimal mark, so parseDouble can read the string
             // back on any device locale. For example, 10.456 formats as "10.46", and adding 5.2
             // then gives 15.66.
             finalamount =Double.parseDouble(am);
        }



        ticketListingAdapter = new DetailsListingAdapter(tempTicketList);
        rTicketView.setAdapter(ticketListingAdapter);
        // String.valueOf prints 15.66 as "15.66", a whole 20 as "20.0", and an empty list as
        // "0.0".
        String fa =String.valueOf(finalamount);
        FinalAmount.setText(fa);

    }

    @Override
    public void onFetchDetailsListFailure(String failMsg) {
        // Only a non-null message is handled. The R.string.invalid text, in any letter case, is
        // shown as the no_plans message, and every other message is shown as it is.
        if (failMsg != null) {
            ProgressDialogUtility.dismissDialog();
            if (failMsg.equalsIgnoreCase(getString(R.string.invalid))) {
                KotlinUtils.showError(this, R.string.no_plans);
            } else {
                KotlinUtils.showError(this, failMsg);
            }
            isApiCalled = false;
        }
    }


}
