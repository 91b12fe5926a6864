/*
 * Opens the settings screen through the drawer and checks how its save button and toolbar save
 * item write defaults into the "einstellungen" preferences file, and how its reset button clears
 * them. It also checks that the calculator screen picks those stored defaults up. Each test begins
 * on a fresh activity with the settings screen already chosen. Preferences are read through the
 * same file name the screens use, so the assertions see exactly what was written.
 */
package com.talsavan.ttr_rechner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private DrawerActivity activity;
    private SharedPreferences preferences;

    @Before
    public void openSettings() {
        activity = Robolectric.setupActivity(DrawerActivity.class);
        preferences = activity.getSharedPreferences("einstellungen", Context.MODE_PRIVATE);
        choose(R.id.settingsItem);
    }

    /**
     * As in the drawer test, this runs the entry and then idles the main looper so the fragment
     * swap completes before any view lookup.
     */
    private void choose(int id) {
        activity.navigationView.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CompoundButton button(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void saveStoresDefaultsThatTheCalculatorShows() {
        // With nothing stored, the TTR field is empty and the third age option is preselected.
        assertEquals("", text(R.id.setMeineTtr));
        assertTrue(button(R.id.drei).isChecked());

        ((EditText) activity.findViewById(R.id.setMeineTtr)).setText("1600");
        button(R.id.setWenigEinzel).setChecked(true);
        button(R.id.zwei).setChecked(true);
        activity.findViewById(R.id.setSave).performClick();

        assertEquals("Gespeichert!", ShadowToast.getTextOfLatestToast());
        // The stored values are 1600 as an int, the ticked checkbox as true, the unticked one
        // written as false rather than left absent, and the age option zwei as 2.
        assertEquals(1600, preferences.getInt(SettingsFragment.KEYTTR, 0));
        assertTrue(preferences.getBoolean(SettingsFragment.KEYEINZEL, false));
        assertFalse(preferences.getBoolean(SettingsFragment.KEYAUSZEIT, true));
        assertEquals(2, preferences.getInt(SettingsFragment.KEYALTER, 0));

        // The calculator then shows the same defaults, with the stored age 2 mapping to the
        // radioJunger21 option.
        choose(R.id.ttrRechnerItem);
        assertEquals("1600", text(R.id.myTtr));
        assertTrue(button(R.id.wenigEinzel).isChecked());
        assertTrue(button(R.id.radioJunger21).isChecked());
    }

    @Test
    public void toolbarSaveItemSaves() {
        button(R.id.setNachwuchsausgleich).setChecked(true);

        // The toolbar item reports the action as handled and saves just as the button does.
        assertTrue(activity.toolbar.getMenu().performIdentifierAction(R.id.save, 0));

        assertEquals("Gespeichert!", ShadowToast.getTextOfLatestToast());
        assertTrue(preferences.getBoolean(SettingsFragment.KEYNACHWUCHS, false));
        // An empty TTR field leaves its key out entirely, while the checkbox is still written.
        assertFalse(preferences.contains(SettingsFragment.KEYTTR));
    }

    @Test
    public void resetRemovesStoredDefaults() {
        ((EditText) activity.findViewById(R.id.setMeineTtr)).setText("1600");
        button(R.id.eins).setChecked(true);
        activity.findViewById(R.id.setSave).performClick();

        activity.findViewById(R.id.setReset).performClick();

        assertEquals("Zurückgesetzt!", ShadowToast.getTextOfLatestToast());
        // After reset the file holds no keys, and the form returns to its unset look: an empty
        // field and the third age option.
        assertTrue(preferences.getAll().isEmpty());
        assertEquals("", text(R.id.setMeineTtr));
        assertTrue(button(R.id.drei).isChecked());
    }
}
