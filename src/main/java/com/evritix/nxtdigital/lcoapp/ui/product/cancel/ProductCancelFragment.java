/*
 * Screen for cancelling a customer's products. The user enters a customer ID, the presenter looks
 * the customer up and fills a selectable product list, and the checked products go back to the
 * presenter for cancellation. The presenter drives the form through bindCustomer, bindAdapter,
 * error and onCancelled, while the fragment owns the form state and resets it through
 * onCancelClicked. The list adapter reports each selection change through addPack, which keeps the
 * select-all box in step. The presenter is created in onCreateView and detached in onDestroy.
 */
package com.evritix.nxtdigital.lcoapp.ui.product.cancel;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.adapters.ProductListMultiSelectionMultiTPAdapter2;
import com.evritix.nxtdigital.lcoapp.apis.StatusCode;
import com.evritix.nxtdigital.lcoapp.base.ValidationException;
import com.evritix.nxtdigital.lcoapp.objects.Customer;
import com.evritix.nxtdigital.lcoapp.objects.ProductStatus;
import com.evritix.nxtdigital.lcoapp.objects.Products;
import com.evritix.nxtdigital.lcoapp.ui.product.cancel.mvp.ProductCancelContract;
import com.evritix.nxtdigital.lcoapp.ui.product.cancel.mvp.ProductCancelPresenter;
import com.evritix.nxtdigital.lcoapp.ui.product.cancel.mvp.ProductCancelRepository;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.widget.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class ProductCancelFragment extends Fragment
        implements ProductCancelContract.View, ProductListMultiSelectionMultiTPAdapter2.AddPackInterface {

    @BindView(R.id.progressLay)
    public FrameLayout progressLay;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.txtEmptyView)
    public TextView txtEmptyView;

    @BindView(R.id.etCustomerName)
    public EditText etCustomerName;

    @BindView(R.id.btnSelectAll)
    public CheckedTextView btnSelectAll;

    @BindView(R.id.btSubmit)
    public Button btSubmit;

    @BindView(R.id.groupContent)
    public Group groupContent;

    @BindView(R.id.search_plan)
    public EditText search_plan;

    @BindView(R.id.etCustomerId)
    public EditText etCustomerId;

    @BindView(R.id.groupCustomerName)
    public Group groupCustomerName;

    /**
     * Adapter of the current product list. bindAdapter replaces it, the select-all click re-reads
     * it from the RecyclerView, and the search box filters through it.
     */
    private ProductListMultiSelectionMultiTPAdapter2 adapter;

    /**
     * Read from the "productCancel" argument and passed with every customer lookup.
     */
    private boolean isRefund;

    /**
     * Nullable because it is only set in onCreateView, so every use checks it first.
     */
    @Nullable
    private ProductCancelContract.Presenter presenter;

    private Unbinder unbinder;

    /**
     * The result dialog currently shown, kept so that a newer dialog or onDestroy can dismiss it.
     */
    private AlertDialog alertDialog;

    /**
     * Positive-button handler of the result dialog. Once the user acknowledges the results, the
     * form is cleared for the next customer.
     */
    private void dismissAndCancel(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        onCancelClicked();
    }

    private void showDialog(SpannableStringBuilder stringBuilder) {
        // Any earlier dialog is dismissed first, so at most one result dialog is open. With no
        // context, no dialog is shown.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        if (getContext() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("Result");
            builder.setMessage(stringBuilder);
            builder.setPositiveButton(R.string.ok, this::dismissAndCancel);
            alertDialog = builder.show();
        }
    }

    @Override
    public void addPack(boolean status, String pack) {
        ProductListMultiSelectionMultiTPAdapter2 adapter =
                (ProductListMultiSelectionMultiTPAdapter2) recyclerView.getAdapter();
        if (adapter != null) {
            btnSelectAll.setChecked(adapter.isCheckedAll());
        }
    }

    @Override
    public void bindAdapter(List<Products> data) {
        groupContent.setVisibility(View.VISIBLE);
        search_plan.setVisibility(View.VISIBLE);
        // data must be an ArrayList, because it is cast to one for the adapter.
        adapter = new ProductListMultiSelectionMultiTPAdapter2(this, (ArrayList<Products>) data);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindCustomer(Customer customer) {
        // Once a customer is found, the ID field is locked and the fetch button hidden. This keeps
        // the ID later sent with cancelProduct the same as the customer shown. onCancelClicked
        // undoes all of this.
        btSubmit.setVisibility(View.GONE);
        etCustomerId.setEnabled(false);
        groupCustomerName.setVisibility(View.VISIBLE);
        etCustomerName.setText(String.format("%s %s", customer.getFirstname(), customer.getLastname()));
    }

    @Override
    public void cancelProducts() {
        ProductListMultiSelectionMultiTPAdapter2 listAdapter =
                (ProductListMultiSelectionMultiTPAdapter2) recyclerView.getAdapter();
        // With no adapter, no product list is bound yet, so nothing happens. An empty selection
        // shows an error instead of reaching the presenter.
        if (listAdapter != null) {
            List<Products> productsList = listAdapter.getCheckedItems();
            if (productsList.isEmpty()) {
                AlertDialogUtility.showMessage(getContext(), getResources().getString(R.string.error),
                        "Please select any product.");
                return;
            }
            if (presenter != null) {
                presenter.cancelProduct(etCustomerId.getText().toString(), productsList);
            }
        }
    }

    @Override
    public void dismissProgress() {
        // The overlay only moves between VISIBLE and GONE. showProgress leaves an INVISIBLE
        // overlay untouched.
        if (progressLay.getVisibility() == View.VISIBLE) {
            progressLay.setVisibility(View.GONE);
        }
    }

    @Override
    public void error(int errorCode, String message) {
        // these error codes reset the form before the message is shown
        switch (errorCode) {
            case StatusCode.INVALID_PRODUCT:
            case StatusCode.NO_PRODUCT:
                onCancelClicked();
                break;
        }
        // Every error code, including the reset cases above, ends with the message dialog.
        AlertDialogUtility.showMessage(getContext(), getResources().getString(R.string.error), message);
    }

    @Override
    public List<ProductStatus> filter(List<ProductStatus> productStatusList, String status) {
        List<ProductStatus> filterList = new ArrayList<>();
        for (ProductStatus productStatus : productStatusList) {
            if (productStatus.getProductStatus().equals(status)) {
                filterList.add(productStatus);
            }
        }
        return filterList;
    }

    @Override
    public void init() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @OnClick({R.id.btCancel, R.id.btSubmit, R.id.btnSelectAll, R.id.btSubmitProduct})
    public void onViewClicked(View view) {
        // One handler serves four buttons and dispatches on the clicked view's ID.
        switch (view.getId()) {
            case R.id.btSubmitProduct:
                cancelProducts();
                break;
            case R.id.btCancel:
                onCancelClicked();
                break;
            case R.id.btSubmit:
                try {

                    // Clearing the search box fires the text watcher, which passes an empty query
                    // to the current adapter before the new lookup.
                    search_plan.setText("");
                    if (presenter != null) {
                        presenter.fetchCustomerInfo(etCustomerId.getText().toString(), isRefund);
                    }
                } catch (ValidationException e1) {
                    dismissProgress();
                    AlertDialogUtility.showMessage(getContext(), getResources().getString(R.string.error),
                            getResources().getString(R.string.error_customer_id));
                }
                break;
            case R.id.btnSelectAll:
                // The box is toggled by hand here, and its new state is then applied to every row
                // through selectAll.
                btnSelectAll.setChecked(!btnSelectAll.isChecked());
                adapter = (ProductListMultiSelectionMultiTPAdapter2) recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.selectAll(btnSelectAll.isChecked());
                }
                break;
        }
    }

    @Override
    public void onCancelClicked() {
        etCustomerId.setText("");
        etCustomerName.setText("");
        btnSelectAll.setChecked(false);
        recyclerView.setAdapter(null);
        etCustomerId.setEnabled(true);
        btSubmit.setVisibility(View.VISIBLE);
        groupCustomerName.setVisibility(View.GONE);
        search_plan.setVisibility(View.GONE);
        groupContent.setVisibility(View.GONE);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onCancelled(List<ProductStatus> productStatusList) {
        // Builds the result text with a bold heading for each status group, in the order Success,
        // Failed, Pending, each followed by one product name per line. A group with no entries
        // gets no heading, and statuses other than these three are not shown. For example, SUCCESS
        // "A" plus PENDING "B" yields "Success\nA\nPending\nB\n".
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        List<ProductStatus> success = filter(productStatusList, "SUCCESS");
        List<ProductStatus> failed = filter(productStatusList, "FAILED");
        List<ProductStatus> pending = filter(productStatusList, "PENDING");
        if (!success.isEmpty()) {
            SpannableString heading = new SpannableString("Success");
            heading.setSpan(new StyleSpan(Typeface.BOLD), 0, heading.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(heading).append("\n");
            for (ProductStatus productStatus : success) {
                builder.append(productStatus.getProductName()).append("\n");
            }
        }

        if (!failed.isEmpty()) {
            SpannableString heading = new SpannableString("Failed");
            heading.setSpan(new StyleSpan(Typeface.BOLD), 0, heading.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(heading).append("\n");
            for (ProductStatus productStatus : failed) {
                builder.append(productStatus.getProductName()).append("\n");
            }
        }

        if (!pending.isEmpty()) {
            SpannableString heading = new SpannableString("Pending");
            heading.setSpan(new StyleSpan(Typeface.BOLD), 0, heading.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(heading).append("\n");
            for (ProductStatus productStatus : pending) {
                builder.append(productStatus.getProductName()).append("\n");
            }
        }
        // An empty status list still opens the dialog, with an empty message.
        showDialog(builder);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_cancel, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments leave isRefund false.
            isRefund = bundle.getBoolean("productCancel");
        }
        // A new presenter and repository are made for each view creation. The views are bound
        // before attach, so any View callback finds its fields already set.
        presenter = new ProductCancelPresenter(new ProductCancelRepository(getContext()));
        presenter.attach(this);
        // Each change to the search text filters the current adapter.
        search_plan.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (adapter != null) {
                    adapter.filter(editable.toString());
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed so it does not outlive the fragment, and then the presenter is
        // detached.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // After unbind, every bound view field of this fragment is null.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void showProgress() {
        if (progressLay.getVisibility() == View.GONE) {
            progressLay.setVisibility(View.VISIBLE);
        }
    }

}
