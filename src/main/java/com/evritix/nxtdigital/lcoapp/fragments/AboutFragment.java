/*
 * Shows the app name and a version line on an about screen, and sets the action bar title.
 * onAttach stores the host context. onCreateView inflates the layout and binds views and strings
 * through ButterKnife, then fills the two text views. onResume sets the title once the activity's
 * action bar exists.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.R;

public class AboutFragment extends Fragment {
    public Context context = null;

    @BindView(R.id.tvAppName)
    public TextView tvAppName;

    @BindView(R.id.tvAppVersion)
    public TextView tvAppVersion;

    @BindString(R.string.app_name)
    public String app_name;

    @BindString(R.string.app_version)
    public String app_version;

    /**
     * Returns the host activity's support action bar, which may be null, so callers check for null
     * before use.
     */
    private ActionBar getActionBar() {
        if (context != null && ((AppCompatActivity) context).getSupportActionBar() != null) {
            return (((AppCompatActivity) getActivity()).getSupportActionBar());
        } else {
            return ((AppCompatActivity) getActivity()).getSupportActionBar();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        ButterKnife.bind(this, view);

        tvAppName.setText(app_name);
        // The literal string "7.34" is substituted into the app_version format string.
        tvAppVersion.setText(String.format(app_version, "7.34"));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActionBar() != null) {
            getActionBar().setTitle(getString(R.string.about_fragment));
        }
    }
}
