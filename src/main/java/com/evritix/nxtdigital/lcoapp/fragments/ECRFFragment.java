/*
 * Runs a customer application form: the user enters a customer ID, the presenter looks the
 * customer up, and the fragment fills read-only details and reveals a second section of
 * single-choice grids, cheque and date fields, a signature and a terms checkbox. Setup runs in a
 * fixed chain (onAttach stores the context, onCreateView binds views, then init, initList,
 * initAdapter, initListener), and later steps rely on the earlier ones. The presenter reports back
 * through the view callbacks (customer details, success, progress, messages). The signature comes
 * back from a SignatureFragment through a DetachableResultReceiver into onReceiveResult. Cancel
 * and a successful create both reset the form through showCustomerDetails(false).
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.adapters.SelectionItemAdapter;
import com.evritix.nxtdigital.lcoapp.interfaces.CAFMVP;
import com.evritix.nxtdigital.lcoapp.objects.Customer;
import com.evritix.nxtdigital.lcoapp.objects.DefaultSingleSelectionObject;
import com.evritix.nxtdigital.lcoapp.presenters.CAFPresenterImpl;
import com.evritix.nxtdigital.lcoapp.ui.web.WebViewActivity;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.DetachableResultReceiver;
import com.evritix.nxtdigital.lcoapp.utils.ImageDialogFragment;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.SelectDateFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class ECRFFragment extends Fragment implements DetachableResultReceiver.Receiver, CAFMVP.CAFView
 , SelectionItemAdapter.OnItemSelectedListener
{
    @BindView(R.id.et_hardware_pack) public EditText et_hardware_pack;
    @BindView(R.id.iv_signature) public ImageView iv_signature;
    @BindArray(R.array.address_proof_list) public String[] address_proof_list;
    @BindArray(R.array.id_proof_list) public String[] id_proof_list;
    @BindView(R.id.rv_payment_mode) public RecyclerView rv_payment_mode;
    @BindArray(R.array.payment_mode_list) public String[] payment_mode_list;
    @BindArray(R.array.residential_proof_list) public String[] residential_proof_list;
    @BindArray(R.array.subscriber_category_list) public String[] subscriber_category_list;
    /**
     * One adapter per grid; createCAF reads each one's getSelectedItemTag, and initAdapter
     * replaces all five every time it runs.
     */
    private SelectionItemAdapter paymentModeAdapter, idProofAdapter, addressProofAdapter, residentialProofAdapter, subscriberCategoryAdapter;
    /**
     * Built once in initList from the bound string arrays and reused by every later initAdapter
     * call.
     */
    private ArrayList<Object> paymentModeList, idProofList, addressProofList, residentialProofList, subscriberCategoryList;
    @BindView(R.id.rv_id_proof) public RecyclerView rv_id_proof;
    @BindView(R.id.rv_address_proof) public RecyclerView rv_address_proof;
    @BindView(R.id.rv_residential_proof) public RecyclerView rv_residential_proof;
    @BindView(R.id.rv_subscriber_category) public RecyclerView rv_subscriber_category;
    @BindView(R.id.ll_subscriber_category_name) public LinearLayout ll_subscriber_category_name;
    @BindView(R.id.et_cheque_amount) public EditText et_cheque_amount;
    @BindView(R.id.et_cheque_date) public EditText et_cheque_date;
    @BindView(R.id.et_cheque_number) public EditText et_cheque_number;
    @BindView(R.id.et_bank_name) public EditText et_bank_name;
    @BindView(R.id.et_subscriber_category_name) public EditText et_subscriber_category_name;
    @BindView(R.id.lltPart2) public LinearLayout lltPart2;
    @BindView(R.id.bt_create_caf) public  Button bt_create_caf;
    @BindView(R.id.btSubmit) public Button btSubmit;
    @BindView(R.id.etCustomerId) public EditText etCustomerId;
    @BindView(R.id.etTitle) public EditText etTitle;
    @BindView(R.id.etAddress1) public EditText etAddress1;
    @BindView(R.id.etAddress2) public EditText etAddress2;
    @BindView(R.id.etFirstName) public EditText etFirstName;
    @BindView(R.id.etLastName) public EditText etLastName;
    @BindView(R.id.etMobile) public EditText etMobile;
    @BindView(R.id.etEmail) public EditText etEmail;
    @BindView(R.id.ll_payment_mode_cheque) public LinearLayout ll_payment_mode_cheque;
    @BindView(R.id.et_base_pack) public EditText et_base_pack;
    @BindView(R.id.et_residing_date) public EditText et_residing_date;
    @BindView(R.id.cb_term_condition) public CheckBox cb_term_condition;
    /**
     * Signature data from the last successful capture; null until one arrives and after each
     * reset, and passed to createCAF as it is.
     */
    @Nullable private String signatureImage;
    @BindView(R.id.signatureLayout) public LinearLayout signatureLayout;
    /**
     * Set in onAttach and used for adapters, dialogs and casts to AppCompatActivity, so the host
     * activity must be an AppCompatActivity.
     */
    private Context mContext;
    /**
     * Replaced on every capture and cleared once its result arrives.
     */
    private DetachableResultReceiver mReceiver;
    private CAFPresenterImpl cafPresenter;
    /**
     * Static entry point that lets the checkbox listener reach the private state method.
     */
    public static void refreshCreateCAFButtonState(ECRFFragment fragment) {
        fragment.changeCreateCAFButtonState();
    }
    /**
     * Requested together; the result handler reads only the first entry's grant result, so this
     * order matters.
     */
    public String[] storagePermissions  = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };

    /**
     * Matched in onRequestPermissionsResult to recognise this request's answer.
     */
    private int permsRequestCode = 200;
    /**
     * The button follows the checkbox: unchecked gives a disabled button at 0.3 alpha, checked
     * gives an enabled one at full alpha.
     */
    private void changeCreateCAFButtonState() {
        bt_create_caf.setEnabled(cb_term_condition.isChecked());
        bt_create_caf.setAlpha(cb_term_condition.isChecked() ? 1.0f : 0.3f);}
     private void init() {

        // On Android 13 (API 33, TIRAMISU) and later the signature section is hidden; below that
        // it is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            signatureLayout.setVisibility(View.GONE);
        }else {
            signatureLayout.setVisibility(View.VISIBLE);
        }
        // The presenter receives this fragment as its view, and the click handlers need it before
        // they can run.
        cafPresenter = new CAFPresenterImpl(mContext, ECRFFragment.this);
        // initList reads the BindArray fields, so this must run after ButterKnife has bound the
        // view.
        initList();}
    private void initAdapter() {
         // Each grid has two columns and gets its own layout manager, because a RecyclerView's
         // LayoutManager cannot be shared with another RecyclerView.
         GridLayoutManager gridLayoutManager1 = new GridLayoutManager(mContext, 2);
         idProofAdapter = new SelectionItemAdapter(mContext, idProofList);
         rv_id_proof.setLayoutManager(gridLayoutManager1);
         rv_id_proof.setAdapter(idProofAdapter);
         GridLayoutManager gridLayoutManager2 = new GridLayoutManager(mContext, 2);
         addressProofAdapter = new SelectionItemAdapter(mContext, addressProofList);
         rv_address_proof.setLayoutManager(gridLayoutManager2);
         rv_address_proof.setAdapter(addressProofAdapter);
         GridLayoutManager gridLayoutManager3 = new GridLayoutManager(mContext, 2);
         residentialProofAdapter = new SelectionItemAdapter(mContext, residentialProofList);
         rv_residential_proof.setLayoutManager(gridLayoutManager3);
         rv_residential_proof.setAdapter(residentialProofAdapter);
         GridLayoutManager gridLayoutManager4 = new GridLayoutManager(mContext, 2);
         subscriberCategoryAdapter = new SelectionItemAdapter(mContext, subscriberCategoryList);
         rv_subscriber_category.setLayoutManager(gridLayoutManager4);
         rv_subscriber_category.setAdapter(subscriberCategoryAdapter);
         GridLayoutManager gridLayoutManager5 = new GridLayoutManager(mContext, 2);
         paymentModeAdapter = new SelectionItemAdapter(mContext, paymentModeList);
         rv_payment_mode.setLayoutManager(gridLayoutManager5);
         rv_payment_mode.setAdapter(paymentModeAdapter);
         // Listeners are attached to the adapters just created, which is why each rebuild
         // reattaches them.
         initListener();}
    private void initList() {
        // Each string array becomes a list of selectable items wrapped by
        // DefaultSingleSelectionObject.getList.
        paymentModeList = new DefaultSingleSelectionObject().getList(Arrays.asList(payment_mode_list));
        idProofList = new DefaultSingleSelectionObject().getList(Arrays.asList(id_proof_list));
        addressProofList = new DefaultSingleSelectionObject().getList(Arrays.asList(address_proof_list));
        residentialProofList = new DefaultSingleSelectionObject().getList(Arrays.asList(residential_proof_list));
        subscriberCategoryList = new DefaultSingleSelectionObject().getList(Arrays.asList(subscriber_category_list));
        initAdapter();
    }
    private void initListener() {
        // Only these two grids are listened to, because only their choices show or hide extra
        // fields.
        subscriberCategoryAdapter.setOnItemSelectedListener(this);
        paymentModeAdapter.setOnItemSelectedListener(this);
        cb_term_condition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                cb_term_condition.setChecked(isChecked);
                // Refreshes the create button whenever the user toggles the checkbox.
                refreshCreateCAFButtonState(ECRFFragment.this);
            }
        });
    }

    /**
     * Hides the preview, restores the placeholder drawable and drops the stored signature, so a
     * reset form never submits an old signature.
     */
    private void setDefaultSignatureImage(){
         iv_signature.setVisibility(View.GONE);
         iv_signature.setImageResource(R.drawable.dummy_image);
         signatureImage=null;}
    /**
     * With show true, after a customer is found, Submit is hidden, the second section appears and
     * the customer ID field is locked with the "off" background. With show false, the whole form
     * goes back to its empty state.
     */
    private void showCustomerDetails(boolean show) {
        btSubmit.setVisibility(show ? View.GONE : View.VISIBLE);
        lltPart2.setVisibility(show ? View.VISIBLE : View.GONE);
        etCustomerId.setClickable(!show);
        etCustomerId.setEnabled(!show);
        etCustomerId.setBackgroundResource(show ? R.drawable.editbox_background_off : R.drawable.editbox_background);
        if (!show) {
            // Passing null fills the fields from an empty Customer and does not call back into
            // this method, so this reset does not loop.
            displayCustomerDetails(null);
            ll_subscriber_category_name.setVisibility(View.GONE);
            ll_payment_mode_cheque.setVisibility(View.GONE);
            et_cheque_amount.setText("");
            et_cheque_date.setText("");
            et_cheque_number.setText("");
            et_bank_name.setText("");
            et_subscriber_category_name.setText("");
            et_residing_date.setText("");
            cb_term_condition.setChecked(false);
            // Sets the button state directly after unchecking, so the button ends up disabled
            // whether or not the listener fires.
            changeCreateCAFButtonState();
            setDefaultSignatureImage();
            // Builds fresh adapters over the same lists and reattaches their listeners.
            initAdapter();}}
    /**
     * The receiver is sent to the dialog as the "extra_receiver" argument. The dialog is shown
     * through the activity's support fragment manager, and its result comes back to
     * onReceiveResult on this thread's Handler.
     */
    public void captureSignature(){
        mReceiver = new DetachableResultReceiver(new Handler());
        mReceiver.setReceiver(this);
        SignatureFragment fragment = new SignatureFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra_receiver", mReceiver);
        fragment.setArguments(args);
        fragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), SignatureFragment.class.getSimpleName());}
    /**
     * Bound to Cancel; returns the form to the customer ID entry step.
     */
    @OnClick(R.id.btCancel) public void clearData(){
        showCustomerDetails(false);}
    /**
     * Only the customer ID is trimmed; the other texts are sent as typed. Cheque and category-name
     * fields are sent even when their sections are hidden.
     */
    @OnClick(R.id.bt_create_caf) public void createCAF(){
        cafPresenter.createCAF(etCustomerId.getText().toString().trim(),  residentialProofAdapter.getSelectedItemTag(),
                idProofAdapter.getSelectedItemTag(), addressProofAdapter.getSelectedItemTag(),  subscriberCategoryAdapter.getSelectedItemTag(),
                et_subscriber_category_name.getText().toString(), signatureImage,et_residing_date.getText().toString(),
                et_cheque_amount.getText().toString(),et_cheque_date.getText().toString(),et_cheque_number.getText().toString(),
                et_bank_name.getText().toString(), paymentModeAdapter.getSelectedItemTag());}
    /**
     * Called by the presenter after a successful create; resets the form for the next customer.
     */
    @Override
    public void createECAFSuccess() {
        clearData();
    }
    @Override
    public void displayCustomerDetails(@Nullable Customer customer) {
        // For null, an empty Customer supplies blank values and the section layout is left
        // unchanged. For a real customer, the second section is revealed before the fields are
        // filled.
        if (customer == null) {
            customer = new Customer();
        } else {
            showCustomerDetails(true);
        }
        etCustomerId.setText(customer.getCustomerId());
        etTitle.setText(customer.getTitle());
        etFirstName.setText(customer.getFirstname());
        etLastName.setText(customer.getLastname());
        etEmail.setText(customer.getEmail());
        etMobile.setText(customer.getMobileNo());
        etAddress1.setText(customer.getAddress1());
        etAddress2.setText(customer.getAddress2());
        et_base_pack.setText(customer.getSoftwareProductName());
        et_hardware_pack.setText(customer.getHardwareProductName());
        etCustomerId.setSelected(true);
        etTitle.setSelected(true);
        etFirstName.setSelected(true);
        etLastName.setSelected(true);
        etEmail.setSelected(true);
        etMobile.setSelected(true);
        etAddress1.setSelected(true);
        etAddress2.setSelected(true);
        et_base_pack.setSelected(true);
        et_hardware_pack.setSelected(true);}
    /**
     * Bound to Submit; sends the trimmed ID to the presenter, which answers through
     * displayCustomerDetails or showMessage.
     */
    @OnClick(R.id.btSubmit) public void getCustomerDetails() {
        cafPresenter.getCustomerDetails(etCustomerId.getText().toString().trim());}
    @Override
    public void hideProgress() {
        // Skips the dismissal if the fragment was never attached.
        if (mContext != null) {
            ProgressDialogUtility.dismissDialog();}}
    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        // Stored before onCreateView, so init and the adapters always have a context.
        mContext = context;}
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_crf, container, false);
        // Binding must come before init, which reads both the bound views and the arrays.
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }
    @Override
    public void onItemSelected(View v, int pos, Object itemObject) {
        DefaultSingleSelectionObject selectionObject = (DefaultSingleSelectionObject) itemObject;
        switch (v.getId()) {
            case R.id.rv_payment_mode:
                ll_payment_mode_cheque.setVisibility(selectionObject.getTag().equals("cheque") ? View.VISIBLE : View.GONE);
                break;
            case R.id.rv_subscriber_category:
                ll_subscriber_category_name.setVisibility(selectionObject.getTag().equals("other") ? View.VISIBLE : View.GONE);
                break;
        }}
    @Override
    public void onReceiveResult(int resultCode,@NonNull Bundle resultData) {
        // Only RESULT_OK updates the preview and stored signature; any other code keeps the
        // previous ones.
        if (resultCode == Activity.RESULT_OK) {
            iv_signature.setVisibility(View.VISIBLE);
            signatureImage=resultData.getString("signature_result");
            iv_signature.setImageBitmap(resultData.getParcelable("signature_bitmap"));}
        // Runs for every result code, so this receiver stops calling the fragment after one
        // result.
        mReceiver.clearReceiver();}
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        // Ignores other request codes and empty results, which arrive when the request is
        // interrupted.
        if (permsRequestCode == requestCode && grantResults.length > 0) {
            // Only the first grant result (read storage, by the array's order) decides.
            boolean StorageAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (StorageAccepted){
                captureSignature();
            }else{
                // A true rationale means the user denied but can still be asked again, so a short
                // prompt is shown. False after a denial means the system will not ask again, so
                // the user is sent to settings.
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) || shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)){
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED){
                            Toast.makeText(mContext,"Please allow the storage permission", Toast.LENGTH_LONG).show();
                    }}
                else{
                    Toast.makeText(mContext,"Permission denied so please Go to setting enable the storage permission", Toast.LENGTH_LONG).show();}}}}
    @Override
    public void onStop(){
        super.onStop();
        // Closes any progress dialog when the fragment stops, unless the activity is finishing.
        if (mContext != null && getActivity() != null && !getActivity().isFinishing())
            ProgressDialogUtility.dismissDialog();}
    /**
     * From API 23 storage permissions are granted at runtime: capture only when both are held,
     * otherwise ask for both. Below 23 they are granted at install, so capture starts at once.
     */
    @OnClick(R.id.bt_signature) public void percall(){if(Build.VERSION.SDK_INT>=23) {
            if(ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED){ captureSignature();
            }else{ requestPermissions(storagePermissions,permsRequestCode);}}
        else{ captureSignature();}}
    /**
     * The date picker writes the chosen date back into the field in dd/MM/yyyy format; the
     * residing date below works the same way.
     */
    @OnClick(R.id.et_cheque_date) public void setChequeDate() {
        SelectDateFragment.newInstance(et_cheque_date, "dd/MM/yyyy").show(
                ((AppCompatActivity) mContext).getSupportFragmentManager(), "DatePicker");}
    @OnClick(R.id.et_residing_date) public void setResidingDate() {
        SelectDateFragment.newInstance(et_residing_date, "dd/MM/yyyy").show(
                ((AppCompatActivity) mContext).getSupportFragmentManager(), "DatePicker");}
    /**
     * Shows whatever drawable is currently in the preview at full screen.
     */
    @OnClick(R.id.iv_signature) public void showFullScreenImage() {
        ImageDialogFragment.newInstance((iv_signature).getDrawable())
                .show(getFragmentManager(), ImageDialogFragment.class.getSimpleName());}
    @Override
    public void showMessage(String title, String message) {
        // Skipped when detached, since the dialog needs a context.
        if (mContext != null)
            AlertDialogUtility.showMessage(mContext, title, message);}
    @Override
    public void showProgress(String s) {
        // Same guard as showMessage; the dialog is closed again in hideProgress or onStop.
        if (mContext != null)
            ProgressDialogUtility.showDialog(mContext, s);}
    @OnClick(R.id.tv_term_condition)public void showTermsConditions(){
        // Opens the terms page in the in-app web view, with the page address passed under the
        // "ECRF" extra.
        Intent intent1 = new Intent(mContext, WebViewActivity.class);
        intent1.putExtra("ECRF", "https://portal.example/lco/newecrf");
        startActivity(intent1);
    }}
