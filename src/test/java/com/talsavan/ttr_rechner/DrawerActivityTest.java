/*
 * Drives the main activity under Robolectric and checks its navigation drawer. It covers which
 * screen the content area holds at start and how each drawer entry swaps that screen, sets the
 * toolbar title and the checked item, hides the soft keyboard and closes the drawer. It also
 * covers how the web page entry starts a view intent instead of swapping screens. Every test
 * starts from a fresh activity created in startApp, and the helpers choose and shown pick an entry
 * and read back the fragment placed in the content area.
 */
package com.talsavan.ttr_rechner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest {

    private DrawerActivity activity;

    @Before
    public void startApp() {
        activity = Robolectric.setupActivity(DrawerActivity.class);
    }

    /**
     * Fires a drawer entry the way a tap would, then drains the main looper, because fragment
     * transactions are committed asynchronously and shown() would otherwise still see the old
     * fragment.
     */
    private void choose(int id) {
        activity.navigationView.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment shown() {
        return activity.getFragmentManager().findFragmentById(R.id.contentMain);
    }

    @Test
    public void startShowsCalculatorWithToolbarAndDrawer() {
        assertTrue(shown() instanceof TTRechnerFragment);
        activity.getSupportActionBar().setSubtitle("Start");
        assertEquals("Start", activity.toolbar.getSubtitle());
        Menu menu = activity.navigationView.getMenu();
        // The drawer holds four entries, the calculator, settings, about and web page items used
        // across these tests, and the calculator is the one checked at start.
        assertEquals(4, menu.size());
        assertTrue(menu.findItem(R.id.ttrRechnerItem).isChecked());
    }

    @Test
    public void drawerEntriesSwitchScreens() {
        Fragment calculator = shown();
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        int[] entries = {R.id.settingsItem, R.id.ueberTtrRechnerItem, R.id.ttrRechnerItem};
        Class<?>[] screens = {SettingsFragment.class, UeberFragment.class, TTRechnerFragment.class};
        String[] titles = {"Einstellung", "Über TTR Rechner", "TTR Rechner"};
        for (int i = 0; i < entries.length; i++) {
            // Before each switch the keyboard is shown for a focused view and the drawer is
            // opened, so the assertions below prove that choosing an entry hides the keyboard and
            // closes the drawer again.
            View field = activity.findViewById(R.id.contentMain);
            shadowOf(activity).setCurrentFocus(field);
            keyboard.showSoftInput(field, 0);
            activity.drawerLayout.openDrawer(GravityCompat.START);

            choose(entries[i]);

            assertSame(screens[i], shown().getClass());
            assertEquals(titles[i], activity.toolbar.getTitle().toString());
            assertTrue(activity.navigationView.getMenu().findItem(entries[i]).isChecked());
            assertFalse(shadowOf(keyboard).isSoftInputVisible());
            assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        }
        // The last entry leads back to the calculator, and it is the very instance shown at start,
        // so its state survives a trip through the other screens.
        assertSame(calculator, shown());
    }

    @Test
    public void aboutPageShowsWhatTheAppDoes() {
        choose(R.id.ueberTtrRechnerItem);

        assertTrue(((TextView) shown().getView()).getText().toString().startsWith("Der TTR Rechner berechnet"));
    }

    @Test
    public void webPageEntryOpensCustomTabAndKeepsScreen() {
        String url = "https://www.mytischtennis.de/community/events";
        choose(R.id.myTTde);

        // With no Chrome package installed, the view intent carries no package and any browser may
        // handle it, while the screen, title and checked item stay on the calculator.
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals(url, tab.getDataString());
        assertNull(tab.getPackage());
        assertTrue(shown() instanceof TTRechnerFragment);
        assertEquals("TTR Rechner", activity.toolbar.getTitle().toString());
        assertTrue(activity.navigationView.getMenu().findItem(R.id.ttrRechnerItem).isChecked());
        assertFalse(activity.navigationView.getMenu().findItem(R.id.myTTde).isChecked());

        // Once a package with that name exists, the next intent for the same address is pinned to
        // it.
        PackageInfo chrome = new PackageInfo();
        chrome.packageName = "com.android.chrome";
        shadowOf(activity.getPackageManager()).installPackage(chrome);
        choose(R.id.myTTde);

        tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(url, tab.getDataString());
        assertEquals("com.android.chrome", tab.getPackage());
    }
}
