/*
 * Shows a list of DefaultSingleSelectionObject rows as radio buttons and clears the previous
 * choice when another row is picked. The choice lives in two places: each object's selected flag,
 * and lastChecked/lastCheckedPos. Binding sets the latter from any row that binds as selected, and
 * clicks move it from the old row to the new one. getSelectedItemTag and getSelectedItemTitle read
 * the object at lastCheckedPos. OnItemSelectedListener receives the RecyclerView saved in
 * onAttachedToRecyclerView, along with the clicked position and object.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.DefaultSingleSelectionObject;

import java.util.ArrayList;

public class SelectionItemAdapter extends RecyclerView.Adapter {
    /**
     * View type for DefaultSingleSelectionObject elements. getItemViewType gives -1 for any other
     * element.
     */
    private final int DEFAULT_SINGLE_SELECTION = 0;
    private final ArrayList<Object> arrayList;
    @Nullable
    private RadioButton lastChecked = null;
    private Context mContext;
    private OnItemSelectedListener mOnItemSelectedListener;
    private RecyclerView mRecyclerView;
    /**
     * Starts at 0, but the getters first check lastChecked, so it is read only after a choice
     * exists.
     */
    private int lastCheckedPos = 0;

    public SelectionItemAdapter(Context context, ArrayList<Object> arrayList) {
        this.mContext = context;
        this.arrayList = arrayList;
    }

    private void bindDefaultSingleSelectionViewHolder(@NonNull DefaultSingleSelectionViewHolder defaultSingleSelectionViewHolder, int i) {
        if (arrayList.size() > 0) {
            final DefaultSingleSelectionObject defaultSingleSelectionObject = (DefaultSingleSelectionObject) arrayList.get(i);
            if (defaultSingleSelectionObject == null) {
                return;
            }

            defaultSingleSelectionViewHolder.radioButton.setText(defaultSingleSelectionObject.getTitle());
            defaultSingleSelectionViewHolder.radioButton.setChecked(defaultSingleSelectionObject.isSelected());
            // The tag is the row position. Clicks read it back and compare it with lastCheckedPos
            // to tell whether a recycled button still shows the old row.
            defaultSingleSelectionViewHolder.radioButton.setTag(i);

            // A row becomes the current choice when its object is selected and its button is
            // checked when bound.
            if (defaultSingleSelectionObject.isSelected() && defaultSingleSelectionViewHolder.radioButton.isChecked()) {
                lastChecked = defaultSingleSelectionViewHolder.radioButton;
                lastCheckedPos = i;
            }

            defaultSingleSelectionViewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RadioButton cb = (RadioButton) v;
                    int clickedPos = ((int) cb.getTag());
                    // Ignore a click on the item that is already checked, otherwise uncheck the previous one

                    if (cb == lastChecked && clickedPos == lastCheckedPos) {
                        return;
                    }

                    if (cb.isChecked()) {
                        if (null != lastChecked) {
                            // Example: the choice is on row 2, and its button has been recycled to
                            // show row 9, so its tag is 9. The button is left alone, but the
                            // object at row 2 is still deselected on the next line.
                            if ((int) lastChecked.getTag() == lastCheckedPos) {
                                lastChecked.setChecked(false);
                            }
                            ((DefaultSingleSelectionObject) arrayList.get(lastCheckedPos)).setSelected(false);
                        }
                        lastChecked = cb;
                        lastCheckedPos = clickedPos;

                    } else {
                        lastChecked = null;
                    }

                    ((DefaultSingleSelectionObject) arrayList.get(clickedPos)).setSelected(cb.isChecked());

                    if (mOnItemSelectedListener != null) {
                        // mRecyclerView is null if the adapter has not yet been attached to a
                        // RecyclerView.
                        mOnItemSelectedListener.onItemSelected(mRecyclerView, clickedPos, arrayList.get(clickedPos));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (this.arrayList.get(position) instanceof DefaultSingleSelectionObject) {
            return DEFAULT_SINGLE_SELECTION;
        }
        return -1;
    }

    /**
     * Looks up the object through lastCheckedPos. Returns "" when nothing
     * is checked.
     */
    public String getSelectedItemTag() {
        String tag = "";
        if (null != lastChecked) {
            tag = ((DefaultSingleSelectionObject) arrayList.get(lastCheckedPos)).getTag();
        }

        return tag;
    }

    @NonNull
    public String getSelectedItemTitle() {
        String title = "";
        if (null != lastChecked) {
            // Uses the same lastCheckedPos lookup as getSelectedItemTag and returns "" when
            // nothing is checked.
            title = String.valueOf(((DefaultSingleSelectionObject) arrayList.get(lastCheckedPos)).getTitle());
        }

        return title;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so that the selection listener can pass the RecyclerView as its view argument.
        mRecyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // Only rows of the single-selection type are bound; holders of any other type are left as
        // created.
        if (viewHolder.getItemViewType() == DEFAULT_SINGLE_SELECTION) {
            DefaultSingleSelectionViewHolder defaultSingleSelectionViewHolder = (DefaultSingleSelectionViewHolder) viewHolder;
            this.bindDefaultSingleSelectionViewHolder(defaultSingleSelectionViewHolder, i);
        }

    }

    @Nullable
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        DefaultSingleSelectionViewHolder defaultSingleSelectionViewHolder = null;
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        final View view;

        // Only this type inflates default_single_selection_item. Any other view type returns null
        // from here.
        if (i == DEFAULT_SINGLE_SELECTION) {
            view = inflater.inflate(R.layout.default_single_selection_item, viewGroup, false);
            defaultSingleSelectionViewHolder = new DefaultSingleSelectionViewHolder(view);
        }
        return defaultSingleSelectionViewHolder;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(View view, int pos, Object object);
    }

    public class DefaultSingleSelectionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rb_item)
        public RadioButton radioButton;

        public DefaultSingleSelectionViewHolder(@NonNull final View itemView) {
            super(itemView);
            // Fills radioButton through the binding class and throws if rb_item is missing from
            // the row.
            ButterKnife.bind(this, itemView);

            // Sets the view's selected state, not its checked state. Binding sets the checked
            // state from the object.
            radioButton.setSelected(true);
        }
    }
}
