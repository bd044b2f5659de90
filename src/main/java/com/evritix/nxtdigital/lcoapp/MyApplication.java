/*
 * Starts the app process by installing MultiDex, initializing Firebase and configuring Realm. It
 * then seeds the Realm database from the data.json asset. It also holds static state shared by
 * every screen in the process: product, customer, message and code lists, expiry-report lists, a
 * timer flag, a title and the navigation drawer reference. The static helpers lock or unlock that
 * drawer and fill a profile bar with the LCO id and credit balance from Lco.
 */
package com.evritix.nxtdigital.lcoapp;

import android.app.Application;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.multidex.MultiDex;

import com.evritix.nxtdigital.lcoapp.objects.Cope;
import com.evritix.nxtdigital.lcoapp.objects.Customer;
import com.evritix.nxtdigital.lcoapp.objects.Lco;
import com.evritix.nxtdigital.lcoapp.objects.Products;
import com.evritix.nxtdigital.lcoapp.objects.RealmDbHelper;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class MyApplication extends Application {

    public static final String lcoDetails = "LcoDetails";

    public static final String SMS_ORIGIN = "NXTDGT";
    public static final String OTP_DELIMITER = "OTP";
    /**
     * The final modifier only fixes the reference. The list contents stay mutable and are shared
     * by every caller in the process.
     */
    public static final ArrayList<Products> hwProductsList = new ArrayList<>();
    public static final ArrayList<Products> swProductsList = new ArrayList<>();
    public static final ArrayList<Customer> titleDataList = new ArrayList<>();
    public static final ArrayList<String> messageList = new ArrayList<>();
    public static final ArrayList<String> codeList = new ArrayList<>();
    public static final String SHARED_PREF_NAME = "com.evritix.nxtdigital.lcoapp";
    /**
     * Starts as true before any screen changes it.
     */
    public static boolean isTimerCancelled = true;
    public static int PHOTO_MODE;
    public static @NonNull
    ArrayList<Products> expiryReportForToady = new ArrayList<>();
    public static @NonNull
    ArrayList<Products> expiryReportForTomorrow = new ArrayList<>();
    public static @NonNull
    ArrayList<Products> expiryReportForWeek = new ArrayList<>();
    public static @NonNull
    ArrayList<Integer> positionsToDisable = new ArrayList<>();
    public static CharSequence mTitle;
    @Nullable
    public static DrawerLayout mDrawerLayout = null;

    public static void lockNavigationDrawer() {
        // Set lock mode to the drawer layout if not null.
        if (mDrawerLayout != null) {
            if (mDrawerLayout != null) {
                // LOCKED_CLOSED keeps the drawer shut and stops it from being swiped open until
                // unlockNavigationDrawer is called.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }
    }

    public static void populateLcoProfileBar(@Nullable View view) {
        // A null view is ignored. Otherwise the profile bar is searched for inside the given view.
        if (view != null) {
            View viewLayout = view.findViewById(R.id.lcoProfileBar);
            // Loads the LCO data from the view's context before getId and getBalance are read
            // below.
            Lco.retrieveLcoData(view.getContext());
            TextView tvLcoId = viewLayout.findViewById(R.id.tvLcoIdProfile);
            if (tvLcoId != null) {
                // Html.fromHtml renders the <b> label in bold, followed by the plain id.
                tvLcoId.setText(Html.fromHtml("<b>LCO ID</b> : " + Lco.getId()));
            }
            TextView tvCreditBalance = viewLayout.findViewById(R.id.tvCreditBalance);
            tvCreditBalance.setText(Html.fromHtml("<b>Credit Balance</b> : " + view.getContext().getString(R.string.rupee_symbol) + " " + Lco.getBalance()));
        }
    }

    public static void unlockNavigationDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed right after the base context is attached, before any other app
        // code runs.
        MultiDex.install(base);
    }

    public void jsonData() {
        String json = null;
        try {
            InputStream is = getAssets().open("data.json");

            // The buffer is sized from available() and filled by a single read call, then decoded
            // as UTF-8.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, StandardCharsets.UTF_8);

        } catch (IOException ex) {
            ex.printStackTrace();

        }

        // If the asset could not be read, json stays null and Gson returns null. copeList is then
        // passed on as null.
        Gson gson = new GsonBuilder().create();

        // An anonymous TypeToken subclass captures the generic type ArrayList<Cope>, which a plain
        // class literal cannot express for Gson.
        Type listType = new TypeToken<ArrayList<Cope>>() {
        }.getType();

        ArrayList<Cope> copeList = null;

        copeList = gson.fromJson(json, listType);

        // Uses the default Realm instance, so it relies on onCreate having set the default
        // configuration first.
        RealmDbHelper realmDbHelper = new RealmDbHelper(this, Realm.getDefaultInstance());

        realmDbHelper.initialDb(copeList);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        Realm.init(this);
        // The database file is named "imclapplication.realm". When the schema changes, it is
        // deleted and recreated instead of migrated, and jsonData then seeds it again.
        RealmConfiguration config =
                new RealmConfiguration.Builder()
                        .name("imclapplication.realm")
                        .deleteRealmIfMigrationNeeded()
                        .build();
        Realm.setDefaultConfiguration(config);
        // Runs on every process start, after the Realm configuration is in place.
        jsonData();
    }

}
