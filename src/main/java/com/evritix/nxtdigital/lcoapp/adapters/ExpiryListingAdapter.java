/*
 * Lists Expiry records (customer id and name, box serial, expiry date and a details link) in a
 * RecyclerView that has per-row check boxes, a retry button and paged loading. setUpPagination
 * adds a scroll listener that asks the PageChangeCallback for the next page once a full page has
 * been scrolled through. The caller then delivers the rows through setItems with a page number,
 * which clears the loading flag and either replaces or appends the list. Each bind reads its row
 * from items, restores the selection from checkedItems, sends retry taps to ButtonClick and opens
 * DetailsActivity when the details text is tapped.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.DetailsActivity;
import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.interfaces.PageChangeCallback;
import com.evritix.nxtdigital.lcoapp.interfaces.ViewDetailClickListener;
import com.evritix.nxtdigital.lcoapp.objects.Expiry;
import com.evritix.nxtdigital.lcoapp.utils.LogEvent;
import com.evritix.nxtdigital.lcoapp.utils.RecyclerViewPositionHelper;
import com.evritix.nxtdigital.lcoapp.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class ExpiryListingAdapter extends RecyclerView.Adapter<ExpiryListingAdapter.AddOnHolder> {
    /**
     * This is the page size. If the total row count is not a multiple of 15, the last page came
     * back short, so no further page is requested.
     */
    private static final int ITEMS_PER_PAGE = 15;
    /**
     * Being static, this flag is shared by all instances, and each constructor resets it to false.
     */
    private static boolean isEnabled;
    private PageChangeCallback changeCallback;
    private ViewDetailClickListener channelClickListener;
    private CheckBox checkbox;
    private ArrayList<Expiry> customerPlans;
    private String type;
    /**
     * Set when a page is requested and cleared by pageLoadEnded or by setItems with a page number,
     * so only one request is pending at a time.
     */
    private boolean isLoading = false;
    /**
     * Once setLastPage sets this, nothing in this class resets it, so paging stops for this
     * adapter from then on.
     */
    private boolean isLastPage = false;
    /**
     * Holds the rows the user has ticked. It survives rebinding and is matched with contains and
     * remove, which rely on Expiry.equals.
     */
    private ArrayList<Expiry> checkedItems = new ArrayList<>();
    private int currentPage = 1;
    private ArrayList<Expiry> items;
    private ArrayList<Expiry> originalList;
    private ButtonClick buttonClick;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerViewPositionHelper recyclerViewPositionHelper = RecyclerViewPositionHelper.createHelper(recyclerView);
            int visibleItemCount = recyclerView.getChildCount();
            int totalItemCount = recyclerView.getLayoutManager() != null ? recyclerView.getLayoutManager().getItemCount() : 0;
            int firstVisiblePosition = recyclerViewPositionHelper.findFirstVisibleItemPosition();
            // Request the next page once the end of a full page has been scrolled into view
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Worked example: with 30 rows and 10 visible starting at position 20, 10 + 20 >=
                // 30 and 30 % 15 == 0, so nextPage = 30 / 15 + 1 = 3. With 28 rows, 28 % 15 = 13,
                // so no page is requested.
                if ((visibleItemCount + firstVisiblePosition) >= totalItemCount &&
                        firstVisiblePosition >= 0 && (totalItemCount % ITEMS_PER_PAGE == 0) &&
                        !isLastPage() && isPageNotLoading()) {

                    int nextPage = totalItemCount / ITEMS_PER_PAGE + 1;
                    // The flag is set before the callback, so later idle events are ignored until
                    // the page arrives.
                    pageLoadStart();
                    if (changeCallback != null) {
                        changeCallback.onPageChanged(nextPage);
                    }
                }
            }
        }
    };

    public ExpiryListingAdapter(ArrayList<Expiry> items, ButtonClick buttonClick) {
        this.items = items;
        this.buttonClick = buttonClick;
        // ArrayList.clone is shallow: this gives a separate list that shares the same Expiry
        // objects.
        this.originalList = (ArrayList<Expiry>) items.clone();
        isEnabled = false;
    }

    private boolean isLastPage() {
        return isLastPage;
    }

    private boolean isPageNotLoading() {
        return !isLoading;
    }

    private void pageLoadStart() {
        isLoading = true;
    }

    public static void setIsEnabled(boolean b) {
        isEnabled = b;
    }

    /**
     * The lists are emptied in place, so any caller that still holds one of them, such as the list
     * first passed in, sees it emptied too.
     */
    public void clear() {
        if (items != null)
            items.clear();
        if (checkedItems != null)
            checkedItems.clear();
        if (originalList != null)
            originalList.clear();
        if (customerPlans != null)
            customerPlans.clear();
        notifyDataSetChanged();
    }

    /**
     * The selected flags are cleared before the list is emptied, so the rebind that follows shows
     * every box unchecked.
     */
    public void clearSelection() {
        if (checkedItems != null) {
            for (Expiry checked : checkedItems)
                checked.setSelected(false);
            checkedItems.clear();
        }
        notifyDataSetChanged();
    }

    @NonNull
    public ArrayList<Expiry> getCheckedItems() {
        return checkedItems;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ArrayList<Expiry> getItems() {
        return items;
    }

    /**
     * Reads each item's isSelected flag. bind() sets that flag from checkedItems and a checkbox tap
     * sets it, while checkedItems is kept separately.
     */
    public List<Expiry> getSelectedItems() {
        List<Expiry> selectedItems = new ArrayList<>();
        for (Expiry item : items) {
            if (item.isSelected()) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    public void pageLoadEnded() {
        isLoading = false;
    }

    public void removeScrollListener(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(scrollListener);
    }

    public void setChannelClickListener(ViewDetailClickListener listener) {
        this.channelClickListener = listener;
    }

    /**
     * The current lists are cleared in place before the new list is stored. The argument must
     * therefore be a different list from the one already held, or it is emptied first. Page state
     * and the loading flag are left unchanged.
     */
    public void setItems(ArrayList<Expiry> items, String type) {
        getCheckedItems().clear();
        this.items.clear();
        originalList.clear();
        checkedItems.clear();
        if (customerPlans != null)
            customerPlans.clear();
        this.items = items;
        this.type = type;
        notifyDataSetChanged();
    }

    public void setLastPage() {
        isLastPage = true;
    }

    private void addToCheckedItems(Expiry item) {
        item.setSelected(true);
        checkedItems.add(item);
    }

    /**
     * Matches by serial number and returns false while customerPlans is null.
     */
    private boolean isCustomerPlan(Expiry item) {
        if (customerPlans == null)
            return false;
        for (Expiry customerItem : customerPlans) {
            if (customerItem.getSerialno().equals(item.getSerialno()))
                return true;
        }
        return false;
    }

    /**
     * Requires both a serial-number match and the selected flag on the stored item.
     */
    private boolean isPlanSelected(Expiry item) {
        if (checkedItems == null)
            return false;
        for (Expiry customerItem : checkedItems) {
            if (customerItem.getSerialno().equals(item.getSerialno()) && customerItem.isSelected())
                return true;
        }
        return false;
    }

    /**
     * Adds the item when the box is checked and removes it when unchecked, then copies the box
     * state onto the item so that getSelectedItems agrees with checkedItems.
     */
    private void onCheckBoxToggled(Expiry item, View view) {
        CheckBox checkBox = ((CheckBox) view);
        if (checkBox.isChecked())
            addToCheckedItems(item);
        else
            removeCheckedItems(item);
        item.setSelected(checkBox.isChecked());

    }

    private void removeCheckedItems(Expiry item) {
        checkedItems.remove(item);
    }

    /**
     * Paging only starts after this call; the callback is stored for the scroll listener, which
     * checks it for null before use.
     */
    public void setUpPagination(RecyclerView recyclerView, PageChangeCallback changeCallback) {
        this.changeCallback = changeCallback;
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onBindViewHolder(@NonNull AddOnHolder holder, int position) {
        // Holders are kept out of recycling, so each row keeps its own views; bind still rewrites
        // them on every call.
        holder.setIsRecyclable(false);
        holder.checkBox.setClickable(true);
        holder.bind();
    }

    @NonNull
    @Override
    public AddOnHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View leadView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expiry_item_base, parent, false);
        return new AddOnHolder(leadView);
    }

    /**
     * Example: page 1 replaces the list and sets currentPage to 1, so page 1 arriving again
     * replaces it again, while page 2 is appended. After a page-1 call, items and originalList are
     * the same list, so the append also grows originalList. Calling this method also ends the
     * loading state.
     */
    public void setItems(ArrayList<Expiry> newItems, int pageNumber, String type) {
        LogEvent.e("Set Items", String.valueOf(pageNumber));
        this.type = type;
        pageLoadEnded();
        if (pageNumber == 1) {
            currentPage = pageNumber;
            items = newItems;
            originalList = newItems;
        } else if (currentPage == pageNumber) {
            items = newItems;
            originalList = newItems;
        } else {
            if (items == null)
                items = new ArrayList<>();
            if (originalList == null)
                originalList = new ArrayList<>();
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public interface ButtonClick {
        /**
         * Receives the ids of the row whose retry button was tapped.
         */
        void click(String customerId, String productId, String contractId);
    }

    public class AddOnHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_cutomer_id)
        public TextView tv_cutomer_id;
        @BindView(R.id.tv_stb)
        public TextView tv_stb;
        @BindView(R.id.tv_customer_name)
        public TextView tv_customer_name;
        @BindView(R.id.Button)
        public Button Button;
        @BindView(R.id.checkBox)
        public CheckBox checkBox;
        @BindView(R.id.tv_expired_date)
        public TextView tv_expired_date;
        @BindView(R.id.tv_details)
        public TextView tv_details;


        public AddOnHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public void bind() {
            // The position is NO_POSITION while an adapter update is still pending; then nothing
            // is bound.
            int position = getAdapterPosition();

            // This method needs type to have been set by a setItems call, since the constructor
            // leaves it null and type.equals would throw.
            if (items.isEmpty())
                return;
            if (position != RecyclerView.NO_POSITION) {
                Expiry expiry = items.get(position);
                tv_customer_name.setText(expiry.getFirstname() + " " + expiry.getSurname());
                tv_cutomer_id.setText(expiry.getCustomerid());
                tv_stb.setText(expiry.getSerialno());

                // In the EXPIRY branch the product name is replaced straight away, so both
                // branches end up showing the same Utility.getDetails text. LinkMovementMethod
                // makes the links in that text respond to taps.
                if (type.equals("EXPIRY")) {
                    tv_details.setText(expiry.getProductname());
                    tv_details.setMovementMethod(LinkMovementMethod.getInstance());
                    tv_details.setText(Utility.getDetails(expiry, channelClickListener, "(" + "All" + " Plan Prices)"));

                } else {
                    tv_details.setMovementMethod(LinkMovementMethod.getInstance());
                    tv_details.setText(Utility.getDetails(expiry, channelClickListener, "(" + "All" + " Plan Prices)"));
                }


                tv_expired_date.setText(String.valueOf(expiry.getExpirydate()));
                // A YES value shows the retry button; otherwise the check box is shown. Neither
                // view is hidden here, so their starting visibility comes from the row layout.
                if ("YES".equals(expiry.getTryagain())) {
                    Button.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.VISIBLE);
                }
                Button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        buttonClick.click(expiry.getCustomerid(),expiry.getProductid(),expiry.getContractid());


                    }
                });

                Context context = itemView.getContext();

                tv_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!type.equals("EXPIRED")) {

                            Intent intent = new Intent(context, DetailsActivity.class);
                            intent.putExtra("customerid", expiry.getCustomerid());
                            intent.putExtra("type", type);
                            context.startActivity(intent);

                        }

                    }
                });

                // Both branches start DetailsActivity with the row's customer id and the current
                // type.
                tv_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (type.equals("EXPIRY")) {
                            Intent intent = new Intent(context, DetailsActivity.class);
                            intent.putExtra("customerid", expiry.getCustomerid());
                            intent.putExtra("type", type);
                            context.startActivity(intent);

                        } else {
                            Intent intent = new Intent(context, DetailsActivity.class);
                            intent.putExtra("customerid", expiry.getCustomerid());
                            intent.putExtra("type", type);
                            context.startActivity(intent);
                        }

                    }
                });

                // The item flag and the checkbox state come from checkedItems, which
                // survives rebinding. contains depends on Expiry.equals.
                expiry.setSelected(checkedItems.contains(expiry));
                if (checkedItems.contains(expiry)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }

                // A click listener is used rather than a checked-change listener, so the
                // setChecked calls above do not count as a toggle.
                checkBox.setOnClickListener(view -> onCheckBoxToggled(expiry, view));

            }
        }
    }
}
