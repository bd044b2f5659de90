/*
 * Supplies four steps to a stepstone stepper: SampleBasePack, SampleIndigital,
 * SampleBroadcasterBouqet and SampleAlacarte, in that order. createStep and getViewModel map a
 * position to a fragment and to a title through matching if chains. getCount limits the positions
 * the stepper asks for to 0 through 3. Each step fragment receives its own position in its
 * arguments Bundle.
 */
package com.evritix.nxtdigital.lcoapp.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.fragments.SampleAlacarte;
import com.evritix.nxtdigital.lcoapp.fragments.SampleBasePack;
import com.evritix.nxtdigital.lcoapp.fragments.SampleBroadcasterBouqet;
import com.evritix.nxtdigital.lcoapp.fragments.SampleIndigital;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

public class MyStepperAdapter extends AbstractFragmentStepAdapter {

    /**
     * The FragmentManager and Context go to AbstractFragmentStepAdapter, which keeps the context
     * that getViewModel uses for its builders.
     */
    public MyStepperAdapter(FragmentManager fm, Context context) {
        super(fm, context);
    }

    @Override
    public Step createStep(int position) {

        // Positions outside 0..3 fall back to a base pack step without arguments
        SampleBasePack basePack = new SampleBasePack();
        // The base pack instance is created before the branches so position 0 can reuse it. For
        // positions 1 to 3 it is discarded.
        Step step = basePack;

        if (position == 0) {

            Bundle b = new Bundle();
            // Each fragment gets its step index under this key. For example, position 2 yields
            // SampleBroadcasterBouqet with 2 stored.
            b.putInt("CURRENT_STEP_POSITION_KEY", position);
            basePack.setArguments(b);
        } else if (position == 1) {
            SampleIndigital indigital = new SampleIndigital();
            Bundle b = new Bundle();
            b.putInt("CURRENT_STEP_POSITION_KEY", position);
            indigital.setArguments(b);
            step = indigital;
        } else if (position == 2) {
            SampleBroadcasterBouqet bouqet = new SampleBroadcasterBouqet();
            Bundle b = new Bundle();
            b.putInt("CURRENT_STEP_POSITION_KEY", position);
            bouqet.setArguments(b);
            step = bouqet;
        } else if (position == 3) {
            SampleAlacarte alacarte = new SampleAlacarte();
            Bundle b = new Bundle();
            b.putInt("CURRENT_STEP_POSITION_KEY", position);
            alacarte.setArguments(b);
            step = alacarte;
        }
        return step;
    }

    @NonNull
    @Override
    public StepViewModel getViewModel(@IntRange(from = 0) int position) {
        // Every branch assigns a value, including the else, so the @NonNull return always holds.
        StepViewModel step = null;

        if (position == 0) {

            step = new StepViewModel.Builder(context)
                    .setTitle(R.string.nxtdigitalbasepack)
                    .create();
        } else if (position == 1) {
            step = new StepViewModel.Builder(context)
                    .setTitle(R.string.indigitalboquets)
                    .create();
        } else if (position == 2) {
            step = new StepViewModel.Builder(context)
                    .setTitle(R.string.broadcasterboquets)
                    .create();
        } else if (position == 3) {
            step = new StepViewModel.Builder(context)
                    .setTitle(R.string.pay_ala_carte)
                    .create();
        } else {

            // Reached only for positions above 3, which getCount keeps the stepper from
            // requesting.
            step = new StepViewModel.Builder(context)
                    .setTitle(R.string.addbasepaselan)
                    .create();
        }

        return step;

    }

    @Override
    public int getCount() {
        // Must match the branches in createStep and getViewModel. Raising it alone would make
        // position 4 a base pack step with no arguments and the addbasepaselan title.
        return 4;
    }
}
