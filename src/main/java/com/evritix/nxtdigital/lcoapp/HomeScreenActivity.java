/*
 * Hosts the main screen of the app, a drawer-driven activity. The navigation drawer reports a
 * selected string resource id, and this activity maps that id to a fragment placed in the single
 * container view, keeping the window title in mTitle and mirroring it to MyApplication.mTitle.
 * Each drawer selection also starts LcoDetailIntentService; while the activity is started, its
 * broadcasts reach LcoDetailBroadcast, which toggles the credit-balance progress bar and reloads
 * the id and balance text from Lco through updateCreditBalance. The same refresh can arrive
 * through the Observer update method with an Intent argument. Back and Home presses run through
 * backStackHandling, and logout calls LogoutApi and returns to SplashScreen on either callback.
 */
package com.evritix.nxtdigital.lcoapp;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evritix.nxtdigital.lcoapp.apis.LogoutApi;
import com.evritix.nxtdigital.lcoapp.fragments.AboutFragment;
import com.evritix.nxtdigital.lcoapp.fragments.AddBasePackSubscribe;
import com.evritix.nxtdigital.lcoapp.fragments.AlaCarteFragments;
import com.evritix.nxtdigital.lcoapp.fragments.BroadCasterBouquetsFragments;
import com.evritix.nxtdigital.lcoapp.fragments.CreateCustomerFragment;
import com.evritix.nxtdigital.lcoapp.fragments.CreditFragment;
import com.evritix.nxtdigital.lcoapp.fragments.CustomerListFragment;
import com.evritix.nxtdigital.lcoapp.fragments.CustomerProductFragment;
import com.evritix.nxtdigital.lcoapp.fragments.CustomerSelection;
import com.evritix.nxtdigital.lcoapp.fragments.DashBoardStat;
import com.evritix.nxtdigital.lcoapp.fragments.DeviceSwapFragment;
import com.evritix.nxtdigital.lcoapp.fragments.DisconnectFragment;
import com.evritix.nxtdigital.lcoapp.fragments.DummyFragment;
import com.evritix.nxtdigital.lcoapp.fragments.ECRFFragment;
import com.evritix.nxtdigital.lcoapp.fragments.ExpiredFragment;
import com.evritix.nxtdigital.lcoapp.fragments.ExpiryFragment;
import com.evritix.nxtdigital.lcoapp.fragments.HomeFragment;
import com.evritix.nxtdigital.lcoapp.fragments.NXTDigitalBouquetsFragment;
import com.evritix.nxtdigital.lcoapp.fragments.OSDFragment;
import com.evritix.nxtdigital.lcoapp.fragments.OttFragment;
import com.evritix.nxtdigital.lcoapp.fragments.PayBoxFragment;
import com.evritix.nxtdigital.lcoapp.fragments.PayBoxPaymentListFragment;
import com.evritix.nxtdigital.lcoapp.fragments.PendingActivationFragment;
import com.evritix.nxtdigital.lcoapp.fragments.PreActivationFragment;
import com.evritix.nxtdigital.lcoapp.fragments.ProfileFragment;
import com.evritix.nxtdigital.lcoapp.fragments.ReconnectFragment;
import com.evritix.nxtdigital.lcoapp.fragments.RetrackFragment;
import com.evritix.nxtdigital.lcoapp.fragments.StbReturnFragment;
import com.evritix.nxtdigital.lcoapp.fragments.SubscriberCornerFragment;
import com.evritix.nxtdigital.lcoapp.fragments.UpdateCustomerFragment;
import com.evritix.nxtdigital.lcoapp.fragments.advancedsearch.AdvancedCustomerSearch;
import com.evritix.nxtdigital.lcoapp.fragments.tickets.CategoryTicketFragment;
import com.evritix.nxtdigital.lcoapp.objects.Lco;
import com.evritix.nxtdigital.lcoapp.services.LcoDetailIntentService;
import com.evritix.nxtdigital.lcoapp.ui.product.cancel.ProductCancelFragment;
import com.evritix.nxtdigital.lcoapp.ui.renew.RenewFragment1;
import com.evritix.nxtdigital.lcoapp.ui.sendsms.SendSMSFragment;
import com.evritix.nxtdigital.lcoapp.ui.web.WebViewActivity;
import com.evritix.nxtdigital.lcoapp.utils.LogEvent;
import com.evritix.nxtdigital.lcoapp.utils.ProgressDialogUtility;

import java.util.Observable;
import java.util.Observer;

/**
 * Implements three callback roles: NavigationDrawerFragment reports selections through
 * onNavigationDrawerItemSelected, LogoutApi reports its result through onLogoutSuccess or
 * onLogoutFailure, and an Observable delivers Intents to update.
 */
public class HomeScreenActivity extends AppCompatActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, LogoutApi.LogOutApiInterface,Observer {
    /**
     * Log tag taken from the runtime class name; the inner LcoDetailBroadcast also reads it when
     * it logs received intents.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Bundle key for ProductCancelFragment arguments; the cancel_forRefund item stores true under
     * it and the product_cancel item stores false, so both items open the same fragment class with
     * a different flag.
     */
    public static final String PRODUCT_CANCEL = "productCancel";

    @BindView(R.id.drawer_layout)
    public DrawerLayout drawerLayout;
    /**
     * Drawer fragment found in the layout by id in onCreate; opening and closing the drawer go
     * through it, and so does the open-state check that gates the options menu, Home and Back
     * handling.
     */
    public NavigationDrawerFragment navigationDrawer;
    /**
     * Current screen title; set by each handled drawer selection and by onSectionAttached, and
     * copied to MyApplication.mTitle at the end of onNavigationDrawerItemSelected.
     */
    private CharSequence mTitle;
    @BindView(R.id.container)
    public FrameLayout container;

    /**
     * Set to this in onCreate; the progress-dialog and logout code acts only when it is non-null,
     * and nothing in this class sets it back to null.
     */
    private AppCompatActivity activity;
    /**
     * Looked up with findViewById rather than bound. It is shown in onCreate and hidden only by
     * the customer_selection item, and the other items that replace the container make it visible
     * again.
     */
    public View lcoProfileBar;
    @BindView(R.id.tvLcoIdAccountdetails)
    public TextView tvLcoId;

    @BindView(R.id.tv_credit_balance_title)
    public TextView tv_credit_balance_title;
    @BindView(R.id.tvCreditBalance)
    public TextView tvCreditBalance;
    @BindView(R.id.pb_credit_balance)
    public ProgressBar pb_credit_balance;
    /**
     * Receiver created anew in each onStart and unregistered in onStop; null before the first
     * onStart.
     */
    private LcoDetailBroadcast lcoDetailBroadcast;

    /**
     * Minimal fragment that carries a section number and reports it to the hosting activity when
     * attached; its view is the plain fragment_dummy layout.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Stores the number in the arguments bundle, which the fragment keeps when it is
         * re-created, rather than in a field. onAttach reads it back from there, so instances must
         * come from this method, or getArguments returns null.
         */
        @NonNull
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Casts the context to HomeScreenActivity, so this fragment can only be attached to that
         * activity. The stored number is passed to onSectionAttached, which treats it as a string
         * resource id through getString.
         */
        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            ((HomeScreenActivity) context).onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            View rootView = inflater.inflate(R.layout.fragment_dummy, container, false);
            return rootView;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must run after setContentView so the bound views exist in the inflated layout.
        ButterKnife.bind(this);
        activity = this;
        // The profile bar starts visible; drawer items that need it hidden change this later.
        lcoProfileBar = findViewById(R.id.lcoProfileBar);
        lcoProfileBar.setVisibility(View.VISIBLE);

        // The drawer fragment is declared in the layout, so the fragment manager can return it
        // right after setContentView; the cast expects that layout entry to hold a
        // NavigationDrawerFragment.
        navigationDrawer = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mTitle = getString(R.string.app_name);
        // The action bar can be absent depending on the theme, so the title is set only when one
        // exists.
        if(getSupportActionBar() != null)
            getSupportActionBar().setTitle(mTitle);
        // Hands the drawer fragment its own id and the DrawerLayout so it can open and close the
        // drawer for this activity.
        navigationDrawer.setUp(R.id.navigation_drawer, findViewById(R.id.drawer_layout));
    }

    /**
     * Maps the selected title string resource id to a screen. Each handled case sets mTitle and
     * the profile bar visibility, then replaces whatever fragment is in the container. Ids that
     * are not listed fall to default and leave the container and title unchanged.
     */
    @Override
    public void onNavigationDrawerItemSelected(int titleResId) {
        try {
         // Every selection starts LcoDetailIntentService, including unhandled ids; its broadcasts
         // later drive updateCreditBalance through LcoDetailBroadcast while the activity is
         // started.
         LcoDetailIntentService.startService(this);

            FragmentManager fragmentManager = getSupportFragmentManager();
            // Pops every entry back to the root so the new screen starts from an empty back stack.
            // None of the replacements below call addToBackStack, so this method itself leaves no
            // entry for Back to pop.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            switch (titleResId) {
                case R.string.home_fragment:
                    mTitle = getString(titleResId);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    // replace removes the fragment currently in the container before adding the
                    // new one, and commit schedules the transaction rather than running it at
                    // once.
                    fragmentManager.beginTransaction().replace(R.id.container, new HomeFragment()).commit();
                    break;

                case R.string.dashboard_fragment:
                    mTitle = getString(R.string.dashboard_fragment);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);

                    // DashBoardStat gets the value of Lco.getLcoType() under the "LCOTYPE" key
                    // only when that value is non-null; otherwise it receives an empty bundle.
                    Fragment fragment = new DashBoardStat();
                    Bundle bundle = new Bundle();
                    if (Lco.getLcoType() != null)
                        bundle.putString("LCOTYPE", Lco.getLcoType());
                    fragment.setArguments(bundle);
                    fragmentManager.beginTransaction().replace(R.id.container,fragment).commit();
                    break;

                case R.string.profile_fragment:
                    mTitle = getString(R.string.profile_fragment);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, new ProfileFragment(), "ProfileFragment").commit();
                    break;


                case R.string.credit_balance_fragment:
                    // When Lco has a payment URL, the item opens it in whatever app handles
                    // ACTION_VIEW and breaks out early, so mTitle, the profile bar and the
                    // container keep their previous state. CreditFragment is shown only when the
                    // URL is null.
                    String paymentUrl = Lco.getPaymentUrl();
                    if(paymentUrl != null ){
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(paymentUrl));
                        startActivity(intent);
                        break;
                    }
                    mTitle = getString(R.string.credit_balance_fragment);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, new CreditFragment()).commit();
                    break;


                case R.string.customer_activation_fragment:
                    mTitle = getString(R.string.customer_activation_fragment);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, new CreateCustomerFragment()).commit();
                    break;

                case R.string.customer_modification_framgent:
                    mTitle = getString(R.string.customer_modification_framgent);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, new UpdateCustomerFragment()).commit();
                    break;


                case R.string.customer_advanced_search:
                    mTitle = getString(R.string.customer_advanced_search);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, new AdvancedCustomerSearch()).commit();
                    break;

                // The only item that hides the profile bar; leaving this screen through another
                // drawer item that replaces the container shows it again.
                case R.string.customer_selection:
                    mTitle = getString(R.string.customer_selection);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.GONE);
                    fragmentManager.beginTransaction().replace(R.id.container, new CustomerSelection()).commit();
                    break;

                case R.string.customer_list_fragment:
                    mTitle = getString(R.string.customer_list_fragment);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, new CustomerListFragment()).commit();
                    break;


                case R.string.reject_kyc_fragment:
                    mTitle = getString(R.string.reject_kyc_fragment);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    // Reuses CustomerListFragment; the "reject_kyc" argument is what sets this
                    // entry apart from the plain customer list item.
                    Fragment fragment_reject_kyc = new CustomerListFragment();
                    Bundle bundle_reject_kyc = new Bundle();
                    bundle_reject_kyc.putString("reject_kyc", "reject_kyc");
                    fragment_reject_kyc.setArguments(bundle_reject_kyc);
                    fragmentManager.beginTransaction().replace(R.id.container, fragment_reject_kyc).commit();
                    break;


                case R.string.pending_activations_fragment:
                    mTitle = getString(R.string.pending_activations_fragment);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, new PendingActivationFragment()).commit();
                    break;

                case R.string.retrackDeactivate:
                    mTitle = getString(R.string.retrackDeactivate);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    // Both retrack items build RetrackFragment through its constructor with a
                    // title and a status string: "DEACTIVE" here and "ACTIVE" in the next case.
                    fragmentManager.beginTransaction().replace(R.id.container, new RetrackFragment(getString(R.string.retrackDeactivate), "DEACTIVE")).commit();
                    break;

                case R.string.retrack_fragment_active:
                    mTitle = getString(R.string.retrack_fragment_active);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, new RetrackFragment(getString(R.string.retrack_fragment_active), "ACTIVE")).commit();
                    break;

                case R.string.add_nxt_digital_boquets:
                    mTitle = getString(R.string.add_nxt_digital_boquets);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, new NXTDigitalBouquetsFragment()).commit();
                    break;

                case R.string.add_ott_packs:
                    mTitle = getString(R.string.add_ott_packs);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, new OttFragment()).commit();
                    break;


                case R.string.ticket_fragment:
                    mTitle = getString(R.string.ticket_fragment);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, new CategoryTicketFragment()).commit();
                    break;

                case R.string.about_fragment:
                    mTitle = getString(R.string.about_fragment);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, new AboutFragment()).commit();
                    break;


                case R.string.customer_product_list_fragment:
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    mTitle = getString(R.string.customer_product_list_fragment);
                    fragmentManager.beginTransaction().replace(R.id.container, new CustomerProductFragment()).commit();
                    break;

                case R.string.add_ala_carte_boquets:
                    mTitle = getString(R.string.add_ala_carte_boquets);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, new AlaCarteFragments()).commit();
                    break;

                case R.string.broadcaster_boquets:
                    mTitle = getString(R.string.broadcaster_boquets);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, new BroadCasterBouquetsFragments()).commit();
                    break;

                case R.string.renew_fragment:
                    mTitle = getString(R.string.renew_fragment);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, new RenewFragment1()).commit();
                    break;


                case R.string.disconnect_fragment:
                    mTitle = getString(R.string.disconnect_fragment);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, new DisconnectFragment()).commit();
                    break;

                case R.string.reconnect_fragment:
                    mTitle = getString(R.string.reconnect_fragment);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, new ReconnectFragment()).commit();
                    break;

                case R.string.expiry_report_fragment:
                    mTitle = getString(R.string.expiry_report_fragment);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, new ExpiryFragment()).commit();
                    break;

                case R.string.expired_report_fragment:
                    mTitle = getString(R.string.expired_report_fragment);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, new ExpiredFragment()).commit();
                    break;

                case R.string.change_basepack:
                    mTitle = getString(R.string.change_basepack);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, new PreActivationFragment()).commit();
                    break;

                case R.string.pay_box_fragment:
                    mTitle = getString(R.string.pay_box_fragment);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, new PayBoxFragment()).commit();
                    break;

                case R.string.pay_box_payment_report_fragment:
                    mTitle = getString(R.string.pay_box_payment_report_fragment);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, new PayBoxPaymentListFragment()).commit();

                    break;

                case R.string.basepack_fragment:
                    mTitle = getString(R.string.basepack_fragment);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    // The same AddBasePackSubscribe class serves both the basepack and the
                    // onedigital items, which are told apart by the "BASE" or "ONEDIGITAL" value
                    // given to newInstance.
                    fragmentManager.beginTransaction().replace(R.id.container, AddBasePackSubscribe.newInstance("BASE")).commit();
                    break;

                case R.string.onedigital_pack_fragment:
                    mTitle = getString(R.string.onedigital_pack_fragment);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, AddBasePackSubscribe.newInstance("ONEDIGITAL")).commit();
                    break;

                case R.string.ecaf_fragment:
                    mTitle = getString(R.string.ecaf_fragment);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, new ECRFFragment()).commit();
                    break;

                case R.string.osd_messaging_fragment:
                    mTitle = getString(R.string.osd_messaging_fragment);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, new OSDFragment()).commit();
                    break;

                case R.string.device_swap_fragment:

                    mTitle = getString(R.string.device_swap_fragment);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, new DeviceSwapFragment()).commit();
                    break;

                case R.string.stbReturn:
                    mTitle = getString(R.string.stbReturn);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, new StbReturnFragment()).commit();
                    break;

                case R.string.send_sms_fragment:
                    mTitle = getString(R.string.send_sms_fragment);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, new SendSMSFragment()).commit();
                    break;

                case R.string.cancel_forRefund:
                    mTitle = getString(R.string.cancel_forRefund);
                    Fragment productCancel = new ProductCancelFragment();
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    Bundle bundleArg = new Bundle();
                    bundleArg.putBoolean(PRODUCT_CANCEL, true);
                    productCancel.setArguments(bundleArg);
                    fragmentManager.beginTransaction().replace(R.id.container, productCancel).commit();
                    break;
                case R.string.product_cancel:
                    mTitle = getString(R.string.product_cancel);
                    Fragment productCancelNoRefund = new ProductCancelFragment();
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    Bundle noRefundArgs = new Bundle();
                    noRefundArgs.putBoolean(PRODUCT_CANCEL, false);
                    productCancelNoRefund.setArguments(noRefundArgs);
                    fragmentManager.beginTransaction().replace(R.id.container, productCancelNoRefund).commit();
                    break;
                case R.string.subscribercorner:
                    mTitle = getString(R.string.subscribercorner);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, new SubscriberCornerFragment()).commit();
                    break;
                case R.string.report:
                    mTitle = getString(R.string.report);
                    if (lcoProfileBar != null)
                        lcoProfileBar.setVisibility(View.VISIBLE);
                    fragmentManager.beginTransaction().replace(R.id.container, new DummyFragment()).commit();
                    break;


                // Unknown ids change nothing here, but the current mTitle is still copied to
                // MyApplication on the next step.
                default:
                    break;
            }
            // MyApplication.mTitle is also written by backStackHandling. When the payment-URL path
            // or the default case ran, this step stores the previous title again.
            MyApplication.mTitle = mTitle;
        } catch (IllegalStateException e) {
            // A fragment transaction committed after the activity has saved its state throws
            // IllegalStateException; catching it here drops that navigation rather than ending the
            // app.
            e.printStackTrace();
        }
    }


    /**
     * Shared by the Home action and the Back key. The method string is matched exactly against
     * "Home Button" and "Back Button"; any other string only unlocks the drawer when the stack is
     * empty and does nothing else.
     */
    @SuppressLint("NewApi")
    private void backStackHandling(@NonNull String method) {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // With nothing to pop, the drawer is unlocked before the press is handled, whichever
            // of the two buttons sent it.
            MyApplication.unlockNavigationDrawer();
            switch (method) {
                case "Home Button":
                    // onOptionsItemSelected closes an open drawer before it calls here, so on that
                    // path this branch opens the drawer.
                    if (!navigationDrawer.isDrawerOpen()) {
                        navigationDrawer.openDrawer();
                    } else
                        navigationDrawer.closeDrawer();
                    break;

                case "Back Button":
                    reconfirmExit();
                    break;
            }
        } else if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            // popBackStack queues the pop rather than running it at once, so the count and the
            // entry read on the next lines are taken before the pop takes effect. Example: with
            // two entries, the title is read from the entry at index 1, and the drawer stays
            // locked because the count still reads 2. With one entry, index 0 is read and the
            // drawer is unlocked.
            getSupportFragmentManager().popBackStack();
            MyApplication.mTitle = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
            ActionBar actionBar = getSupportActionBar();
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                MyApplication.unlockNavigationDrawer();
            }
            // The title is applied only when an action bar exists, and show() makes the bar
            // visible in case it was hidden.
            if (actionBar != null) {
                actionBar.setTitle(MyApplication.mTitle);
                actionBar.show();
            }

        }
    }

    /**
     * Turns a string resource id into the title; it is called from PlaceholderFragment.onAttach,
     * and getString throws for an id that is not a string resource.
     */
    private void onSectionAttached(int number) {
        mTitle = getString(number);
    }

    /**
     * Restores standard navigation with the title shown; it expects an action bar to be present,
     * since it calls into it without a null check.
     */
    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
    }

    /**
     * Inflates the main menu only while the drawer is closed, and then always hides the add-cart
     * item; with the drawer open, nothing is inflated and the superclass result is returned.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!navigationDrawer.isDrawerOpen()) {
            getMenuInflater().inflate(R.menu.main, menu);
            menu.findItem(R.id.action_addcart).setVisible(false);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Each of the four policy items opens WebViewActivity with a different extra key that
        // names the page and a fixed URL as its value, so WebViewActivity has to look up the
        // matching key. These branches don't return, so after the activity starts, control falls
        // through to the later checks and then to the superclass call.
        if (id == R.id.action_terms_and_condition) {
            Intent i = new Intent(this, WebViewActivity.class);
            i.putExtra("TERMS CONDITIONS", "https://portal.example/lco/apptc");
            startActivity(i);

        }
        if (id == R.id.action_Privacy_policy) {
            Intent i = new Intent(this, WebViewActivity.class);
            i.putExtra("PRIVACY POLICY", "https://portal.example/lco/appprivacypolicy.php");
            startActivity(i);

        }

        if (id == R.id.action_Ipr) {
            Intent i = new Intent(this, WebViewActivity.class);
            i.putExtra("IPR", "https://portal.example/lco/appiprpolicy");
            startActivity(i);

        }
        if (id == R.id.action_auPolicy) {
            Intent i = new Intent(this, WebViewActivity.class);
            i.putExtra("AU POLICY", "https://portal.example/lco/appaupolicy");
            startActivity(i);

        }

        // Shows the progress dialog, then starts the logout. This activity is the LogoutApi
        // callback, and onLogoutSuccess or onLogoutFailure dismisses the dialog.
        if (id == R.id.action_logout) {
            if (activity != null)
                ProgressDialogUtility.showDialog(HomeScreenActivity.this, "Loggin out...");
            new LogoutApi(HomeScreenActivity.this, this).logout();
            return true;
        }
        // The Home (up) action closes an open drawer first; only with the drawer closed does it go
        // to backStackHandling, which then opens the drawer or pops the back stack.
        if (item.getItemId() == android.R.id.home) {

            if (navigationDrawer.isDrawerOpen())
                navigationDrawer.closeDrawer();
            else {
                backStackHandling("Home Button");
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. An open drawer is closed first; otherwise backStackHandling
        // pops the back stack or, when it is empty, asks to confirm exit, so the activity never
        // finishes on Back without that dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (navigationDrawer.isDrawerOpen()) {
                navigationDrawer.closeDrawer();
                return true;
            }
            backStackHandling("Back Button");
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Success and failure end the same way: the dialog is dismissed, SplashScreen is started and
     * this activity finishes, so pressing Back from the splash screen does not return here.
     */
    @Override
    public void onLogoutSuccess() {
        if (activity != null) {
            ProgressDialogUtility.dismissDialog();
            startActivity(new Intent(HomeScreenActivity.this, SplashScreen.class));
            finish();
        }
    }

    /**
     * Mirrors onLogoutSuccess, so a failed logout still leaves the home screen and lands on
     * SplashScreen.
     */
    @Override
    public void onLogoutFailure() {
        if (activity != null) {
            ProgressDialogUtility.dismissDialog();
            startActivity(new Intent(HomeScreenActivity.this, SplashScreen.class));
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a progress dialog that may still be showing, so a dialog shown for logout does
        // not outlive the activity.
        if (activity != null)
            ProgressDialogUtility.dismissDialog();
    }

    /**
     * Yes finishes the activity. No has no listener, so it only closes the dialog and the app
     * stays on the current screen.
     */
    private void reconfirmExit() {
        new AlertDialog.Builder(this).setTitle("Exit").setMessage("Really Exit from App?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setNegativeButton("No", null).show();
    }

    /**
     * The keyboard is hidden using the window token of the focused view; with nothing focused
     * there is no token to pass, so the call is skipped.
     */
    private void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // A new receiver is registered on every start, with the service's class name as the
        // action. It pairs with the unregister in onStop, so credit updates reach the views only
        // while the activity is started.
        lcoDetailBroadcast = new LcoDetailBroadcast();
        registerReceiver(lcoDetailBroadcast,new IntentFilter(LcoDetailIntentService.class.getName()));
    }

    @Override
    public void onStop() {
        super.onStop();
        hideSoftKeyboard();
        // Unregisters the receiver from the matching onStart, so broadcasts sent while the
        // activity is stopped don't update these views.
        if(lcoDetailBroadcast != null)
            unregisterReceiver(lcoDetailBroadcast);
        // The dialog is also dismissed on stop, so a logout still in progress when the screen is
        // left no longer shows it.
        if (activity != null)
            ProgressDialogUtility.dismissDialog();
    }

    /**
     * A non-static inner receiver, so it can call updateCreditBalance and read TAG on the owning
     * activity; its private constructor leaves creation to HomeScreenActivity, where onStart makes
     * one per start.
     */
    public class LcoDetailBroadcast extends BroadcastReceiver{

        private LcoDetailBroadcast() {}

        @Override
        public void onReceive(Context context, @Nullable Intent intent) {
            LogEvent.e(TAG, " intent = " + intent);
            String data;
            // The payload is the "data" extra; a null intent or a missing extra leaves data null,
            // and the broadcast is then ignored.
            if(intent != null && intent.hasExtra("data")){
                data = intent.getStringExtra("data");
            }else
                data = null;
            if(data != null){
                // Only "START", in any letter case, means a refresh has begun; any other value
                // means it has finished. Example: "start" shows the progress bar, while any other
                // string shows the balance text.
                updateCreditBalance(data.equalsIgnoreCase("START"));
            }
        }
    }
    /**
     * A refreshing value of true shows the progress bar and hides the balance, and false does the
     * reverse. Either way, Lco data is reloaded from this context before the labels are rebuilt.
     */
    private void updateCreditBalance(boolean refreshing) {

        pb_credit_balance.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        tvCreditBalance.setVisibility(refreshing ? View.GONE : View.VISIBLE);
        Lco.retrieveLcoData(this);
        // The id label is rebuilt with a bold caption through Html.fromHtml on every call, whether
        // or not a refresh has finished.
        tvLcoId.setText(Html.fromHtml("<b>" + "LCO ID" + "</b> : " + Lco.getId() ));
        try {
            tv_credit_balance_title.setText(Html.fromHtml("<b>" + "Credit Bal" + "</b> : " + getResources().getString(R.string.rupee_symbol) + " "));
            // While refreshing, the old balance text stays in the hidden view and is replaced only
            // once a non-START signal arrives; the balance string from Lco is parsed as HTML.
            if (!refreshing)
                tvCreditBalance.setText(Html.fromHtml(Lco.getBalance()));
        }catch (StackOverflowError error){
            // A StackOverflowError raised while building these labels is caught and printed, and
            // the remaining label updates for this call are skipped.
            error.printStackTrace();
        }
    }

    /**
     * Observer entry point. Only an Intent argument is handled, and here the signal is the
     * Intent's action rather than the "data" extra read by LcoDetailBroadcast. An action of
     * "START" in any case shows the progress bar; any other action, including none, shows the
     * balance.
     */
    @Override
    public void update(Observable o, @Nullable Object arg) {
        LogEvent.e(TAG, " data = " + arg);
        if(arg != null && arg instanceof Intent){
            Intent intent = (Intent) arg;
            updateCreditBalance("START".equalsIgnoreCase(intent.getAction()));
        }
        }
}
