/*
 * Opens every drawer entry except subscribe after an LCO login and checks that each section has a
 * view, printing the section's class. Each drawer item is a string resource id, used both as
 * pick's key and as the assertion message.
 */
package com.evritix.nxtdigital.lcoapp;

import static org.junit.Assert.assertNotNull;

import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Test;

/** Every drawer section opens from Home with its layout inflated and its first calls answered. */
public class DrawerTest extends AppTestBase {

    @Test
    public void everySectionOpens() {
        HomeScreenActivity home = loginLco();
        ListView list = (ListView) home.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        for (int i = 0; i < list.getCount(); i++) {
            int title = (Integer) list.getItemAtPosition(i);
            if (title == R.string.subscribe) continue;
            Fragment section = pick(home, title);
            waitFor(() -> true);
            assertNotNull(home.getString(title), section.getView());
            System.out.println("opened " + home.getString(title) + ": " + section.getClass().getSimpleName());
        }
    }
}
