/*
 * Shows the fragment_dummy layout and, each time it resumes, sets the host activity's action-bar
 * title to the report string. onAttach stores the context, and onResume does nothing until that
 * has happened. It also skips the title when the activity is gone or finishing. The host must be
 * an AppCompatActivity. If it has no action bar, the NullPointerException is caught and printed.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evritix.nxtdigital.lcoapp.R;

public class DummyFragment extends Fragment {
    /**
     * Set in onAttach and not cleared afterwards; onResume uses it only as a check that onAttach
     * has run.
     */
    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_dummy, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if ((context) != null) {
            if (getActivity() == null || getActivity().isFinishing())
                return;

            // getSupportActionBar returns null when the theme has no action bar, which this catch
            // turns into a printed stack trace.
            try {
                ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.report));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
