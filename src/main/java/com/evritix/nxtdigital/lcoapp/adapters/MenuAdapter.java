/*
 * Builds side menu rows for an ArrayAdapter from two parallel lists of resource ids. Titles are
 * string resources. Icons are string resources drawn in the FontAwesome typeface. Each getView
 * inflates a new sidemenu_list_row and binds it through ViewHolder. It then dims the row when its
 * title id is in MyApplication.positionsToDisable, and either fills the icon or hides it.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.MyApplication;
import com.evritix.nxtdigital.lcoapp.R;

import java.util.ArrayList;

public class MenuAdapter extends ArrayAdapter<Integer> implements View.OnClickListener {
    private final Context context;
    private final int layoutResource;
    /**
     * The title list is also handed to super as the item list, so the row count follows its size.
     * Icons are read at the same positions.
     */
    private final ArrayList<Integer> title;
    private final ArrayList<Integer> icon;
    private final Typeface tf;

    public MenuAdapter(@NonNull Context context, @NonNull ArrayList<Integer> title, ArrayList<Integer> icon) {
        super(context, R.layout.sidemenu_list_row, title);
        this.context = context;
        this.title = title;
        this.icon = icon;
        layoutResource = R.layout.sidemenu_list_row;
        // Loaded once from the app assets and shared by every row. Constructing the adapter fails
        // if the font asset can't be read.
        tf = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Dimmed rows still count as enabled. The dimming in getView is only visual.
        return true;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        convertView = LayoutInflater.from(getContext()).inflate(layoutResource, null);
        MenuAdapter.ViewHolder rowHolder = new MenuAdapter.ViewHolder(convertView);
        convertView.setTag(rowHolder);

        rowHolder.ivMenuIcon.setOnClickListener(MenuAdapter.this);
        // setOnClickListener makes the view clickable, so this call must come after it to leave
        // the icon non-clickable.
        rowHolder.ivMenuIcon.setClickable(false);

        int title = this.title.get(position);

        // Membership is checked with the title's string resource id, not the row index. A listed
        // id gives alpha 0.5, any other id gives 1.
        convertView.setAlpha(MyApplication.positionsToDisable.contains(title) ? 0.5f : 1);
        rowHolder.tvMenuTitle.setText(context.getString(title));

        // An empty icon list leaves the icon view as inflated. A non-empty list must have an entry
        // for every title position, or get throws IndexOutOfBoundsException.
        if (icon.size() > 0) {
            if (icon.get(position) != null) {
                rowHolder.ivMenuIcon.setVisibility(View.VISIBLE);
                rowHolder.ivMenuIcon.setTypeface(tf);
                // The Integer unboxes into setText(int), so the entry is a string resource id
                // whose text is the glyph.
                rowHolder.ivMenuIcon.setText(icon.get(position));
            } else {
                // INVISIBLE keeps the icon's space, so the title sits where it would if there were
                // an icon.
                rowHolder.ivMenuIcon.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {

    }

    public static class ViewHolder {
        @BindView(R.id.ivMenuIcon)
        public TextView ivMenuIcon;
        @BindView(R.id.tvMenuTitle)
        public TextView tvMenuTitle;

        public ViewHolder(@NonNull View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }


}
