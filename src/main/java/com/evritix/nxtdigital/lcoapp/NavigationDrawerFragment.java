/*
 * Builds the side navigation menu from fixed lists of title and icon string resources, shows it in
 * a ListView through MenuAdapter, and reports each accepted tap to the host activity as a title
 * resource id. The host must implement NavigationDrawerCallbacks and call setUp with the drawer
 * container id and the DrawerLayout. setUp creates the action bar toggle that
 * onConfigurationChanged, onOptionsItemSelected and the back stack listener use, so it must run
 * before them. Items whose title id appears in MyApplication.positionsToDisable are ignored. The
 * drawer opens by itself until the user has opened it once, and the selected position survives
 * recreation through the saved bundle.
 */
package com.evritix.nxtdigital.lcoapp;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evritix.nxtdigital.lcoapp.adapters.MenuAdapter;

import java.util.ArrayList;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    @Nullable
    private NavigationDrawerCallbacks mCallbacks;
    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Set only by setUp, which also publishes it to MyApplication.mDrawerLayout; it is null until
     * then, which is why every drawer call checks it first.
     */
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerListView;
    /**
     * The view that setUp finds from the id it is given; this is the drawer that gets opened and
     * closed.
     */
    private View mFragmentContainerView;
    private Context activity;
    /**
     * True when onCreate received a saved bundle, so setUp does not force the drawer open again
     * after recreation such as a rotation.
     */
    private boolean mFromSavedInstanceState;
    /**
     * Loaded from default shared preferences in onCreate and set true the first time the drawer
     * opens; while it is false, setUp opens the drawer on its own.
     */
    private boolean mUserLearnedDrawer;
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    /**
     * Title string resource ids in display order; the list index is the position used by the
     * ListView and the saved state, and the id is what the host receives.
     */
    @NonNull
    private final ArrayList<Integer> menuTitleList = new ArrayList<>();
    /**
     * Icon string resource ids handed to MenuAdapter together with the titles and matched to them
     * by position; some entries are null.
     */
    @NonNull
    private final ArrayList<Integer> menuIconList = new ArrayList<>();
    /**
     * Taps on an item with this title are dropped by the click listener before they reach
     * selectItem.
     */
    private final int titleOfReport = R.string.report;
    /**
     * Keeps the toggle's indicator in step with the fragment back stack; it is registered in setUp
     * and removed in onDestroy.
     */
    @NonNull
    private final FragmentManager.OnBackStackChangedListener mOnBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            syncActionBarArrowState();
        }
    };
    /**
     * An index into menuTitleList, not a resource id; it starts at 0, the first item, and is
     * restored from STATE_SELECTED_POSITION.
     */
    private int mCurrentSelectedPosition = 0;

    @Nullable
    private ActionBar getSupportActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    /**
     * Hides the keyboard only when some view in the activity has focus, because the window token
     * is taken from that view.
     */
    private void hideSoftKeyboard() {
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Appends in a fixed order, and each title's index becomes its list position; for example,
     * position 7 is R.string.subscribe and position 16 is R.string.renew_fragment.
     */
    private void initNavigationDrawerItems() {
        menuTitleList.add(R.string.home_fragment);
        menuTitleList.add(R.string.dashboard_fragment);
        menuTitleList.add(R.string.credit_balance_fragment);
        menuTitleList.add(R.string.pay_box_fragment);
        menuTitleList.add(R.string.pay_box_payment_report_fragment);
        menuTitleList.add(R.string.customer_activation_fragment);
        menuTitleList.add(R.string.customer_advanced_search);
        menuTitleList.add(R.string.subscribe);
        menuTitleList.add(R.string.basepack_fragment);
        menuTitleList.add(R.string.onedigital_pack_fragment);
        menuTitleList.add(R.string.add_nxt_digital_boquets);
        menuTitleList.add(R.string.broadcaster_boquets);
        menuTitleList.add(R.string.add_ala_carte_boquets);
        menuTitleList.add(R.string.add_ott_packs);
        menuTitleList.add(R.string.change_basepack);
        menuTitleList.add(R.string.reconnect_fragment);
        menuTitleList.add(R.string.renew_fragment);
        menuTitleList.add(R.string.customer_selection);
        menuTitleList.add(R.string.disconnect_fragment);
        menuTitleList.add(R.string.product_cancel);
        menuTitleList.add(R.string.cancel_forRefund);
        menuTitleList.add(R.string.pending_activations_fragment);
        menuTitleList.add(R.string.customer_modification_framgent);
        menuTitleList.add(R.string.ticket_fragment);
        menuTitleList.add(R.string.retrack_fragment_active);
        menuTitleList.add(R.string.customer_list_fragment);
        menuTitleList.add(R.string.reject_kyc_fragment);
        menuTitleList.add(R.string.customer_product_list_fragment);
        menuTitleList.add(R.string.expiry_report_fragment);
        menuTitleList.add(R.string.expired_report_fragment);
        menuTitleList.add(R.string.osd_messaging_fragment);
        menuTitleList.add(R.string.send_sms_fragment);
        menuTitleList.add(R.string.device_swap_fragment);
        menuTitleList.add(R.string.retrackDeactivate);
        menuTitleList.add(R.string.profile_fragment);
        menuTitleList.add(R.string.ecaf_fragment);
        menuTitleList.add(R.string.subscribercorner);
        menuTitleList.add(R.string.stbReturn);
        menuTitleList.add(R.string.about_fragment);

        menuIconList.add(R.string.ic_home);
        menuIconList.add(R.string.ic_dashboard);
        menuIconList.add(R.string.ic_credit);
        menuIconList.add(R.string.ic_credit);
        menuIconList.add(R.string.ic_report);
        menuIconList.add(R.string.ic_customer_activation);
        menuIconList.add(null);
        menuIconList.add(R.string.ic_subscribe);
        menuIconList.add(null);
        menuIconList.add(null);
        menuIconList.add(null);
        menuIconList.add(null);
        menuIconList.add(null);
        menuIconList.add(null);
        menuIconList.add(R.string.ic_change_basepack);
        menuIconList.add(R.string.ic_reconnect);
        menuIconList.add(R.string.ic_renew);
        menuIconList.add(R.string.ic_subscribe);
        menuIconList.add(R.string.ic_subscribe);
        menuIconList.add(R.string.ic_disconnect);
        menuIconList.add(R.string.ic_disconnect);
        menuIconList.add(R.string.ic_subscribe);
        menuIconList.add(R.string.ic_customer_modification);
        menuIconList.add(R.string.ic_ticket);
        menuIconList.add(R.string.ic_retrack);
        menuIconList.add(R.string.ic_report);
        menuIconList.add(R.string.ic_report);
        menuIconList.add(null);
        menuIconList.add(null);
        menuIconList.add(null);
        menuIconList.add(R.string.ic_message);
        menuIconList.add(R.string.ic_message);
        menuIconList.add(R.string.ic_swap);
        menuIconList.add(R.string.ic_retrack);
        menuIconList.add(R.string.ic_profile);
        menuIconList.add(R.string.ic_ecaf);
        menuIconList.add(R.string.ic_subscribe);
        menuIconList.add(R.string.ic_retrack);
        menuIconList.add(R.string.ic_about);
        menuIconList.add(null);

    }

    /**
     * Returns false when the given id matches any entry of MyApplication.positionsToDisable, and
     * true otherwise, including when that list is empty.
     */
    public static boolean isMenuEnabled(int menuItemId) {
        for (int i = 0; i < MyApplication.positionsToDisable.size(); i++) {

            if (menuItemId == (MyApplication.positionsToDisable.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Handles a position from a tap or from onCreateView. A disabled title leaves the previous
     * selection untouched. The subscribe entry is stored as the current position but left
     * unchecked, and the drawer stays open with no callback. Any other item is checked, the drawer
     * closes and the host receives the title id.
     */
    private void selectItem(int position) {

        // The check uses the title resource id, not the position; if the disabled list holds
        // R.string.renew_fragment, tapping position 16 does nothing.
        if (MyApplication.positionsToDisable.contains(menuTitleList.get(position))) {
            // If current menu item is non-clickable, just return
            return;
        } else {
            mCurrentSelectedPosition = position;

        }
        if (mDrawerListView != null) {
            if (menuTitleList.get(position) == R.string.subscribe) {
                mDrawerListView.setItemChecked(position, false);
                return;
            }
            mDrawerListView.setItemChecked(position, true);

            // When this runs from onCreateView before setUp has been called, mDrawerLayout is
            // still null, so nothing closes and only the callback runs.
            if (mDrawerLayout != null) {
                mDrawerLayout.closeDrawer(mFragmentContainerView);
            }
            // mCallbacks is null after onDetach, so a late selection is not sent to a detached
            // activity.
            if (mCallbacks != null) {

                mCallbacks.onNavigationDrawerItemSelected(menuTitleList.get(position));
            }
        }
    }

    /**
     * Shows the app's own title while the drawer is open; onDrawerClosed later restores
     * MyApplication.mTitle.
     */
    private void showGlobalContextActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            actionBar.setTitle(R.string.app_internal_name);
        }
    }

    /**
     * While the back stack has entries, the toggle shows the up arrow instead of the drawer icon.
     * For example, a count of 2 gives false, and popping back to 0 brings the drawer icon back.
     * This needs the mDrawerToggle created in setUp.
     */
    private void syncActionBarArrowState() {
        int backStackEntryCount = getActivity().getSupportFragmentManager().getBackStackEntryCount();
        mDrawerToggle.setDrawerIndicatorEnabled(backStackEntryCount == 0);
    }

    public void closeDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawers();
        }
    }

    /**
     * Calling this also hides the keyboard, so even a plain state check, as in
     * onCreateOptionsMenu, dismisses an open keyboard.
     */
    public boolean isDrawerOpen() {
        hideSoftKeyboard();
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets this fragment's onCreateOptionsMenu and onOptionsItemSelected take part in the
        // activity's menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = context;
        // Fails at attach time with a clear message when the host does not implement
        // NavigationDrawerCallbacks.
        try {
            mCallbacks = (NavigationDrawerCallbacks) context;
        } catch (ClassCastException unused) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Forwarded so the toggle can update its indicator; this depends on setUp having created
        // the toggle.
        mDrawerToggle.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists are filled here so they exist before onCreateView hands them to MenuAdapter.
        initNavigationDrawerItems();
        mUserLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(PREF_USER_LEARNED_DRAWER, false);
        if (savedInstanceState != null) {
            // Restores the last position so that onCreateView checks it and reports it again.
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            mFromSavedInstanceState = true;
        }
        setItemToDisable();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, @NonNull MenuInflater menuInflater) {
        // The global menu is shown only while the drawer is open; the drawer listeners invalidate
        // the menu on open and on close so this method runs again.
        if (mDrawerLayout != null && isDrawerOpen()) {
            menuInflater.inflate(R.menu.global, menu);
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        mDrawerListView = listView;
        listView.setAdapter(new MenuAdapter(getActivity(), menuTitleList, menuIconList));
        mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (menuTitleList.get(position) != titleOfReport) {
                    selectItem(position);
                }
            }
        });
        // Applies the current position again, so the host is told about that item each time the
        // view is created, including after a restore, unless the item is disabled or is the
        // subscribe entry.
        selectItem(mCurrentSelectedPosition);
        return mDrawerListView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared static reference only if it still points at this fragment's layout, so
        // a layout set later by another setUp is kept.
        if (MyApplication.mDrawerLayout == mDrawerLayout) {
            MyApplication.mDrawerLayout = null;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(mOnBackStackChangedListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference stops selectItem from calling back into an activity this
        // fragment has left.
        mCallbacks = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Lets the toggle handle the home button, opening or closing the drawer, before normal
        // menu handling.
        if (mDrawerToggle.onOptionsItemSelected(menuItem)) {
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideSoftKeyboard();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saves the list position, not the title id; onCreate reads it back.
        bundle.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    @Override
    public void onStop() {
        super.onStop();
        hideSoftKeyboard();
    }

    public void openDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(getView());
        }
    }

    /**
     * fragmentId must name the view that holds this fragment inside drawerLayout, because that
     * view is the one opened and closed.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        this.mDrawerLayout = drawerLayout;
        MyApplication.mDrawerLayout = drawerLayout;
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
        }

        // Each listener returns early once the fragment is no longer added, because the activity
        // may be gone by then.
        this.mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                if (!isAdded()) {
                    return;
                }
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().invalidateOptionsMenu();
                    if (getSupportActionBar() != null) {
                        // Puts back the screen title kept in MyApplication.mTitle.
                        getSupportActionBar().setTitle(MyApplication.mTitle);
                    }
                }
            }

            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
                if (!isAdded()) {
                    return;
                }
                showGlobalContextActionBar();
                // The first open is saved in default shared preferences, so later launches do not
                // open the drawer automatically.
                if (!mUserLearnedDrawer) {
                    mUserLearnedDrawer = true;
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
                }
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().invalidateOptionsMenu();
                }
            }
        };
        // Opens the drawer automatically only for a user who has never opened it, and never when
        // restoring from a saved bundle.
        if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
            mDrawerLayout.openDrawer(mFragmentContainerView);
        }
        // syncState is posted so that it runs after the current setup pass, once the DrawerLayout
        // has settled its open state.
        mDrawerLayout.post(new Runnable() {
            public void run() {
                mDrawerToggle.syncState();
            }
        });
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Registered last, after the toggle exists, because the listener calls into mDrawerToggle.
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(mOnBackStackChangedListener);
    }

    private void setItemToDisable() {

    }

    /**
     * The host activity must implement this; it receives the title string resource id of the
     * chosen item, not its position.
     */
    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int titleResId);
    }
}
