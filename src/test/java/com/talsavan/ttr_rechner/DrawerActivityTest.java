package com.talsavan.ttr_rechner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest {

    @Test
    public void startShowsCalculatorWithToolbarAndDrawer() {
        DrawerActivity activity = Robolectric.setupActivity(DrawerActivity.class);

        assertTrue(activity.getFragmentManager().findFragmentById(R.id.contentMain) instanceof TTRechnerFragment);
        assertSame(activity.toolbar, activity.findViewById(R.id.toolbar));
        activity.getSupportActionBar().setSubtitle("Start");
        assertEquals("Start", activity.toolbar.getSubtitle());
        Menu menu = activity.navigationView.getMenu();
        assertEquals(4, menu.size());
        assertTrue(menu.findItem(R.id.ttrRechnerItem).isChecked());
    }
}
