/*
 * Fetches a customer's products one page at a time and appends every page to one list that the
 * adapter shows. Submit checks the id, cancels any request still running, clears the list and the
 * search box, and asks for page 1. Each success appends its rows; a full page of 15 asks for the
 * next page, so the chain stops on a short page or an error. The search box filters the loaded
 * list through adapter.filter.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.adapters.ProductsOfCustomerListAdapter;
import com.evritix.nxtdigital.lcoapp.apis.CustomerProductListApi;
import com.evritix.nxtdigital.lcoapp.objects.Products;
import com.evritix.nxtdigital.lcoapp.utils.AlertDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;
import com.evritix.nxtdigital.lcoapp.utils.Utility;
import com.evritix.nxtdigital.lcoapp.widget.SimpleTextWatcher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lists the products of the customer whose id is entered, page after page of 15, with a text
 * filter.
 */
public class CustomerProductFragment extends Fragment implements CustomerProductListApi.CustomerProductListApiInterface {

    /**
     * A page shorter than this ends the chain. For example, 15, 15 and 4 rows make three requests
     * and 34 products.
     */
    private static final int ITEMS_PER_PAGE = 15;
    private final ArrayList<Products> products = new ArrayList<>();
    private ProductsOfCustomerListAdapter adapter;
    /**
     * Only the latest request is kept, so a new submit or onDestroyView can cancel it.
     */
    private CustomerProductListApi customerProductListApi;
    private EditText etCustomerId, etSearch;
    /**
     * Counts from 1; onFetchCustomerProductListFailure uses page 1 to tell a real error from the
     * end of the pages.
     */
    private int page;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_product, container, false);
        etCustomerId = view.findViewById(R.id.etCustomerId);
        etSearch = view.findViewById(R.id.search_plan);
        RecyclerView rvProducts = view.findViewById(R.id.rvProducts);
        rvProducts.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ProductsOfCustomerListAdapter(requireContext(), products);
        rvProducts.setAdapter(adapter);
        view.findViewById(R.id.btSubmit).setOnClickListener(v -> fetchProducts());
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                adapter.filter(s.toString());
            }
        });
        return view;
    }

    private void fetchProducts() {
        Utility.hideSoftKeyboard(getContext(), etCustomerId);
        String customerId = etCustomerId.getText().toString().trim();
        // When the id fails nullCheck, an error is shown and no request is made.
        if (!Utility.nullCheck(customerId)) {
            AlertDialogUtility.showError(getContext(), getString(R.string.enter_can_stb_smc));
            return;
        }
        if (customerProductListApi != null)
            customerProductListApi.cancel();
        products.clear();
        // Clearing the search text fires the watcher, so the adapter filters with "" over the
        // emptied list.
        etSearch.setText("");
        adapter.notifyDataSetChanged();
        // Each new submit restarts at page 1, while the previous chain was cancelled above.
        page = 1;
        ProgressDialogUtility.showDialog(getContext(), "Fetching products...");
        fetchPage(customerId);
    }

    private void fetchPage(String customerId) {
        customerProductListApi = new CustomerProductListApi(getContext(), this, customerId, page);
        customerProductListApi.fetchCustomerProductList();
    }

    @Override
    public void onFetchCustomerProductListSuccess(JSONArray result, String cannoString) {
        // Answers arriving after the view is gone are dropped, so no dialog or adapter is touched.
        if (getView() == null)
            return;
        // The progress dialog belongs to the first page; later pages load without one.
        ProgressDialogUtility.dismissDialog();
        for (int i = 0; i < result.length(); i++) {
            try {
                products.add(new Products(result.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        adapter.notifyDataSetChanged();
        if (result.length() == ITEMS_PER_PAGE) {
            page++;
            // The next page is asked for with the id passed back in this callback, not the current
            // text of the box.
            fetchPage(cannoString);
        }
    }

    @Override
    public void onFetchCustomerProductListFailure(int errorCode, String errorMessage) {
        if (getView() == null)
            return;
        ProgressDialogUtility.dismissDialog();
        // After the first page, an error only means that there are no more pages.
        if (page == 1)
            AlertDialogUtility.showError(getContext(), errorMessage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the request still running so no callback arrives for this view.
        if (customerProductListApi != null)
            customerProductListApi.cancel();
        ProgressDialogUtility.dismissDialog();
    }
}
