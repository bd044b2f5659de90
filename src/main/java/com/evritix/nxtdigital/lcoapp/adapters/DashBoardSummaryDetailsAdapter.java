/*
 * Shows dashboard summary figures as a list of pie charts, one row per element of a mixed list of
 * Customerdata, PackageKeyValue, Renewaldata and Stbdata objects. getItemViewType maps each
 * element's class to an int view type, onCreateViewHolder inflates the matching row layout and
 * holder, and onBindViewHolder casts the element back to its class and builds the chart's entries,
 * colours and legend. Every chart weights a slice as 20 plus its count times 100, shows the real
 * count in the legend label, and hides values drawn on slices. Each holder gets its chart field
 * through ButterKnife when it is constructed.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.objects.Customerdata;
import com.evritix.nxtdigital.lcoapp.objects.PackageKeyValue;
import com.evritix.nxtdigital.lcoapp.objects.Renewaldata;
import com.evritix.nxtdigital.lcoapp.objects.Stbdata;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

public class DashBoardSummaryDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view-type ids are case labels in onCreateViewHolder and onBindViewHolder, so they must
     * stay distinct, and each must map to the same holder in both switches. The value 2 is simply
     * skipped.
     */
    private final int customer = 0, packages = 1, dueForRenewal = 3, stb = 4;
    /**
     * The adapter keeps the caller's list itself rather than a copy, so changes made to that list
     * show only after the adapter is notified.
     */
    private ArrayList<Object> dataset;
    private int radiobuttonType;
    /**
     * Holds the package list of the most recently bound package row. It is overwritten on each
     * package bind and read only within that bind.
     */
    private ArrayList<PackageKeyValue> arrayListPackage;

    /**
     * The context argument is not stored, because inflation takes its context from the parent in
     * onCreateViewHolder. The dataset must be non-null, since getItemCount calls size on it.
     */
    public DashBoardSummaryDetailsAdapter(Context context, ArrayList<Object> dataset) {
        this.dataset = dataset;
        arrayListPackage = new ArrayList<>();

    }

    @Override
    public int getItemCount() {
        // Counts every element, including nulls, and each of them still takes a row.
        return dataset.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Classes are tested in turn. A null element fails every instanceof test and falls through
        // to the final else.
        if (dataset.get(position) instanceof Customerdata) {
            return customer;
        } else if (dataset.get(position) instanceof Stbdata) {
            return stb;
        } else if (dataset.get(position) instanceof Renewaldata) {
            return dueForRenewal;
        } else if (dataset.get(position) instanceof PackageKeyValue) {
            return packages;
        } else {
            // Unknown classes and null elements fall back to the customer type. onBindViewHolder
            // then casts the element to Customerdata: a null passes the cast and is caught by the
            // null check, but any other class throws ClassCastException.
            return customer;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type outside the four cases, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // The inflater is taken from the parent's context, so rows pick up the RecyclerView's
        // theme.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case customer:
                // attachToRoot is false because RecyclerView adds the row itself. The parent is
                // passed only so the layout params resolve.
                view = layoutInflater.inflate(R.layout.adapter_customer, parent, false);
                viewHolder = new ViewHolderCustomer(view);
                break;
            case packages:
                view = layoutInflater.inflate(R.layout.adapter_packages, parent, false);
                viewHolder = new ViewHolderPackage(view);
                break;

            case dueForRenewal:
                view = layoutInflater.inflate(R.layout.adapter_due_for_renewal, parent, false);
                viewHolder = new ViewHolderDueForRenewal(view);
                break;

            case stb:
                view = layoutInflater.inflate(R.layout.adapter_stb, parent, false);
                viewHolder = new ViewHolderSTB(view);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This switches on the holder's type, not the item's, so the casts below hold only while
        // getItemViewType and onCreateViewHolder use the same view types.
        switch (holder.getItemViewType()) {
            case customer:
                // A null element that reaches this case is skipped by the check below, so the
                // recycled chart keeps whatever it showed before.
                Customerdata customerdata = (Customerdata) dataset.get(position);
                ViewHolderCustomer viewHolderCustomer = (ViewHolderCustomer) holder;
                if (customerdata != null) {
                    ArrayList<PieEntry> entries = new ArrayList<>();
                    // Index 0 is the active count and index 1 the inactive count, and the loop
                    // below labels them by index.
                    int[] count = new int[]{customerdata.getActivecount(), customerdata.getInactivecount()};
                    for (int i = 0; i < count.length; i++) {
                        if (i == 0) {
                            // The slice weight is 20 + count*100, so a zero count still gets a
                            // visible sliver. For example, active 3 and inactive 1 give 320 and
                            // 120, which is about 73% and 27% of the ring instead of 75% and 25%.
                            // The arithmetic is int, so counts above about 21 million overflow
                            // before the float conversion.
                            entries.add(new PieEntry(20 + (count[i] * 100), "Active	[	" + count[i] + "	]"));
                        }
                        if (i == 1) {
                            entries.add(new PieEntry(20 + (count[i] * 100), "InActive	[	" + count[i] + "	]"));
                        }
                    }

                    PieDataSet dataSet = new PieDataSet(entries, "");
                    // Raw weights are not drawn on the slices because they include the offset; the
                    // true count appears in the legend label instead.
                    dataSet.setDrawValues(false);
                    PieData data = new PieData(dataSet);
                    dataSet.setSliceSpace(0.0f);
                    dataSet.setSelectionShift(5f);
                    viewHolderCustomer.pieChart.animateY(1600, Easing.EasingOption.EaseInOutQuad);
                    viewHolderCustomer.pieChart.setData(data);
                    Description description = new Description();
                    description.setText("");
                    viewHolderCustomer.pieChart.setDescription(description);
                    viewHolderCustomer.pieChart.setDrawHoleEnabled(true);
                    viewHolderCustomer.pieChart.setTransparentCircleRadius(45f);
                    viewHolderCustomer.pieChart.setDrawSliceText(false);
                    viewHolderCustomer.pieChart.setHoleRadius(40f);
                    // Green is for active and red for inactive, matched to the entries by index.
                    int[] colors = new int[]{Color.rgb(83, 239, 80), Color.rgb(239, 80, 96)};
                    ArrayList<Integer> colorList = new ArrayList<>();
                    for (int i = 0; i < 2; i++) {
                        colorList.add(colors[i]);
                    }

                    dataSet.setColors(colorList);
                    data.setValueTextSize(10f);
                    data.setValueTextColor(Color.DKGRAY);
                    // The legend sits below the chart, left-aligned and wrapping, because with
                    // slice text turned off it is the only place the labels appear.
                    Legend legend = viewHolderCustomer.pieChart.getLegend();
                    legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                    legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
                    legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
                    legend.setWordWrapEnabled(true);
                    legend.setDrawInside(false);
                    legend.setEnabled(true);
                    legend.setFormSize(11f);
                    // Clears any slice that was highlighted while this holder showed an earlier
                    // row, before the redraw.
                    viewHolderCustomer.pieChart.highlightValues(null);
                    viewHolderCustomer.pieChart.invalidate();
                    viewHolderCustomer.pieChart.setData(data);
                }
                break;
            case packages:
                // The row element wraps a list of PackageKeyValue items, one per slice. A null
                // list leaves the chart untouched.
                PackageKeyValue packagedata = (PackageKeyValue) dataset.get(position);
                ViewHolderPackage viewHolderPackage = (ViewHolderPackage) holder;
                if (packagedata != null) {
                    if (packagedata.getPackageKeyValues() != null) {
                        // This writes the shared field, so after several package rows are bound
                        // the field refers to the list of the last one.
                        arrayListPackage = packagedata.getPackageKeyValues();
                        viewHolderPackage.pieChartPackages.setUsePercentValues(true);

                        viewHolderPackage.pieChartPackages.getDescription().setEnabled(false);
                        viewHolderPackage.pieChartPackages.setDragDecelerationFrictionCoef(0.95f);

                        // Adds 1 unit of padding below the chart only; the left, top and right
                        // offsets are zero.
                        viewHolderPackage.pieChartPackages.setExtraOffsets(0f, 0f, 0f, 1f);
                        viewHolderPackage.pieChartPackages.setDrawHoleEnabled(true);
                        viewHolderPackage.pieChartPackages.setHoleColor(Color.WHITE);
                        viewHolderPackage.pieChartPackages.setTransparentCircleColor(Color.WHITE);
                        // An alpha of 110 out of 255 makes the white ring at radius 45 partly
                        // see-through around the hole at radius 40.
                        viewHolderPackage.pieChartPackages.setTransparentCircleAlpha(110);
                        viewHolderPackage.pieChartPackages.setHoleRadius(40f);
                        viewHolderPackage.pieChartPackages.setTransparentCircleRadius(45f);
                        viewHolderPackage.pieChartPackages.setDrawCenterText(true);
                        viewHolderPackage.pieChartPackages.setRotationAngle(0);
                        viewHolderPackage.pieChartPackages.setRotationEnabled(true);
                        viewHolderPackage.pieChartPackages.setEntryLabelTextSize(10);
                        viewHolderPackage.pieChartPackages.setHighlightPerTapEnabled(true);
                        viewHolderPackage.pieChartPackages.animateY(1400, Easing.EasingOption.EaseInOutQuad);
                        Legend l = viewHolderPackage.pieChartPackages.getLegend();

                        ArrayList<PieEntry> entries = new ArrayList<>();
                        if (arrayListPackage != null) {

                            for (int i = 0; i < arrayListPackage.size(); i++) {


                                // Uses the same 20 + value*100 weighting as the other charts. The
                                // label casts the value to int, which drops any fraction, so a
                                // value of 2.7 would weigh 290 but read [ 2 ].
                                entries.add(new PieEntry(20 + (arrayListPackage.get(i).getPackageValue() * 100), arrayListPackage.get(i).getKey() + "	[	" + (int) arrayListPackage.get(i).getPackageValue() + "	]"));
                            }


                            PieDataSet dataSet = new PieDataSet(entries, "");
                            dataSet.setDrawValues(false);
                            dataSet.setSelectionShift(5f);
                            dataSet.setSliceSpace(0f);

                            ArrayList<Integer> colors = new ArrayList<>();

                            colors.add(ColorTemplate.getHoloBlue());

                            // The chart cycles through this fixed colour set, so when there are
                            // more packages than colours, slices repeat a colour.
                            dataSet.setColors(ColorTemplate.COLORFUL_COLORS);
                            dataSet.setValueLinePart1Length(0.6f);
                            dataSet.setValueLinePart2Length(0.3f);
                            // Places entry labels outside the slices, but slice text is turned off
                            // below, so these line settings take effect only if entry labels are
                            // enabled again.
                            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                            PieData data = new PieData(dataSet);
                            data.setValueTextSize(10f);
                            data.setValueTextColor(Color.BLACK);
                            viewHolderPackage.pieChartPackages.setEntryLabelColor(Color.BLACK);
                            viewHolderPackage.pieChartPackages.getLegend().setEnabled(true);
                            viewHolderPackage.pieChartPackages.setDrawSliceText(false);

                            l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
                            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
                            l.setWordWrapEnabled(true);
                            l.setDrawInside(false);
                            l.setEnabled(true);
                            l.setFormSize(11f);
                            viewHolderPackage.pieChartPackages.highlightValues(null);
                            viewHolderPackage.pieChartPackages.invalidate();
                            viewHolderPackage.pieChartPackages.setData(data);
                        }

                    }
                }
                break;

            case dueForRenewal:
                ViewHolderDueForRenewal viewHolderDueForRenewal = (ViewHolderDueForRenewal) holder;

                Renewaldata renewaldata = (Renewaldata) dataset.get(position);

                if (renewaldata != null) {

                    if (renewaldata.getRenewaldataItems() != null) {
                        // Each element of this nested list gives one slice, labelled by its
                        // getStdate value and its count.
                        ArrayList<Renewaldata> itemsList = renewaldata.getRenewaldataItems();
                        ArrayList<PieEntry> entries = new ArrayList<>();

                        if (itemsList != null) {
                            for (int i = 0; i < itemsList.size(); i++) {
                                // For example, counts 0, 2 and 5 give weights 20, 220 and 520, so
                                // a date with no renewals still shows a slice.
                                entries.add(new PieEntry(20 + (itemsList.get(i).getCount() * 100), itemsList.get(i).getStdate() + "	[	" + itemsList.get(i).getCount() + "	]"));
                            }

                            PieDataSet dataSet = new PieDataSet(entries, "");
                            dataSet.setDrawValues(false);
                            PieData data = new PieData(dataSet);
                            dataSet.setAutomaticallyDisableSliceSpacing(true);
                            dataSet.setSliceSpace(0f);
                            dataSet.setSelectionShift(5f);
                            viewHolderDueForRenewal.pieChartRenewal.animateY(1600, Easing.EasingOption.EaseInOutQuad);
                            Description description = new Description();
                            description.setText("");
                            viewHolderDueForRenewal.pieChartRenewal.setDescription(description);
                            viewHolderDueForRenewal.pieChartRenewal.setDrawHoleEnabled(true);
                            viewHolderDueForRenewal.pieChartRenewal.setTransparentCircleRadius(45f);
                            viewHolderDueForRenewal.pieChartRenewal.setDrawSliceText(false);
                            // These 0.8 line lengths are replaced by the 0.5 values set a few
                            // lines down, so only the later calls take effect.
                            dataSet.setValueLinePart1Length(0.8f);
                            dataSet.setValueLinePart2Length(0.8f);
                            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                            viewHolderDueForRenewal.pieChartRenewal.setHoleRadius(40f);
                            int[] colors = new int[]{Color.rgb(212, 225, 87), Color.rgb(102, 186, 106), Color.rgb(239, 183, 180), Color.rgb(240, 98, 146), Color.rgb(186, 104, 200)};
                            ArrayList<Integer> colorList = new ArrayList<>();
                            for (int i = 0; i < 5; i++) {
                                colorList.add(colors[i]);
                            }

                            // Slices take VORDIPLOM_COLORS in order and cycle through them when
                            // there are more dates than colours.
                            dataSet.setColors(ColorTemplate.VORDIPLOM_COLORS);

                            // Starts each outside-label line at 80% of the slice radius.
                            dataSet.setValueLinePart1OffsetPercentage(80.f);
                            dataSet.setValueLinePart1Length(0.5f);
                            dataSet.setValueLinePart2Length(0.5f);
                            viewHolderDueForRenewal.pieChartRenewal.setEntryLabelColor(Color.BLACK);
                            data.setValueTextColor(Color.BLACK);
                            dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                            Legend legend = viewHolderDueForRenewal.pieChartRenewal.getLegend();
                            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
                            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
                            legend.setWordWrapEnabled(true);
                            legend.setDrawInside(false);
                            legend.setEnabled(true);
                            legend.setFormSize(11f);
                            viewHolderDueForRenewal.pieChartRenewal.highlightValues(null);
                            viewHolderDueForRenewal.pieChartRenewal.invalidate();

                            viewHolderDueForRenewal.pieChartRenewal.setData(data);
                        }
                    }
                }


                break;
            case stb:

                // Here entries is scoped to the whole switch block, which is why the other cases
                // declare their own entries inside nested blocks.
                Stbdata stbdata = (Stbdata) dataset.get(position);
                ViewHolderSTB viewHolderStb = (ViewHolderSTB) holder;
                ArrayList<PieEntry> entries = new ArrayList<>();
                if (stbdata != null) {
                    // Index 0 holds the HD count and index 1 the SD count. For example, HD 10 and
                    // SD 0 give weights 1020 and 20, so the SD slice still shows as a thin sliver.
                    int[] count = new int[]{stbdata.getHdcount(), stbdata.getSdcount()};
                    for (int i = 0; i < count.length; i++) {
                        if (i == 0) {
                            entries.add(new PieEntry(20 + (count[i] * 100), "Hd Count	[	" + count[i] + "	]"));
                        }
                        if (i == 1) {
                            entries.add(new PieEntry(20 + (count[i] * 100), "Sd Count	[	" + count[i] + "	]"));
                        }
                    }

                    PieDataSet dataSet = new PieDataSet(entries, "");
                    dataSet.setDrawValues(false);
                    PieData data = new PieData(dataSet);
                    dataSet.setSelectionShift(5f);
                    // The same data object is set here, before styling, and again at the end, so
                    // the chart ends up showing this data either way.
                    viewHolderStb.pieChartStb.setData(data);
                    viewHolderStb.pieChartStb.animateY(1600, Easing.EasingOption.EaseInOutQuad);
                    Description description = new Description();
                    description.setText("");
                    viewHolderStb.pieChartStb.setDescription(description);
                    viewHolderStb.pieChartStb.setDrawHoleEnabled(true);
                    viewHolderStb.pieChartStb.setTransparentCircleRadius(45f);
                    viewHolderStb.pieChartStb.setDrawSliceText(false);
                    viewHolderStb.pieChartStb.setHoleRadius(40f);
                    // Two greens, applied to HD and SD in entry order.
                    int[] colors = new int[]{Color.rgb(156, 204, 101), Color.rgb(102, 187, 106)};
                    ArrayList<Integer> colorList = new ArrayList<>();
                    for (int i = 0; i < 2; i++) {
                        colorList.add(colors[i]);
                    }

                    dataSet.setColors(colorList);
                    data.setValueTextSize(10f);
                    data.setValueTextColor(Color.DKGRAY);
                    Legend legend = viewHolderStb.pieChartStb.getLegend();
                    legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                    legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
                    legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
                    legend.setWordWrapEnabled(true);
                    legend.setDrawInside(false);
                    legend.setEnabled(true);
                    legend.setFormSize(11f);
                    viewHolderStb.pieChartStb.highlightValues(null);
                    viewHolderStb.pieChartStb.invalidate();

                    viewHolderStb.pieChartStb.setData(data);
                }
                break;


        }
    }


    /**
     * Each holder is an inner class whose constructor calls ButterKnife.bind, which fills the
     * public PieChart field from the row view through the matching binding class.
     */
    public class ViewHolderCustomer extends RecyclerView.ViewHolder {

        /**
         * ButterKnife.bind assigns this field, which is why it cannot be private. It stays null if
         * bind is skipped, and any chart call in onBindViewHolder would then fail.
         */
        @BindView(R.id.pie_customer)
        public PieChart pieChart;

        public ViewHolderCustomer(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the package row's chart, bound from pie_pack.
     */
    public class ViewHolderPackage extends RecyclerView.ViewHolder {

        @BindView(R.id.pie_pack)
        public PieChart pieChartPackages;


        public ViewHolderPackage(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the set-top-box row's chart, bound from pie_stb.
     */
    public class ViewHolderSTB extends RecyclerView.ViewHolder {

        @BindView(R.id.pie_stb)
        public PieChart pieChartStb;

        public ViewHolderSTB(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the due-for-renewal row's chart, bound from pie_renewal in the same way as the other
     * holders.
     */
    public class ViewHolderDueForRenewal extends RecyclerView.ViewHolder {


        @BindView(R.id.pie_renewal)
        public PieChart pieChartRenewal;

        public ViewHolderDueForRenewal(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

}
