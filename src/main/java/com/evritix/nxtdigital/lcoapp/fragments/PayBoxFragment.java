package com.evritix.nxtdigital.lcoapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.interfaces.PayBoxMVP;
import com.evritix.nxtdigital.lcoapp.objects.PayBoxPrice;
import com.evritix.nxtdigital.lcoapp.presenters.PayBoxPresenterImpl;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;

import java.util.ArrayList;

/**
 * This view shows the box price list from the presenter. It recalculates the total whenever the
 * quantity or the box type changes.
 */
public class PayBoxFragment extends Fragment implements PayBoxMVP.PayBoxView
        , TextWatcher, AdapterView.OnItemSelectedListener {

    @BindString(R.string.pg_fetching)
    public String pg_fetching;
    @BindString(R.string.total_price_value)
    public String totalPriceValue;
    @BindView(R.id.spinnerBoxType)
    public Spinner spinnerBoxType;
    @BindView(R.id.etQuantity)
    public EditText etQuantity;
    @BindView(R.id.etModel)
    public EditText etModel;
    @BindView(R.id.etComment)
    public EditText etComment;
    @BindView(R.id.tvTotalPrice)
    public TextView tvTotalPrice;
    private Context context;
    private Unbinder unbinder;
    private ArrayAdapter<String> adapter;
    @NonNull
    private final ArrayList<String> boxTypeList = new ArrayList<>();
    /**
     * Its order matches the spinner: spinner position i maps to list.get(i).
     */
    private ArrayList<PayBoxPrice> list;
    private PayBoxMVP.PayBoxPresenter payBoxPresenter;
    /**
     * Holds the last value from onGetTotalPrice and is sent as-is by buy(). clearData resets it to
     * "0".
     */
    private String totalPrice = "0";

    public PayBoxFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater
            , ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_pay_box, container, false);
        // Kept so the bindings can be released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    private void init() {
        // Create adapter for showing the items
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, boxTypeList);
        spinnerBoxType.setAdapter(adapter);
        // Initialize the PayBoxPresenter
        payBoxPresenter = new PayBoxPresenterImpl(context, this);
        // Trigger the onResume call
        payBoxPresenter.onResume();
        // Listeners are attached only after the adapter and presenter exist, because both
        // callbacks use payBoxPresenter.
        initListener();
    }

    private void initListener() {
        etQuantity.addTextChangedListener(this);
        spinnerBoxType.setOnItemSelectedListener(this);
    }

    private void refreshPriceList() {
        if (list != null) {
            boxTypeList.clear();
            // The first entry is shown without a price.
            if (list.get(0) != null) {
                // Add the first entry without a price
                boxTypeList.add(list.get(0).getIdboxtypeclass());
            }
            // Append the values to the user list
            for (int i = 1; i < list.size(); i++) {
                PayBoxPrice payBoxPrice = list.get(i);
                // For example, a class "X" priced 1500 appears as "X -  Rs.1500".
                boxTypeList.add(payBoxPrice.getIdboxtypeclass() + " -  Rs." + payBoxPrice.getPrice());
            }
            // notify the adapter
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * This method will trigger on Buy Button clicked
     * Validates the input and perform the box buy process
     */
    @OnClick(R.id.btBuy)
    public void buy() {
        // The selected position indexes list directly, which relies on the spinner order matching
        // list.
        if (list != null) {
            // Call the presenter to process the box buying
            payBoxPresenter.validateInput(list.get(spinnerBoxType.getSelectedItemPosition())
                    .getIdboxtypeclass(), etQuantity.getText().toString()
                    , etModel.getText().toString(), totalPrice, etComment.getText().toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind the view
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if ((context != null) && (getActivity() != null)) {
            ProgressDialogUtility.dismissDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //Will set title
        try {
            if ((context != null) && (((AppCompatActivity) context)
                    .getSupportActionBar() != null)) {
                ((AppCompatActivity) context)
                        .getSupportActionBar()
                        .setTitle(context
                                .getString(R.string.pay_box_fragment));
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    @Override
    public void onRefreshPriceList(ArrayList<PayBoxPrice> priceList) {
        // Set the list
        list = priceList;
        //refresh the list
        refreshPriceList();
    }

    @Override
    public void clearData() {
        // Clear the data
        spinnerBoxType.setSelection(0);
        // Clearing the quantity also fires onTextChanged, which asks for a recalculation from an
        // empty quantity.
        etQuantity.setText("");
        etModel.setText("");
        etComment.setText("");
        totalPrice = "0";
    }

    @Override
    public void onShowProgress() {
        // Show progress dialog
        ProgressDialogUtility.showDialog(context, pg_fetching);
    }

    @Override
    public void onHideProgress() {
        if ((context != null) && (getActivity() != null) && (!getActivity().isFinishing())) {
            // Hide the progress dialog
            ProgressDialogUtility.dismissDialog();
        }
    }

    @Override
    public void onShowError(String message) {
        // Show error message
        AlertDialogUtility.showError(context, message);
    }

    @Override
    public void onGetTotalPrice(String totalPrice) {
        // Stored so that buy() sends the same total that is displayed.
        this.totalPrice = totalPrice;
        // Show total price in Rupees
        tvTotalPrice.setText(String.format(totalPriceValue, totalPrice));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * This method will trigger on typing the units available which then calculates
     * the total price on the fly
     *
     * @param s      - CharSequence
     * @param start  - int
     * @param before - int
     * @param count  - int
     */
    @Override
    public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
        // Each keystroke recalculates using the price of the currently selected box type.
        if (list != null) {
            payBoxPresenter.calculateTotalPrice(s.toString(), list.get(spinnerBoxType.getSelectedItemPosition()).getPrice());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * This method will trigger on selection in the box type spinner which
     * triggers the price calculation
     *
     * @param parent   - AdapterView<?>
     * @param view     - View
     * @param position - int
     * @param id       - long
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (list != null) {
            // The new position is used directly, because getSelectedItemPosition may not reflect
            // it yet.
            payBoxPresenter.calculateTotalPrice(etQuantity.getText().toString(), list.get(position).getPrice());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // The dialog is dismissed when the screen stops, unless the activity is finishing.
        if ((context != null) && (getActivity() != null) && (!getActivity().isFinishing())) {
            ProgressDialogUtility.dismissDialog();
        }
    }
}
