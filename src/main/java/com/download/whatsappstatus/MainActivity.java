/*
 * Shows one screen fragment at a time straight in the window's content view, with no layout of its
 * own; each menu pick replaces whatever fragment is there.
 */
package com.download.whatsappstatus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.download.whatsappstatus.fragments.RecentStatusFragment;
import com.download.whatsappstatus.fragments.StatusImagesFragment;
import com.download.whatsappstatus.fragments.StatusVideosFragment;

/**
 * Opens on the Image Status screen; the options menu switches between the screens.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Each title's index is both its menu item id and its order, and onOptionsItemSelected maps
     * ids 0 to 2 back to these screens, so the two must change together.
     */
    private static final String[] SCREENS = {"Image Status", "Video Status", "Recent Status"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the last screen itself; adding one here
        // would replace it with Image Status.
        if (savedInstanceState == null) {
            showFragment(new StatusImagesFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < SCREENS.length; i++) {
            menu.add(Menu.NONE, i, i, SCREENS[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                showFragment(new StatusImagesFragment());
                return true;
            case 1:
                showFragment(new StatusVideosFragment());
                return true;
            case 2:
                showFragment(new RecentStatusFragment());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showFragment(Fragment fragment) {
        // commit is asynchronous, so the swap only happens once the main looper runs, which is why
        // StartApp.launch idles the looper after picking an item.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
