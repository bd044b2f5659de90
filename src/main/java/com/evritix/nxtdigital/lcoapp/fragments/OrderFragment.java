/*
 * Hosts a stepper-based order flow and keeps a running cart total shown in an action-bar badge.
 * When the view is built it registers with the default EventBus, chooses one of two stepper
 * adapters from Constants.BOQUET, and empties the shared finalList. MessageEventMain events change
 * cartTotal according to their flag, and the badge is redrawn there and again each time the
 * options menu is created. Events are applied only after the menu exists, because the stored menu
 * reference gates every update. Registration is undone in onDetach.
 */
package com.evritix.nxtdigital.lcoapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.R;
import com.evritix.nxtdigital.lcoapp.adapters.MyStepperAdapter;
import com.evritix.nxtdigital.lcoapp.adapters.MyStepperAdapter1;
import com.evritix.nxtdigital.lcoapp.objects.Constants;
import com.evritix.nxtdigital.lcoapp.objects.CustomerOrderPlan;
import com.evritix.nxtdigital.lcoapp.objects.MessageEventMain;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends Fragment {

    /**
     * Static, so every instance shares this list and it outlives any one fragment; each new view
     * empties it.
     */
    public static ArrayList<CustomerOrderPlan> finalList = new ArrayList<>();
    /**
     * Running cart amount, changed only by events that arrive while a menu is stored.
     */
    public float cartTotal;
    @BindView(R.id.stepperLayout)
    public StepperLayout stepperLayout;
    public View rootView;
    public Context context;
    private Menu menu;
    /**
     * Static; this class only ever writes 0 into it, whenever an event leaves cartTotal at 0.
     */
    public static float cartPrice;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    // Create the fragment
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inform the options menu of this fragment
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clear the previous items
        menu.clear();
        // Set the menu using Inflater
        inflater.inflate(R.menu.main, menu);
        // Kept so onMessageEvent and onOptionsItemSelected can reach the cart item; until this
        // runs, events leave the total untouched.
        this.menu = menu;
        super.onCreateOptionsMenu(menu, inflater);
        // The cart badge shows the current cartTotal each time the menu is created.
        final MenuItem menuItem = menu.findItem(R.id.action_addcart);
        TextView textCount;
        View view = menuItem.getActionView();
        textCount = view.findViewById(R.id.textCount);
        // Writes the prefix symbol and then the total with two decimals, so a total of 70.5 shows
        // as 70.50.
        textCount.setText(String
                .format("\u20B9 %.2f", cartTotal));

    }

    // Method invoked when the view is created
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v;
        rootView = inflater.inflate(R.layout.activity_order, container, false);
        v = rootView;
        ButterKnife.bind(this, v);
        // Registration is undone only in onDetach, so a recreated view on an attached fragment
        // would register twice; EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        try {
            // A null activity throws here, and the catch below absorbs it.
            if (getActivity().getActionBar() != null) {
                getActivity().getActionBar().setTitle(R.string.customer_selection);
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
        // Set custom bifurcated adapter to the stepper
        if (Constants.BOQUET.equals("true")) {
            MyStepperAdapter adapter = new MyStepperAdapter(getChildFragmentManager(), context);
            stepperLayout.setAdapter(adapter);

        } else {
            MyStepperAdapter1 customStepperAdapter1 = new MyStepperAdapter1(getChildFragmentManager(), context);
            stepperLayout.setAdapter(customStepperAdapter1);
        }

        // Clear any previous data
        finalList.clear();

        // Set the listener to receive callback from StepperLayout
        stepperLayout.setListener(new StepperLayout.StepperListener() {
            @Override
            public void onStepSelected(int newStepPosition) {

            }

            @Override
            public void onReturn() {
            }

            @Override
            public void onError(VerificationError verificationError) {
            }

            @Override
            public void onCompleted(View completeButton) {
            }
        });
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onCreateView so a detached fragment receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, which is required because the handler updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventMain event) {


        if (menu != null) {
            // YES adds the amount. NO subtracts it but never goes below 0. BASENO replaces the
            // total with the amount. Any other flag resets the total to 0.
            if (event.getFlag().equals("YES")) {
                cartTotal = cartTotal + event.getMessage();

            } else if (event.getFlag().equals("NO")) {
                if (cartTotal > 0) {
                    // For a total of 100, an amount of 30 gives 70. An amount of 150 gives 0,
                    // so the result is never negative.
                    if (event.getMessage() < cartTotal) {

                        cartTotal = cartTotal - event.getMessage();
                    } else {


                        cartTotal = 0;
                    }
                } else {
                    // A total of 0 with an amount of 40 stays 0.
                    cartTotal = 0;

                }
            } else if (event.getFlag().equals("BASENO")) {
                // A total of 120 with an amount of 50 becomes 50, not 170.
                cartTotal = 0;
                cartTotal = event.getMessage();

            } else {
                cartTotal = 0;

            }

        }
        if (cartTotal == 0)
            cartPrice =  0;
        // With no menu there is no badge to redraw.
        if (menu == null)
            return;
        final MenuItem menuItem = menu.findItem(R.id.action_addcart);
        TextView textCount;
        View view = menuItem.getActionView();
        textCount = view.findViewById(R.id.textCount);
        textCount.setText(String
                .format("\u20B9 %.2f", cartTotal));

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_addcart) {

            final MenuItem menuItem = menu.findItem(R.id.action_addcart);
            TextView textCount;
            View view = menuItem.getActionView();
            textCount = view.findViewById(R.id.textCount);
            // Writes the plain float text, so 70.5 appears as 70.5, with no prefix and no fixed
            // decimals.
            textCount.setText(String.valueOf(cartTotal));
        }
        // Returning false lets normal menu handling continue to other handlers.
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

}
