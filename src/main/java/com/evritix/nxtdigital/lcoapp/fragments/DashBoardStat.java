/*
 * Runs a dashboard screen that fetches summary figures from the server and shows them as filled
 * line charts, headline totals and a detail list. A tap on one of four cards sets the shared
 * static type, shows the matching panel and starts a new GraphApi request in either the summary or
 * the iccstat mode. When the reply arrives, onFetchDetailsSuccess reads type to decide which part
 * of it to chart or list. The summary-details card also arms two radio groups whose picks send
 * further iccstat requests and clear the other group. Separately, one AutoRenewAlertApi request
 * made at creation fills the auto-renew banner, makes its button blink when the amount due exceeds
 * the stored balance, and sends its click to CreditFragment.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.adapters.DashBoardSummaryDetailsAdapter;
import com.evritix.nxtdigital.lcoapp.apis.AutoRenewAlertApi;
import com.evritix.nxtdigital.lcoapp.apis.GraphApi;
import com.evritix.nxtdigital.lcoapp.objects.ActivationstatItem;
import com.evritix.nxtdigital.lcoapp.objects.CustomerstatItem;
import com.evritix.nxtdigital.lcoapp.objects.Graph;
import com.evritix.nxtdigital.lcoapp.objects.Lco;
import com.evritix.nxtdigital.lcoapp.objects.PackageKeyValue;
import com.evritix.nxtdigital.lcoapp.objects.PaymentstatItem;
import com.evritix.nxtdigital.lcoapp.objects.Renewaldata;
import com.evritix.nxtdigital.lcoapp.objects.Response;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is itself the callback object handed to every GraphApi and AutoRenewAlertApi it
 * creates, so each reply comes back through the four interface methods below.
 */
public class DashBoardStat extends Fragment implements GraphApi.GraphApiInterface, AutoRenewAlertApi.AutoRenewAlertInterface {

    /**
     * Every bound view stays null until ButterKnife.bind runs in onCreateView, so no method that
     * touches a view can run before the layout is inflated.
     */
    @BindView(R.id.cv_totalpayment)
    public CardView mCardViewTotalPayments;
    @BindView(R.id.cv_total_customer)
    public CardView mCardViewtotalCustomer;
    @BindView(R.id.rv_summary_details)
    public RecyclerView recyclerView_summary_details;
    @BindView(R.id.line_chart_plan_subscribed)
    public LineChart mChart_plan_subscribed;
    @BindView(R.id.line_chart_total_customer)
    public LineChart mChartTotalCustomer;
    @BindView(R.id.line_chart_activations)
    public LineChart mChartTotalActivations;
    @BindView(R.id.tv_total_activations)
    public TextView mTextViewTotalActivations;
    @BindView(R.id.tv_plan_subscribed)
    public TextView mTextViewPlanSubscribed;
    @BindView(R.id.tv_total_customer)
    public TextView mTextViewTotalCustomer;
    @BindView(R.id.success_payments)
    public TextView textViewSuccessPayments;
    @BindView(R.id.failed_payments)
    public TextView textViewFailedPayments;
    @BindView(R.id.total_activations)
    public TextView textViewtotalActivations;
    @BindView(R.id.customer_activated)
    public TextView textViewACustomerctivated;
    @BindView(R.id.customer_created)
    public TextView textViewCustomerCreated;
    @BindView(R.id.succss_activations)
    public TextView textViewSuccessActivations;
    @BindView(R.id.failed_activations)
    public TextView textViewFailedActivations;
    /**
     * At most one of these three chart panels is shown at a time: each card handler makes its own
     * panel visible and hides the other two.
     */
    @BindView(R.id.rl_total_customer)
    public RelativeLayout rl_total_customer;
    @BindView(R.id.rl_plan_subscribed)
    public RelativeLayout rl_plan_subscribed;
    @BindView(R.id.rl_activations)
    public RelativeLayout rl_activations;
    /**
     * The two groups act as one choice set laid out over two rows, so picking a button in one
     * group clears the other group.
     */
    @BindView(R.id.horizontal_line_one_radio_buttons)
    public RadioGroup radioGroupOne;
    @BindView(R.id.horizontal_line_two_radio_buttons)
    public RadioGroup radioGroupTwo;
    @BindView(R.id.llt_radiobuttons)
    public LinearLayout ll_radio_buttons_summary_details;
    /**
     * Gets a click listener only after an auto-renew reply has been parsed without a
     * JSONException.
     */
    @BindView(R.id.autoRenewButton)
    public Button autoRenewButton;
    @BindView(R.id.autoRenewSubText)
    public TextView autoRenewSubText;
    @BindView(R.id.autoRenewWalletTopup)
    public TextView autoRenewWalletTopup;
    /**
     * Backs summaryDetailsAdapter. Each detail branch of onFetchDetailsSuccess clears it and then
     * adds at most one object, so the list shows a single block at a time.
     */
    public ArrayList<Object> adapterItems;
    public DashBoardSummaryDetailsAdapter summaryDetailsAdapter;
    /**
     * This same list object is handed to the PackageKeyValue wrapper placed in adapterItems, so
     * the next package reply, which clears and refills it, also changes the rows of the earlier
     * wrapper.
     */
    public ArrayList<PackageKeyValue> packageKeyValues;
    public ArrayList<Renewaldata> renewalDataList;
    /**
     * Read from the "LCOTYPE" argument. The value "NONGIL" hides the payment card.
     */
    public String lcoType;
    /**
     * These counters are reset to zero at the start of their branch and summed over the reply's
     * items, so each one always reflects only the latest reply.
     */
    public int customerActivatedCount = 0, customerCreatedCount = 0, totalActivationsCount = 0, successActivationsCount = 0, failedActivationsCount = 0;
    public float totalPaidAmount = 0f, totalFailedAmount = 0f;
    /**
     * Static, so its value outlives this instance. The first reply handled by a newly created
     * dashboard is routed by whatever value was set last in the process, and it starts as the
     * empty string, which matches none of the branches.
     */
    public static String type = "";
    private View rootView;
    private Context context;
    private GraphApi graphApi;
    /**
     * Cleared while one radio group clears the other, so that the listener fired by clearCheck
     * does not send a request of its own.
     */
    private boolean isChecking = true;
    /**
     * These Graph holders are reused across replies. Each branch overwrites their lists before
     * drawing.
     */
    private Graph totalCreditGraph = new Graph();
    private Graph totalCustomerGraph = new Graph();
    private Graph totalActivationGraph = new Graph();
    private AutoRenewAlertApi autoRenewAlertApi;
    /**
     * Starts on the customer button and is overwritten with the id of each radio pick that passes
     * the listener checks.
     */
    private int mCheckedId = R.id.radio_customer;

    /**
     * Sets up a chart as a bare sparkline: the plot fills the whole view, and it has no axes,
     * legend, description, drag or zoom. It then animates the y values in over 2000 ms.
     */
    private void initGraph(LineChart line_chart) {

        // With zero offsets and both axes disabled, the plotted area reaches every edge of the
        // view.
        line_chart.setViewPortOffsets(0f, 0f, 0f, 0f);

        // no description text
        line_chart.getDescription().setEnabled(false);

        // enable touch gestures
        line_chart.setTouchEnabled(true);

        // Touch stays enabled, but dragging, scaling and pinching are off, so a tap can only
        // highlight a value.
        line_chart.setDragEnabled(false);
        line_chart.setScaleEnabled(false);
        line_chart.setPinchZoom(false);
        line_chart.setDrawGridBackground(false);
        // Taps farther than 300 units from every value select nothing.
        line_chart.setMaxHighlightDistance(300);

        XAxis x = line_chart.getXAxis();
        // Both axes start at zero, so the fill level of -10 used by setData lies below the visible
        // area and the fill runs off the bottom edge.
        x.setAxisMinimum(0f);
        x.setEnabled(false);

        YAxis y = line_chart.getAxisLeft();
        y.setAxisMinimum(0f);
        y.setEnabled(false);

        line_chart.setDrawMarkerViews(true);
        line_chart.getAxisRight().setEnabled(false);
        line_chart.setBackgroundColor(Color.WHITE);

        Legend l = line_chart.getLegend();
        l.setEnabled(false);
        // This call runs on every refresh that reaches it, so the chart replays its rise animation
        // each time.
        line_chart.animateY(2000);
    }

    /**
     * Turns the two lists of a Graph into two filled cubic curves, using each value's index as its
     * x. The chart is left unchanged unless both lists are non-empty. When the chart already holds
     * data sets, their values are replaced in place at index 0 and 1; otherwise new styled sets
     * are built and attached.
     */
    private void setData(LineChart line_chart, String key_1, String key_2, Graph value) {

        ArrayList<Entry> arrayList_1 = new ArrayList<>();
        ArrayList<Entry> arrayList_2 = new ArrayList<>();

        List<Float> value_1 = value.getList_1();
        List<Float> value_2 = value.getList_2();

        // When list_1 is empty, nothing below runs, and the chart keeps whatever data it had
        // before.
        if (value_1.size() > 0) {

            // The x values are list positions, so lists [5, 8] give the points (0, 5) and (1, 8),
            // and two lists of different lengths span different x ranges.
            for (int pos = 0; pos < value_1.size(); pos++) {

                arrayList_1.add(new Entry(pos, value_1.get(pos)));
            }

            if (value_2.size() > 0) {

                for (int pos = 0; pos < value_2.size(); pos++) {

                    arrayList_2.add(new Entry(pos, value_2.get(pos)));
                }

                // The in-place path expects at least two data sets at index 0 and 1, as the build
                // path below creates.
                if (line_chart.getData() != null && line_chart.getData().getDataSetCount() > 0) {

                    // Only the values change here. Colours, fill and keys keep their settings from
                    // when the set was first built.
                    LineDataSet set_1 = (LineDataSet) line_chart.getData().getDataSetByIndex(0);
                    set_1.setValues(arrayList_1);
                    set_1.setDrawFilled(true);
                    LineDataSet set_2 = (LineDataSet) line_chart.getData().getDataSetByIndex(1);
                    set_2.setValues(arrayList_2);
                    set_2.setDrawFilled(true);
                    line_chart.getData().notifyDataChanged();

                    // let the chart know it's data has changed
                    line_chart.notifyDataSetChanged();

                } else {

                    // create a dataset
                    LineDataSet set_1 = new LineDataSet(arrayList_1, key_1);
                    // A cubic intensity of 0.2 smooths the curve between points. Circles are
                    // turned off, so the circle settings have no visible effect.
                    set_1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                    set_1.setCubicIntensity(0.2f);
                    set_1.setDrawFilled(true);
                    set_1.setDrawCircles(false);
                    set_1.setLineWidth(0f);
                    set_1.setCircleRadius(4f);
                    set_1.setCircleColor(Color.BLUE);
                    set_1.setHighLightColor(Color.rgb(244, 117, 117));
                    set_1.setColor(Color.BLUE);
                    // The gradient comes from the fragment's context, which is set in onAttach, so
                    // this path needs an attached fragment.
                    Drawable drawable_1 = ContextCompat.getDrawable(context, R.drawable.graph_gradient_green);
                    set_1.setFillDrawable(drawable_1);
                    set_1.setFillAlpha(100);
                    set_1.setDrawHorizontalHighlightIndicator(false);
                    // Returning -10 sets the fill's base line below the zero axis minimum, so the
                    // area under each curve is filled down to the bottom edge.
                    set_1.setFillFormatter(new IFillFormatter() {
                        @Override
                        public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                            return -10;
                        }
                    });

                    LineDataSet set_2 = new LineDataSet(arrayList_2, key_2);
                    set_2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                    set_2.setCubicIntensity(0.2f);
                    set_2.setDrawFilled(true);
                    set_2.setDrawCircles(false);
                    set_2.setLineWidth(0f);
                    set_2.setCircleRadius(4f);
                    set_2.setCircleColor(Color.RED);
                    set_2.setHighLightColor(Color.rgb(244, 117, 117));
                    Drawable drawable_2 = ContextCompat.getDrawable(context, R.drawable.graph_gradient_orange);
                    set_2.setFillDrawable(drawable_2);
                    set_2.setFillAlpha(100);
                    set_2.setDrawHorizontalHighlightIndicator(false);
                    set_2.setFillFormatter(new IFillFormatter() {
                        @Override
                        public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                            return -10;
                        }
                    });

                    // The order of the data sets fixes their indexes: key_1 is index 0 and key_2
                    // is index 1, which the in-place path above relies on.
                    ArrayList<ILineDataSet> dataSets = new ArrayList<>();

                    dataSets.add(set_1); // add the data sets
                    dataSets.add(set_2); // add the data sets

                    // create a data object with the data sets
                    LineData data = new LineData(dataSets);
                    data.setValueTextSize(9f);
                    data.setDrawValues(false);

                    // set data
                    line_chart.setData(data);
                }
            }
        }
    }

    /**
     * These static accessors take the fragment as an argument. The anonymous radio listeners use
     * them to read and write its private state, and each setter returns the value it stored.
     */
    public static boolean isChecking(DashBoardStat dashBoardStat) {
        return dashBoardStat.isChecking;
    }

    public static boolean setChecking(DashBoardStat dashBoardStat, boolean isChecking) {
        return dashBoardStat.isChecking = isChecking;
    }

    public static Context getStatContext(DashBoardStat dashBoardStat) {
        return dashBoardStat.context;
    }

    public static GraphApi getGraphApi(DashBoardStat dashBoardStat) {
        return dashBoardStat.graphApi;
    }

    public static GraphApi setGraphApi(DashBoardStat dashBoardStat, GraphApi graphApi) {
        return dashBoardStat.graphApi = graphApi;
    }

    public static int setCheckedId(DashBoardStat dashBoardStat, int checkedId) {
        return dashBoardStat.mCheckedId = checkedId;
    }

    /**
     * The context kept here is used for chart drawables, dialogs and new API objects. It is null
     * before the first attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Inflates and binds the layout, hides every chart panel and the radio row so that only the
     * cards show, wires the list adapter, and starts two requests: a summary fetch and the
     * auto-renew alert.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_stat, container, false);
        // Binding has to come before any use of the annotated fields below.
        ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            lcoType = getArguments().getString("LCOTYPE");
        }
        rl_activations.setVisibility(View.GONE);
        rl_total_customer.setVisibility(View.GONE);
        rl_plan_subscribed.setVisibility(View.GONE);
        ll_radio_buttons_summary_details.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView_summary_details.setLayoutManager(layoutManager);
        adapterItems = new ArrayList<>();

        // Only the exact value "NONGIL" hides the payment card. A missing or null argument leaves
        // the card visible.
        if (null != lcoType && lcoType.contentEquals("NONGIL")) {
            mCardViewTotalPayments.setVisibility(View.GONE);
        } else {
            mCardViewTotalPayments.setVisibility(View.VISIBLE);
        }

        packageKeyValues = new ArrayList<>();
        renewalDataList = new ArrayList<>();
        // This first summary reply is handled with whatever type currently holds. With the initial
        // empty value, only the three headline totals are filled.
        graphApi = new GraphApi(context, this, "summary");
        graphApi.dashBoardDetails();

        // The adapter is given adapterItems itself, so later branches change the list and then
        // notify the adapter instead of building a new one.
        summaryDetailsAdapter = new DashBoardSummaryDetailsAdapter(context, adapterItems);
        recyclerView_summary_details.setAdapter(summaryDetailsAdapter);
        // The alert request is sent once per created view. Its result only reaches
        // onSucessAutoRenewAlert or onFailureAutoRenewAlert.
        autoRenewAlertApi = new AutoRenewAlertApi(context, this);
        autoRenewAlertApi.autoRenewAlert();

        return rootView;
    }

    /**
     * Shows the payment chart panel and asks for a new summary. The chart itself is drawn when the
     * reply comes back to the totalpayments branch.
     */
    @OnClick(R.id.cv_totalpayment)
    public void totalPaymentsData() {

        type = "totalpayments";
        rl_activations.setVisibility(View.GONE);
        rl_total_customer.setVisibility(View.GONE);
        rl_plan_subscribed.setVisibility(View.VISIBLE);
        ll_radio_buttons_summary_details.setVisibility(View.GONE);
        // The previous GraphApi reference is replaced, so onDestroy can cancel only the request
        // started most recently.
        graphApi = new GraphApi(context, this, "summary");
        graphApi.dashBoardDetails();

    }

    /**
     * Same flow as the payment card, but it shows the customer panel and routes the reply to the
     * totalcustomer branch.
     */
    @OnClick(R.id.cv_total_customer)
    public void totalCustomerData() {

        type = "totalcustomer";
        rl_activations.setVisibility(View.GONE);
        rl_total_customer.setVisibility(View.VISIBLE);
        rl_plan_subscribed.setVisibility(View.GONE);
        ll_radio_buttons_summary_details.setVisibility(View.GONE);
        graphApi = new GraphApi(context, this, "summary");
        graphApi.dashBoardDetails();

    }

    /**
     * Shows the radio row, asks for iccstat data, and then installs listeners on both radio
     * groups. Installing a listener replaces the one set by an earlier tap on this card, so
     * listeners do not pile up.
     */
    @OnClick(R.id.cv_summary_details)
    public void summaryDetails() {

        type = "summarydetails";
        rl_activations.setVisibility(View.GONE);
        rl_total_customer.setVisibility(View.GONE);
        rl_plan_subscribed.setVisibility(View.GONE);
        ll_radio_buttons_summary_details.setVisibility(View.VISIBLE);
        graphApi = new GraphApi(context, this, "iccstat");

        // type is reassigned right after this call, so a reply handled afterwards goes to the
        // radiocustomer branch and fills the list with customer data.
        graphApi.dashBoardDetails();

        /**
         * Initially we are assigning Radio button value as customer(radio_customer)
         * & based on customer value arraylist is populated and shown
         */
        type = "radiocustomer";

        // Each of the three picks shows a progress dialog, sets its type, sends a new iccstat
        // request, clears the second group and records the chosen id.
        radioGroupOne.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                // clearCheck on a group reports -1 to that group's listener. The i != -1 test and
                // the isChecking flag both keep that callback from sending a request.
                if (i == R.id.radio_customer && i != -1 && isChecking(DashBoardStat.this)) {
                    if (getStatContext(DashBoardStat.this) != null) {
                        type = "radiocustomer";
                    }
                    // In this branch the dialog is shown even when the context is null; only the
                    // type assignment is guarded.
                    ProgressDialogUtility.showDialog(getStatContext(DashBoardStat.this), "Fetching the Values");
                    setGraphApi(DashBoardStat.this, new GraphApi(getStatContext(DashBoardStat.this), DashBoardStat.this, "iccstat"));
                    getGraphApi(DashBoardStat.this).dashBoardDetails();
                    // The flag is dropped around clearCheck, so the other group's listener, fired
                    // with -1 by the clear, does nothing. That listener's own trailing
                    // setChecking(true) resets the flag in any case.
                    setChecking(DashBoardStat.this, false);
                    radioGroupTwo.clearCheck();
                    setCheckedId(DashBoardStat.this, i);
                    setChecking(DashBoardStat.this, true);
                } else if (i == R.id.radio_package && i != -1 && isChecking(DashBoardStat.this)) {
                    if (getStatContext(DashBoardStat.this) != null) {
                        ProgressDialogUtility.showDialog(getStatContext(DashBoardStat.this), "Fetching the Values");
                    }
                    type = "radiopackage";
                    setGraphApi(DashBoardStat.this, new GraphApi(getStatContext(DashBoardStat.this), DashBoardStat.this, "iccstat"));
                    getGraphApi(DashBoardStat.this).dashBoardDetails();
                    setChecking(DashBoardStat.this, false);
                    radioGroupTwo.clearCheck();
                    setCheckedId(DashBoardStat.this, i);
                    setChecking(DashBoardStat.this, true);
                } else if (i == R.id.radio_due_for_renewal && i != -1 && isChecking(DashBoardStat.this)) {
                    if (getStatContext(DashBoardStat.this) != null) {
                        ProgressDialogUtility.showDialog(getStatContext(DashBoardStat.this), "Fetching the Values");
                    }
                    type = "radiorenewal";
                    setGraphApi(DashBoardStat.this, new GraphApi(getStatContext(DashBoardStat.this), DashBoardStat.this, "iccstat"));
                    getGraphApi(DashBoardStat.this).dashBoardDetails();
                    setChecking(DashBoardStat.this, false);
                    radioGroupTwo.clearCheck();
                    setCheckedId(DashBoardStat.this, i);
                    setChecking(DashBoardStat.this, true);
                }
                // Resets the flag after every callback, including ones that matched no branch, so
                // a clear started by the other group cannot leave it stuck at false.
                setChecking(DashBoardStat.this, true);

            }
        });

        // The second row has one handled button, stb. Picking it clears the first group in the
        // same guarded way as above.
        radioGroupTwo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int i) {
                if (i == R.id.radio_stb && i != -1 && isChecking(DashBoardStat.this)) {
                    if (getStatContext(DashBoardStat.this) != null) {
                        ProgressDialogUtility.showDialog(getStatContext(DashBoardStat.this), "Fetching the Values");
                    }
                    type = "stb";
                    setGraphApi(DashBoardStat.this, new GraphApi(getStatContext(DashBoardStat.this), DashBoardStat.this, "iccstat"));
                    getGraphApi(DashBoardStat.this).dashBoardDetails();
                    setChecking(DashBoardStat.this, false);
                    radioGroupOne.clearCheck();
                    setCheckedId(DashBoardStat.this, i);
                    setChecking(DashBoardStat.this, true);
                }
                setChecking(DashBoardStat.this, true);
            }
        });
    }

    /**
     * Shows the activations panel and asks for a new summary, whose reply is drawn by the
     * totalactivations branch as three curves.
     */
    @OnClick(R.id.cv_total_activations)
    public void totalActivationData() {

        type = "totalactivations";
        rl_activations.setVisibility(View.VISIBLE);
        rl_total_customer.setVisibility(View.GONE);
        rl_plan_subscribed.setVisibility(View.GONE);
        ll_radio_buttons_summary_details.setVisibility(View.GONE);

        graphApi = new GraphApi(context, this, "summary");
        graphApi.dashBoardDetails();
    }

    /**
     * While attached, the dialog is dismissed before anything else. A null response only
     * dismisses it. Otherwise the three headline totals are refreshed first, and then the branch
     * for the current type runs.
     */
    @Override
    public void onFetchDetailsSuccess(Response response) {
        // A reply that comes after the dashboard was left, from an earlier request that onDestroy
        // does not cancel, is dropped: the dialog shown now belongs to another screen.
        if (!isAdded()) return;

        ProgressDialogUtility.dismissDialog();

        if (null != response) {

            // A value that fails Utility.nullCheck shows as blank. The payment total gets the
            // rupee symbol from resources as a prefix.
            mTextViewPlanSubscribed.setText(Utility.nullCheck(response.getTotalpayment()) ? context.getResources().getString(R.string.rupee_symbol) + response.getTotalpayment() : "");
            mTextViewTotalActivations.setText(Utility.nullCheck(response.getTotalactivations()) ? response.getTotalactivations() : "");
            mTextViewTotalCustomer.setText(Utility.nullCheck(response.getTotalcustomers()) ? response.getTotalcustomers() : "");

            // Exactly one branch runs for the current type. "summarydetails" and the empty string
            // match none of them, so for those types only the headline totals above change.
            if ("totalpayments".contentEquals(type)) {

                // The sums start from zero on every reply, so repeated taps do not add to the
                // figures from earlier replies.
                totalPaidAmount = 0f;
                totalFailedAmount = 0f;
                mTextViewPlanSubscribed.setText(Utility.nullCheck(response.getTotalpayment()) ? context.getResources().getString(R.string.rupee_symbol) + response.getTotalpayment() : "");

                if (response.getPaymentstat() != null) {

                    // Copying the list keeps the loop from depending on the response object's own
                    // list.
                    List<PaymentstatItem> paymentstatItemList = new ArrayList<>(response.getPaymentstat());
                    List<Float> list_total_paid_amount = new ArrayList<>();
                    List<Float> list_total_failed_amount = new ArrayList<>();
                    PaymentstatItem paymentstatItem;

                    // The walk goes from the last item to the first, so the chart reverses the
                    // reply's order: items [A, B, C] are drawn at x = 0 for C, 1 for B and 2 for
                    // A. Null items are skipped, and the later points move left to fill their
                    // place.
                    for (int pos = paymentstatItemList.size() - 1; pos >= 0; pos--) {

                        paymentstatItem = paymentstatItemList.get(pos);
                        if (paymentstatItem != null) {
                            totalFailedAmount += paymentstatItem.getFailedamount();
                            totalPaidAmount += paymentstatItem.getPaidamount();
                            // The getter value goes through its string form to become a Float for
                            // the chart, so a value of 250 becomes 250.0f.
                            list_total_paid_amount.add(Float.parseFloat(String.valueOf(paymentstatItem.getPaidamount())));
                            list_total_failed_amount.add(Float.parseFloat(String.valueOf(paymentstatItem.getFailedamount())));
                        }
                    }


                    // Paid amounts become the first curve, with a green fill, and failed amounts
                    // the second, with an orange fill.
                    totalCreditGraph.setList_1(list_total_paid_amount);
                    totalCreditGraph.setList_2(list_total_failed_amount);


                    // When the chart is visible, this call builds the data sets. The unconditional
                    // call below then finds those sets and replaces their values in place.
                    if (mChart_plan_subscribed.getVisibility() == View.VISIBLE) {
                        try {
                            setData(mChart_plan_subscribed, "Paid", "Failed", totalCreditGraph);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // initGraph runs before the second setData, so the chart is drawn even when
                    // the visibility check above failed.
                    try {
                        initGraph(mChart_plan_subscribed);
                        setData(mChart_plan_subscribed, "Paid", "Failed", totalCreditGraph);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // MessageFormat uses the default locale's number format, so in an English
                    // locale a total of 1234.5 is shown as "Success [ 1,234.5 ]" with tabs between
                    // the parts.
                    textViewSuccessPayments.setText(MessageFormat.format("Success\t[\t{0}\t]", totalPaidAmount));
                    textViewFailedPayments.setText(MessageFormat.format("Failed\t[\t{0}\t]", totalFailedAmount));
                }
            } else if (type.equals("totalactivations")) {

                // The three activation counters are reset before the sums, for the same reason as
                // the payment totals.
                totalActivationsCount = 0;
                successActivationsCount = 0;
                failedActivationsCount = 0;

                if (response.getActivationstat() != null) {

                    mTextViewTotalActivations.setText(Utility.nullCheck(response.getTotalactivations()) ? response.getTotalactivations() : "");
                    if (response.getActivationstat() != null) {

                        List<ActivationstatItem> activationstatItemList = new ArrayList<>(response.getActivationstat());
                        List<Float> list_total_activations = new ArrayList<>();
                        List<Float> list_success_activations = new ArrayList<>();
                        List<Float> list_failed_activations = new ArrayList<>();
                        ActivationstatItem activationstatItem;


                        // Reversed walk again: the last reply item becomes x = 0 on all three
                        // curves.
                        for (int pos = activationstatItemList.size() - 1; pos >= 0; pos--) {

                            activationstatItem = activationstatItemList.get(pos);
                            if (activationstatItem != null) {
                                totalActivationsCount += activationstatItem.getTotalactivations();
                                successActivationsCount += activationstatItem.getSuccessactivations();
                                failedActivationsCount += activationstatItem.getFailedactivations();
                                list_total_activations.add(Float.parseFloat(String.valueOf(activationstatItem.getTotalactivations())));
                                list_success_activations.add(Float.parseFloat(String.valueOf(activationstatItem.getSuccessactivations())));
                                list_failed_activations.add(Float.parseFloat(String.valueOf(activationstatItem.getFailedactivations())));
                            }
                        }

                        // List 1 holds the totals, list 2 the successes and list 3 the failures,
                        // which the three-key setData draws with blue, green and orange fills.
                        totalActivationGraph.setList_1(list_total_activations);
                        totalActivationGraph.setList_2(list_success_activations);
                        totalActivationGraph.setList_3(list_failed_activations);

                        // Unlike the payment branch, the chart is set up and filled only when it
                        // is visible.
                        if (mChartTotalActivations.getVisibility() == View.VISIBLE) {
                            try {
                                initGraph(mChartTotalActivations);
                                setData(mChartTotalActivations, "TotalActivations", "SuccssActivations", "FailedActivations", totalActivationGraph);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Each label shows a plain integer sum, for example "Failed [ 3 ]" for
                        // failure counts of 1 and 2.
                        textViewFailedActivations.setText(MessageFormat.format("Failed\t[\t{0}\t]", failedActivationsCount));
                        textViewSuccessActivations.setText(MessageFormat.format("Success\t[\t{0}\t]", successActivationsCount));
                        textViewtotalActivations.setText(MessageFormat.format("Total\t[\t{0}\t]", totalActivationsCount));
                    }
                }
            } else if (type.equals("totalcustomer")) {

                if ("totalcustomer".contentEquals(type)) {

                    // Only the two customer counters are reset here. The activation and payment
                    // sums from earlier replies stay as they were.
                    customerCreatedCount = 0;
                    customerActivatedCount = 0;

                    if (response.getTotalcustomers() != null) {

                        // The whole block depends on the total field, not on the stat list, so a
                        // reply without a total leaves the chart and the labels unchanged.
                        mTextViewTotalCustomer.setText(Utility.nullCheck(response.getTotalcustomers()) ? response.getTotalcustomers() : "");
                        // A reply with a total but no stat list draws no points.
                        List<CustomerstatItem> customerstatItemList = response.getCustomerstat() != null ? new ArrayList<>(response.getCustomerstat()) : new ArrayList<>();
                        List<Float> list_customer_activated_values = new ArrayList<>();
                        List<Float> list_customer_created_values = new ArrayList<>();
                        CustomerstatItem customerstatItem;

                        // Reversed walk, the same as the other branches. Activated values become
                        // curve 1 and created values curve 2.
                        for (int pos = customerstatItemList.size() - 1; pos >= 0; pos--) {

                            customerstatItem = customerstatItemList.get(pos);
                            if (customerstatItem != null) {
                                customerCreatedCount += customerstatItem.getCustomercreated();
                                customerActivatedCount += customerstatItem.getCustomeractivated();
                                list_customer_activated_values.add(Float.parseFloat(String.valueOf(customerstatItem.getCustomeractivated())));
                                list_customer_created_values.add(Float.parseFloat(String.valueOf(customerstatItem.getCustomercreated())));
                            }
                        }

                        totalCustomerGraph.setList_1(list_customer_activated_values);
                        totalCustomerGraph.setList_2(list_customer_created_values);

                        if (mChart_plan_subscribed.getVisibility() == View.VISIBLE) {
                            try {
                                initGraph(mChartTotalCustomer);
                                setData(mChartTotalCustomer, "Activated", "Created", totalCustomerGraph);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The labels show the sums taken over the non-null items only.
                        textViewACustomerctivated.setText(MessageFormat.format("Activated\t[\t{0}\t]", customerActivatedCount));
                        textViewCustomerCreated.setText(MessageFormat.format("Created\t[\t{0}\t]", customerCreatedCount));
                    }
                }
            } else if ("radiocustomer".contentEquals(type)) {

                // The dialog is dismissed a second time here; the first dismissal at the top of
                // the method has already run.
                if (context != null) {
                    ProgressDialogUtility.dismissDialog();
                }

                // The list is emptied before the null check, so a reply without customer data
                // removes the rows from an earlier pick.
                adapterItems.clear();

                if (response.getCustomerdata() != null) {

                    adapterItems.add(response.getCustomerdata());
                    summaryDetailsAdapter.notifyDataSetChanged();
                }

            } else if ("radiopackage".contentEquals(type)) {

                if (context != null) {
                    ProgressDialogUtility.dismissDialog();
                }

                // Both the adapter list and the reused package list are emptied, so entries from
                // an earlier package reply never mix into this one.
                adapterItems.clear();
                packageKeyValues.clear();

                if (response.getPackagedata() != null) {

                    PackageKeyValue item;
                    // The rows follow the HashMap's iteration order, which is not the order the
                    // server sent.
                    HashMap<String, Float> stringFloatHashMap = response.getPackagedata();
                    Iterator it = stringFloatHashMap.entrySet().iterator();
                    adapterItems.clear();

                    while (it.hasNext()) {

                        // A new PackageKeyValue is made for each entry, holding its key and its
                        // value unboxed to a float.
                        item = new PackageKeyValue();
                        Map.Entry entry = (Map.Entry) it.next();
                        item.setKey((String) entry.getKey());
                        item.setPackageValue((float) entry.getValue());
                        packageKeyValues.add(item);
                    }

                    // All entries are wrapped in a single PackageKeyValue, so the adapter receives
                    // one item that holds the whole package list.
                    PackageKeyValue packageKeyValue = new PackageKeyValue();
                    packageKeyValue.setPackageKeyValues(packageKeyValues);
                    adapterItems.add(packageKeyValue);
                    summaryDetailsAdapter.notifyDataSetChanged();
                }
            } else if ("stb".contentEquals(type)) {

                if (context != null) {
                    ProgressDialogUtility.dismissDialog();
                }
                // Unlike the other list branches, the adapter is notified even when no STB data
                // arrived, so the list is shown empty.
                adapterItems.clear();
                try {
                    if (response.getStbdata() != null) {
                        adapterItems.add(response.getStbdata());
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                summaryDetailsAdapter.notifyDataSetChanged();
            } else if ("radiorenewal".contentEquals(type)) {

                if (context != null) {
                    ProgressDialogUtility.dismissDialog();
                }

                // The field list is emptied and refilled from the reply, and the one Renewaldata
                // wrapper added to adapterItems holds that field list.
                adapterItems.clear();
                renewalDataList.clear();

                try {
                    if (response.getRenewaldata() != null) {

                        Renewaldata item = new Renewaldata();
                        List<Renewaldata> renewaldataItems = response.getRenewaldata();
                        // addAll copies the element references into the field list, so later
                        // clears of the field do not touch the response's own list.
                        renewalDataList.addAll(renewaldataItems);
                        item.setRenewaldataItems(renewalDataList);
                        adapterItems.add(item);
                    }
                    summaryDetailsAdapter.notifyDataSetChanged();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }


        }
    }

    /**
     * A failure dismisses the dialog and shows the server message, but only while the host
     * activity is alive. The code argument is not used.
     */
    @Override
    public void onFetchFailure(int code, String message) {

        if (context != null) {
            // Showing a dialog over a finishing or destroyed activity is not allowed by the
            // platform, so in those states the failure passes silently.
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {

                ProgressDialogUtility.dismissDialog();
                AlertDialogUtility.showMessage(context, "Error", message);
            }
        }
    }

    /**
     * Cancels the most recent graph request and dismisses any progress dialog before the fragment
     * goes away.
     */
    @Override
    public void onDestroy() {

        // Only the request held in graphApi now is cancelled.
        if (graphApi != null) graphApi.cancel();

        if (context != null) {
            if (getActivity() != null) {

                ProgressDialogUtility.dismissDialog();
            }
        }
        super.onDestroy();

    }

    /**
     * The three-curve form of setData. Nothing changes unless all three lists are non-empty. It
     * then either replaces the values in place, by index, or builds three styled sets in the order
     * key_1, key_3, key_2.
     */
    private void setData(LineChart line_chart, String key_1, String key_2, String key_3, Graph value) {

        ArrayList<Entry> arrayList_1 = new ArrayList<>();
        ArrayList<Entry> arrayList_2 = new ArrayList<>();
        ArrayList<Entry> arrayList_3 = new ArrayList<>();

        List<Float> value_1 = value.getList_1();
        List<Float> value_2 = value.getList_2();
        List<Float> value_3 = value.getList_3();

        // Each nested check gates the next, so an empty list 2 or list 3 leaves the chart's
        // earlier data as it was, even when list 1 has values.
        if (value_1.size() > 0) {

            for (int pos = 0; pos < value_1.size(); pos++) {

                arrayList_1.add(new Entry(pos, value_1.get(pos)));
            }
            if (value_2.size() > 0) {

                for (int pos = 0; pos < value_2.size(); pos++) {

                    arrayList_2.add(new Entry(pos, value_2.get(pos)));
                }
                if (value_3.size() > 0) {

                    for (int pos = 0; pos < value_3.size(); pos++) {

                        arrayList_3.add(new Entry(pos, value_3.get(pos)));
                    }

                    // The in-place path needs three data sets at index 0 to 2, as built by the
                    // else path of this method, not by the two-set setData.
                    if (line_chart.getData() != null && line_chart.getData().getDataSetCount() > 0) {

                        LineDataSet set_1 = (LineDataSet) line_chart.getData().getDataSetByIndex(0);
                        set_1.setValues(arrayList_1);
                        set_1.setDrawFilled(true);
                        // data sets are stored as key_1, key_3, key_2
                        LineDataSet set_3 = (LineDataSet) line_chart.getData().getDataSetByIndex(1);
                        set_3.setValues(arrayList_3);
                        set_3.setDrawFilled(true);
                        LineDataSet set_2 = (LineDataSet) line_chart.getData().getDataSetByIndex(2);
                        set_2.setValues(arrayList_2);
                        set_2.setDrawFilled(true);
                        line_chart.getData().notifyDataChanged();

                        // let the chart know it's data has changed
                        line_chart.notifyDataSetChanged();

                    } else {

                        // create a dataset
                        LineDataSet set_1 = new LineDataSet(arrayList_1, key_1);
                        set_1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                        set_1.setCubicIntensity(0.2f);
                        set_1.setDrawFilled(true);
                        set_1.setDrawCircles(false);
                        set_1.setLineWidth(0f);
                        set_1.setCircleRadius(4f);
                        set_1.setCircleColor(Color.BLUE);
                        set_1.setHighLightColor(Color.rgb(244, 117, 117));
                        set_1.setColor(Color.BLUE);
                        Drawable drawable_1 = ContextCompat.getDrawable(context, R.drawable.graph_gradient_blue);
                        set_1.setFillDrawable(drawable_1);
                        set_1.setFillAlpha(100);
                        set_1.setDrawHorizontalHighlightIndicator(false);
                        set_1.setFillFormatter(new IFillFormatter() {
                            @Override
                            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                                return -10;
                            }
                        });

                        // Set 2 gets the green gradient and set 3 the orange one. Set 1, the
                        // totals, is blue in both line colour and fill.
                        LineDataSet set_2 = new LineDataSet(arrayList_2, key_2);
                        set_2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                        set_2.setCubicIntensity(0.2f);
                        set_2.setDrawFilled(true);
                        set_2.setDrawCircles(false);
                        set_2.setLineWidth(0f);
                        set_2.setCircleRadius(4f);
                        set_2.setCircleColor(Color.RED);
                        set_2.setHighLightColor(Color.rgb(244, 117, 117));
                        Drawable drawable_2 = ContextCompat.getDrawable(context, R.drawable.graph_gradient_green);
                        set_2.setFillDrawable(drawable_2);
                        set_2.setFillAlpha(100);
                        set_2.setDrawHorizontalHighlightIndicator(false);
                        set_2.setFillFormatter(new IFillFormatter() {
                            @Override
                            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                                return -10;
                            }
                        });

                        LineDataSet set_3 = new LineDataSet(arrayList_3, key_3);
                        set_3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                        set_3.setCubicIntensity(0.2f);
                        set_3.setDrawFilled(true);
                        set_3.setDrawCircles(false);
                        set_3.setLineWidth(0f);
                        set_3.setCircleRadius(4f);
                        set_3.setCircleColor(Color.RED);
                        set_3.setHighLightColor(Color.rgb(244, 117, 117));
                        Drawable drawable_3 = ContextCompat.getDrawable(context, R.drawable.graph_gradient_orange);
                        set_3.setFillDrawable(drawable_3);
                        set_3.setFillAlpha(100);
                        set_3.setDrawHorizontalHighlightIndicator(false);
                        set_3.setFillFormatter(new IFillFormatter() {
                            @Override
                            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                                return -10;
                            }
                        });


                        // The order of these adds fixes the index of each set that the in-place
                        // path reads back.
                        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

                        dataSets.add(set_1); // add the data sets
                        dataSets.add(set_3); // add the data sets
                        dataSets.add(set_2); // add the data sets

                        // create a data object with the data sets
                        LineData data = new LineData(dataSets);
                        data.setValueTextSize(9f);
                        data.setDrawValues(false);
                        // set data
                        line_chart.setData(data);
                    }
                }

            }
        }
    }

    /**
     * Fills the auto-renew banner with tomorrow's date, the number of plans and the amount, blinks
     * the button when that amount exceeds the balance, and wires the button's click. A null object
     * or a JSONException leaves the banner as it was.
     */
    @Override
    public void onSucessAutoRenewAlert(JSONObject jsonObject) {
        // The alert request is not cancelled at destroy; a late reply has no screen to fill.
        if (!isAdded()) return;
        // This call comes before Lco.getBalance is read further down.
        Lco.retrieveLcoData(context);
        String renewalAmount;
        if (jsonObject != null) {
            try {
                // getString throws a JSONException for a missing key, which skips all of the
                // banner updates below.
                renewalAmount = jsonObject.getString("amount");
                String totalPlans = jsonObject.getString("total");
                // The date shown is tomorrow's, from the device clock and time zone, in
                // day-month-year order with dashes.
                DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                Date tomorrow = calendar.getTime();
                String tomorrowDate = dateFormat.format(tomorrow);

                // A JSON null comes back from getString as the text "null", which is turned into
                // an empty amount here.
                if (renewalAmount.equals("null")) {
                    renewalAmount = "";
                }
                String config = "";
                // More than one plan picks the plural text. A total of 1 or 0 picks the singular
                // text.
                if (Integer.parseInt(totalPlans) > 1) {
                    config = getString(R.string.txt_autorenewl_totalplans);
                } else {
                    config = getString(R.string.txt_autorenewl_totalplan);
                }
                // Only the date is wrapped in bold tags. The plan text and the count follow it
                // after the colon string.
                autoRenewSubText.setText(Html.fromHtml("<b>" + tomorrowDate + "</b>" + getString(R.string.txt_colon) + config + "  " + totalPlans));
                autoRenewWalletTopup.setText(getString(R.string.txt_autorenewal_wallet_topup) + renewalAmount);

                // The balance is parsed even when the amount is empty. The comparison below skips
                // an empty amount, so an amount of 500 against a balance of 300 blinks, while an
                // empty amount never blinks.
                Double balanceAmount = Double.parseDouble(Lco.getBalance());
                if (!renewalAmount.isEmpty() && Double.parseDouble(renewalAmount) > balanceAmount) {
                    // Each pass fades the button between half and full opacity over 50 ms. REVERSE
                    // with ten repeats makes it swing back and forth as a short flash.
                    Animation animation = new AlphaAnimation(0.5f, 1.0f);
                    animation.setDuration(50);
                    animation.setStartOffset(200);
                    animation.setRepeatMode(Animation.REVERSE);
                    animation.setRepeatCount(10);
                    autoRenewButton.startAnimation(animation);
                }
                // The listener is replaced on every successful reply, so only one navigation
                // action is ever attached.
                autoRenewButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Popping with a null name and the INCLUSIVE flag empties the whole back
                        // stack before CreditFragment replaces the container, so Back does not
                        // return to this dashboard.
                        getParentFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        getParentFragmentManager().beginTransaction().replace(R.id.container, new CreditFragment()).commit();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A failed alert request leaves the banner and the button exactly as the layout defines them.
     */
    @Override
    public void onFailureAutoRenewAlert(int code, String message) {

    }
}
