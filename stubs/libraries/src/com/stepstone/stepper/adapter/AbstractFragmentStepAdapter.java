// Stand-in for material-stepper's AbstractFragmentStepAdapter: makes the step fragments that
// StepperLayout shows through the given FragmentManager.
package com.stepstone.stepper.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.viewmodel.StepViewModel;

public abstract class AbstractFragmentStepAdapter {

    private final FragmentManager fragmentManager;
    protected final Context context;

    public AbstractFragmentStepAdapter(FragmentManager fm, Context context) {
        this.fragmentManager = fm;
        this.context = context;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /** Returns a new step; it must be a Fragment. */
    public abstract Step createStep(int position);

    public abstract StepViewModel getViewModel(int position);

    public abstract int getCount();
}
