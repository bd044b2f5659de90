/*
 * Supplies three steps to a stepstone stepper, SampleBasePack, SampleBroadcasterBouqet and
 * SampleAlacarte, with no SampleIndigital step. As a result the bouquet fragment sits at position
 * 1 and the a la carte fragment at 2. createStep and getViewModel must keep the same position
 * order, and getCount bounds it to 0 through 2.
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
import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

public class MyStepperAdapter1 extends AbstractFragmentStepAdapter {

    public MyStepperAdapter1(FragmentManager fm, Context context) {
        super(fm, context);
    }

    @Override
    public Step createStep(int position) {

        // Positions outside 0..2 fall back to a base pack step without arguments
        SampleBasePack basePack = new SampleBasePack();
        Step step = basePack;

        if (position == 0) {

            Bundle b = new Bundle();
            b.putInt("CURRENT_STEP_POSITION_KEY", position);
            basePack.setArguments(b);
        }  else if (position == 1) {
            SampleBroadcasterBouqet bouqet = new SampleBroadcasterBouqet();
            Bundle b = new Bundle();
            // SampleBroadcasterBouqet receives 1 under the key here, while MyStepperAdapter gives
            // it 2. The stored value is the adapter position, not a fixed number per step type.
            b.putInt("CURRENT_STEP_POSITION_KEY", position);
            bouqet.setArguments(b);
            step = bouqet;
        } else if (position == 2) {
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
        StepViewModel step = null;

        if (position == 0) {

            step = new StepViewModel.Builder(context)
                    .setTitle(R.string.nxtdigitalbasepack)
                    .create();
        } else if (position == 1) {
            // The broadcasterboquets title sits at 1 here to line up with the bouquet fragment in
            // createStep.
            step = new StepViewModel.Builder(context)
                    .setTitle(R.string.broadcasterboquets)
                    .create();
        } else if (position == 2) {
            step = new StepViewModel.Builder(context)
                    .setTitle(R.string.pay_ala_carte)
                    .create();
        } else {

            // Reached only for positions above 2.
            step = new StepViewModel.Builder(context)
                    .setTitle(R.string.addbasepaselan)
                    .create();
        }

        return step;

    }

    @Override
    public int getCount() {
        // Must stay in step with both if chains. Position 3 would get a base pack step without
        // arguments.
        return 3;
    }
}
