/*
 * Shows a paged list of pre-activation records for a date range and status. The records are
 * fetched through PreAvtivationListApi, which reports back through preActivationListSuccess or
 * preActivationListFailure. onCreateView binds the views, fills the status spinner, sets both date
 * fields to today and asks for page 1 at once. The search card lets the user pick dates and a
 * status and search again, and scrolling near the end asks for the next page with the stored
 * pageStatus, pageFromDate and pageToDate, while isApiCalled makes that answer be appended instead
 * of replacing the list. The schedule and cancel buttons swap HomeScreenActivity's container for
 * other fragments that call back into this one.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.Unbinder;

import com.evritix.nxtdigital.lcoapp.HomeScreenActivity;
import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.adapters.ListPreActivationAdapter;
import com.evritix.nxtdigital.lcoapp.apis.PreAvtivationListApi;
import com.evritix.nxtdigital.lcoapp.objects.ListPreActivation;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.RecyclerViewPositionHelper;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class PreActivationFragment extends Fragment implements AlertDialogForEditing.AlertDialogForEditingInterface, PreAvtivationListApi.PreAvtivationListInterface, FragmentListPreActivaton.FragmentAlertDialogInterface {
    @BindView(R.id.edittext_enddate_report)
    public EditText edittextEnddateReport;
    @BindView(R.id.edittext_fromdate_report)
    public EditText edittextFromdateReport;
    @BindView(R.id.textView_search_here_report)
    public TextView textViewSearchHereReport;
    @BindView(R.id.linear_search)
    public LinearLayout linearSearch;
    @BindView(R.id.serach_here)
    public CardView serachHere;
    @BindView(R.id.lldetails)
    public CardView lldetails;
    @BindView(R.id.recylerview_actiovation_report)
    public RecyclerView recylerviewActiovationReport;
    @BindView(R.id.spinner_pre_activation_status)
    public Spinner spinnerPreActivationStatus;
    @BindView(R.id.button_id_schedule_pre_activation)
    public Button buttonSechdulePreActivation;
    @BindView(R.id.button_cancel_pre_activation)
    public Button buttonCancelPreActivation;
    public Unbinder unbinder;
    /**
     * Today's date as "dd-MM-yyyy", taken when the view is created and used for the first request
     * and by the callbacks from the other fragments.
     */
    public String currentDate;
    /**
     * The chosen From and To days with the time cleared; buttonGoSearch uses them only to check
     * the range, while the requests send the text of the date fields.
     */
    private Calendar startCal;
    private Calendar endCal;


    public Context context;
    private View rootView;
    public ListPreActivationAdapter preActivationAdapter;
    public ArrayList<ListPreActivation> preActivationList;
    public ArrayList<String> statusList;
    /**
     * Status sent with a search, filled by spinnerTypeItemSelected; an empty string stands for
     * every status.
     */
    public String statusFilter;
    /**
     * Number of the page asked for next; it is sent to the API as a string.
     */
    private int pageCount = 1;
    /**
     * Size of a full page: a list whose length is a multiple of this may have more pages.
     */
    private final int itemsPerPage = 15;
    /**
     * True while a next-page request is pending; both callbacks read it to decide between
     * appending and replacing, then clear it.
     */
    private boolean isApiCalled = false;
    /**
     * Status and date range of the last list request, reused when asking for further pages.
     */
    private String pageStatus = "", pageFromDate, pageToDate;

    public PreActivationFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps the context for dialogs, the adapter and the API, and for the cast to
     * HomeScreenActivity when other fragments are shown.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_pre_activation, container, false);

        // Must run before any bound field is read below; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        statusList = new ArrayList<>();
        statusList.add("ALL");
        statusList.add("SCHEDULED");
        statusList.add("SUCCESS");
        statusList.add("FAILED");
        statusList.add("CANCELLED");
        // Position 0 is "ALL", which spinnerTypeItemSelected turns into an empty filter.
        ArrayAdapter dataAdapter = new ArrayAdapter(context, R.layout.spinner_layout, statusList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        if (spinnerPreActivationStatus != null) {
            spinnerPreActivationStatus.setAdapter(dataAdapter);
        }
        // Today at midnight, so the date comparisons are not thrown off by the time of day.
        startCal = Calendar.getInstance();
        startCal.set(Calendar.HOUR_OF_DAY, 0);
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.SECOND, 0);
        if (buttonCancelPreActivation != null) {
            buttonCancelPreActivation.setVisibility(View.VISIBLE);

        }
        if (buttonSechdulePreActivation != null) {
            buttonSechdulePreActivation.setVisibility(View.VISIBLE);

        }

        // Both fields now refer to the same Calendar object until a date picker replaces one of
        // them.
        endCal = startCal;
        // The same pattern and Locale.ENGLISH are used everywhere a date is written into a field
        // or sent to the API.
        currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(startCal.getTime());
        pageFromDate = pageToDate = currentDate;
        edittextFromdateReport.setText(currentDate);
        edittextEnddateReport.setText(currentDate);
        preActivationList = new ArrayList<>();
        if (lldetails != null) {
            lldetails.setVisibility(View.GONE);
        }

        // Dismissed by preActivationListSuccess or preActivationListFailure.
        ProgressDialogUtility.showDialog(context, "Fetching the plans...");

        // Page "1", empty status for all, from today to today.
        PreAvtivationListApi avtivationListApi = new PreAvtivationListApi(context, this, "1", "", currentDate, currentDate);

        avtivationListApi.getPreActivationList();

        // The adapter is handed preActivationList itself, so the callbacks change that list in
        // place and then notify the adapter.
        preActivationAdapter = new ListPreActivationAdapter(context, preActivationList);
        recylerviewActiovationReport.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        recylerviewActiovationReport.setAdapter(preActivationAdapter);
        recylerviewActiovationReport.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerViewPositionHelper helper = RecyclerViewPositionHelper.createHelper(recyclerView);
                int childCount = recyclerView.getChildCount();
                int itemCount = recyclerView.getLayoutManager().getItemCount();
                int firstVisibleItemPosition = helper.findFirstVisibleItemPosition();

                // if scrolling has stopped
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {


                    // if reached end of list
                    if (itemCount - childCount <= (firstVisibleItemPosition + 5)) {
                        //checking next possible page exist or not
                        if ((itemCount % itemsPerPage) == 0) {
                            // A multiple of 15 means the last page came back full, so another may
                            // follow. Example: 30 items, 8 children shown and first visible
                            // position 17 gives 30 - 8 <= 22, so page 30 / 15 + 1 = 3 is asked
                            // for. An empty list also passes the modulo test and yields page 1.
                            pageCount = ((preActivationAdapter.getItemCount() / itemsPerPage) + 1);
                            // Stops a second request for the same page while one is still pending.
                            if (!isApiCalled) {
                                // Sends the filter stored by the last search, not the current
                                // field text, so dates edited but not yet searched do not mix into
                                // paging.
                                new PreAvtivationListApi(context, PreActivationFragment.this, "" + pageCount, pageStatus, pageFromDate, pageToDate).getPreActivationList();
                                // Set while a next page is asked for: its answer is appended.
                                isApiCalled = true;
                            }
                        }
                    }
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields and removes their listeners, which is why later
        // callbacks check those fields for null.
        unbinder.unbind();
    }

    /**
     * Toggles the search card between shown and hidden.
     */
    @OnClick(R.id.serach_here)
    public void searchHere() {

        if (lldetails.getVisibility() == View.VISIBLE)
            lldetails.setVisibility(View.GONE);
        else
            lldetails.setVisibility(View.VISIBLE);

    }

    /**
     * The picker always opens on today. The chosen day replaces startCal with its time cleared and
     * is written into the From field; nothing is requested until Go is pressed.
     */
    @OnClick(R.id.edittext_fromdate_report)
    public void fromDate() {

        final DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePickerStart, int year, int month, int day) {
                startCal = Calendar.getInstance();
                startCal.set(Calendar.DAY_OF_MONTH, day);
                startCal.set(Calendar.MONTH, month);
                startCal.set(Calendar.YEAR, year);
                startCal.set(Calendar.HOUR_OF_DAY, 0);
                startCal.set(Calendar.MINUTE, 0);
                startCal.set(Calendar.SECOND, 0);
                edittextFromdateReport.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(startCal.getTime()));
            }
        };
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);


        DatePickerDialog datePickerDialog = new DatePickerDialog(context, mDateSetListener, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Same as fromDate, but for endCal and the To field.
     */
    @OnClick(R.id.edittext_enddate_report)
    public void endReport() {

        DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePickerStart, int year, int month, int day) {
                endCal = Calendar.getInstance();
                endCal.set(Calendar.DAY_OF_MONTH, day);
                endCal.set(Calendar.MONTH, month);
                endCal.set(Calendar.YEAR, year);
                endCal.set(Calendar.HOUR_OF_DAY, 0);
                endCal.set(Calendar.MINUTE, 0);
                endCal.set(Calendar.SECOND, 0);
                edittextEnddateReport.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(endCal.getTime()));
            }
        };
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        DatePickerDialog dialog = new DatePickerDialog(context, mDateSetListener, year, month, day);

        dialog.show();
    }

    /**
     * Searches only when From is on or before To. Example: From on day 12 and To on day 10 of the
     * same month is neither equal nor before, so the Snackbar is shown and no request is made.
     */
    @OnClick(R.id.button_go_search_report)
    public void buttonGoSearch() {
        // Requests page 1 for every status using the text of the date fields.
        if (startCal == null && endCal == null) {

            ProgressDialogUtility.showDialog(context, context.getString(R.string.fetching_details));

            PreAvtivationListApi avtivationListApi = new PreAvtivationListApi(context, this, "1", "", edittextFromdateReport.getText().toString().trim(), edittextEnddateReport.getText().toString().trim());

            avtivationListApi.getPreActivationList();

        } else {
            if (isDateEquals(startCal, endCal) || isDateBefore(startCal, endCal)) {
                // Cleared so the answer replaces the list instead of being appended.
                isApiCalled = false;
                // Stored so that later pages keep the same range and status; "ALL" is stored as an
                // empty status.
                pageFromDate = edittextFromdateReport.getText().toString().trim();
                pageToDate = edittextEnddateReport.getText().toString().trim();
                pageStatus = "ALL".equals(statusFilter) ? "" : statusFilter;
                // "ALL" is sent as an empty status.
                if (statusFilter.equals("ALL")) {
                    statusFilter = "";
                    ProgressDialogUtility.showDialog(context, context.getString(R.string.fetching_details));
                    PreAvtivationListApi avtivationListApi = new PreAvtivationListApi(context, this, "1", "", edittextFromdateReport.getText().toString().trim(), edittextEnddateReport.getText().toString().trim());

                    avtivationListApi.getPreActivationList();
                } else {
                    // Sends the spinner's status as it stands, which is an empty string for the
                    // first position.
                    ProgressDialogUtility.showDialog(context, context.getString(R.string.fetching_details));
                    PreAvtivationListApi avtivationListApi = new PreAvtivationListApi(context, this, "1", statusFilter, edittextFromdateReport.getText().toString().trim(), edittextEnddateReport.getText().toString().trim());

                    avtivationListApi.getPreActivationList();

                }
            } else {
                Snackbar.make(recylerviewActiovationReport, "To date should be greater than From date", Snackbar.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Replaces the container with FragmentListPreActivaton and passes this fragment as its
     * listener, so fragmentAlertDialog hears back. The context must be a HomeScreenActivity or the
     * cast throws, and no back-stack entry is added.
     */
    @OnClick(R.id.button_id_schedule_pre_activation)
    public void buttonSechdukeAutoRenew() {
        FragmentListPreActivaton fragment = new FragmentListPreActivaton(this);
        FragmentManager fragmentManager = ((HomeScreenActivity) context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment).commit();
    }

    /**
     * Same swap as the schedule button, with AlertDialogForEditing reporting to
     * alertDailogForEditing.
     */
    @OnClick(R.id.button_cancel_pre_activation)
    public void buttonCanclSechdeuleAutoRenew() {
        AlertDialogForEditing alertDialog = new AlertDialogForEditing(this);
        FragmentManager fragmentManager = ((HomeScreenActivity) context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, alertDialog).commit();

    }

    /**
     * Hides the search card and resets both calendars and date fields to today; the spinner and
     * statusFilter are left as they are, and nothing is requested.
     */
    @OnClick(R.id.button_cancel)
    public void buttonCancel() {
        if (lldetails.getVisibility() == View.VISIBLE) {
            lldetails.setVisibility(View.GONE);
        }

        startCal = Calendar.getInstance();
        startCal.set(Calendar.HOUR_OF_DAY, 0);
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.SECOND, 0);

        endCal = startCal;
        String globalStartDate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(startCal.getTime());
        edittextFromdateReport.setText(globalStartDate);
        edittextEnddateReport.setText(globalStartDate);

    }

    /**
     * Compares year, then month, then day, ignoring the time. Example: March of one year against
     * January of the next is before, because the year decides first.
     */
    private boolean isDateBefore(Calendar startCal, Calendar endCal) {
        if (startCal.get(Calendar.YEAR) < endCal.get(Calendar.YEAR) ||
                (startCal.get(Calendar.YEAR) == endCal.get(Calendar.YEAR) &&
                        startCal.get(Calendar.MONTH) < endCal.get(Calendar.MONTH)) ||
                (startCal.get(Calendar.YEAR) == endCal.get(Calendar.YEAR) &&
                        startCal.get(Calendar.MONTH) == endCal.get(Calendar.MONTH) &&
                        startCal.get(Calendar.DAY_OF_MONTH) < endCal.get(Calendar.DAY_OF_MONTH))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True for the same calendar day whatever the time, so a midnight-cleared calendar matches one
     * with a later time on that day.
     */
    private boolean isDateEquals(Calendar startCal, Calendar endCal) {
        if (startCal.get(Calendar.DAY_OF_MONTH) == endCal.get(Calendar.DAY_OF_MONTH) &&
                startCal.get(Calendar.MONTH) == endCal.get(Calendar.MONTH) &&
                startCal.get(Calendar.YEAR) == endCal.get(Calendar.YEAR)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * After every answer, including an appended page, the dates, calendars, spinner and filter go
     * back to today and all statuses, and the search card is closed.
     */
    @Override
    public void preActivationListSuccess(ArrayList<ListPreActivation> arrayList) {
        ProgressDialogUtility.dismissDialog();
        startCal = Calendar.getInstance();
        Utility.hideSoftKeyboard(context, edittextEnddateReport);
        startCal.set(Calendar.HOUR_OF_DAY, 0);
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.SECOND, 0);

        endCal = startCal;
        String globalStartDate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(startCal.getTime());
        // The view fields are null once onDestroyView has unbound them.
        if (edittextFromdateReport != null && globalStartDate != null) {
            edittextFromdateReport.setText(globalStartDate);
        }
        if (edittextEnddateReport != null && globalStartDate != null) {
            edittextEnddateReport.setText(globalStartDate);
        }
        if (spinnerPreActivationStatus != null) {
            // Changing the selection can fire spinnerTypeItemSelected, which also leaves
            // statusFilter empty.
            spinnerPreActivationStatus.setSelection(0);

        }
        statusFilter = "";
        if (lldetails != null) {

            lldetails.setVisibility(View.GONE);
        }
        // If the view has been created, the list given to the adapter is refilled in place (a next
        // page is added) before notifying it.
        if (rootView != null) {
            if (!isApiCalled) preActivationList.clear();
            isApiCalled = false;
            preActivationList.addAll(arrayList);
            preActivationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A failed next page leaves the shown list as it is, while a failed fresh search empties it;
     * either way the message is shown in an error dialog.
     */
    @Override
    public void preActivationListFailure(int errorCode, String message) {
        if (spinnerPreActivationStatus != null) {
            spinnerPreActivationStatus.setSelection(0);

        }
        statusFilter = "";
        if (lldetails != null) {

            lldetails.setVisibility(View.GONE);
        }
        if (!isApiCalled) preActivationList.clear();
        isApiCalled = false;
        preActivationAdapter.notifyDataSetChanged();
        Utility.hideSoftKeyboard(context, edittextEnddateReport);
        ProgressDialogUtility.dismissDialog();
        AlertDialogUtility.showError(context, message);
    }

    /**
     * Position 0 ("ALL") gives an empty filter; any other position gives its label, such as
     * "FAILED".
     */
    @OnItemSelected(value = R.id.spinner_pre_activation_status, callback = OnItemSelected.Callback.ITEM_SELECTED)
    public void spinnerTypeItemSelected(Spinner spinner, int position) {
        if (position != 0)
            statusFilter = String.valueOf(spinner.getItemAtPosition(position));
        else
            statusFilter = "";
    }

    @Override
    public void alertDailogForEditing(String code) {
        PreAvtivationListApi avtivationListApi = new PreAvtivationListApi(context, this, "1", "", currentDate, currentDate);

    }

    /**
     * Called by FragmentListPreActivaton; it hides the keyboard, shows the given text as an error
     * dialog and opens the progress dialog.
     */
    @Override
    public void fragmentAlertDialog(String code) {
        Utility.hideSoftKeyboard(context, edittextEnddateReport);
        AlertDialogUtility.showError(context, code);

        ProgressDialogUtility.showDialog(context, "Fetching the plans...");

        PreAvtivationListApi avtivationListApi = new PreAvtivationListApi(context, this, "1", "", currentDate, currentDate);

    }
}
