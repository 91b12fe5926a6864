/*
 * Exercises the rating calculator screen end to end. It types ratings and ticks wins, chooses how
 * many opponent rows appear through the seek bar, and calculates into both a dialog and the result
 * line. It also covers rejecting bad input with a toast that names the field, resetting to stored
 * defaults, keeping a result as the own rating, and opening help topics. It calls eingabenHolen
 * and berechneTTR.ttrBerechnung directly to pin down the order in which opponents are read and how
 * the change constant follows the age argument. Helpers wrap the view lookups, so each test reads
 * as a series of user actions on one fresh activity.
 */
package com.talsavan.ttr_rechner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TTRechnerFragmentTest {

    private DrawerActivity activity;
    private TTRechnerFragment fragment;

    @Before
    public void startApp() {
        activity = Robolectric.setupActivity(DrawerActivity.class);
        fragment = (TTRechnerFragment) activity.getFragmentManager().findFragmentById(R.id.contentMain);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void check(int id) {
        ((CompoundButton) activity.findViewById(id)).setChecked(true);
    }

    /**
     * The seek bar is zero based, so a count of 3 means progress 2. setProgress does not report
     * the end of a drag, so onStopTrackingTouch is fired by hand to make the fragment react as it
     * does when the user lets go.
     */
    private void chooseOpponents(int count) {
        SeekBar seekBar = activity.findViewById(R.id.seekBarGegner);
        seekBar.setProgress(count - 1);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
    }

    private String shownResult() {
        return ((TextView) activity.findViewById(R.id.result)).getText().toString();
    }

    private void calculate() {
        activity.findViewById(R.id.buttonTtrBerechnen).performClick();
    }

    @Test
    public void calculateShowsNewRatingInDialogAndResult() {
        type(R.id.myTtr, "1500");
        chooseOpponents(3);
        type(R.id.gegner1, "1600");
        check(R.id.sieg1);
        type(R.id.gegner2, "1450");
        type(R.id.gegner3, "1500");
        check(R.id.sieg3);
        check(R.id.wenigEinzel);
        check(R.id.nachwuchsausgleich);
        check(R.id.radioJunger21);

        calculate();

        // constant 16 + 4 + 4 = 24, bonus 2: 1500 + 2 + (2 - 1.360) * 24 = 1517.4
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The title and result text both show 1517.4 cut down to the whole number 1517.
        assertEquals("Neue TTR: 1517", shadowOf(dialog).getTitle().toString());
        assertEquals("Neue TTR: 1517", shownResult());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result).getVisibility());

        // The unwired berechneTtr gives the same figure on the same input.
        ((TextView) activity.findViewById(R.id.result)).setText("");
        fragment.berechneTtr(null);
        assertEquals("Neue TTR: 1517", shownResult());
    }

    @Test
    public void wrongInputNamesTheFieldAndShowsNoResult() {
        // Only Gegner 1 is filled, so the empty own rating is the field reported.
        type(R.id.gegner1, "1500");
        calculate();
        assertEquals("Ungültiger Wert: Meine TTR", ShadowToast.getTextOfLatestToast());

        type(R.id.myTtr, "1500");
        chooseOpponents(3);
        // Gegner 1 stays empty as well, yet the toast names Gegner 2, which fits the
        // highest-row-first order checked in
        // opponentsAreCollectedFromTheHighestShownDownToTheFirst.
        type(R.id.gegner3, "1500");
        type(R.id.gegner2, "abc");
        calculate();
        assertEquals("Ungültiger Wert: Gegner 2", ShadowToast.getTextOfLatestToast());

        // Neither failed attempt opened a dialog or made the result line visible.
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.result).getVisibility());
    }

    @Test
    public void seekBarShowsChosenNumberOfOpponentRows() {
        chooseOpponents(4);

        assertEquals("4 Gegner ausgewählt:", ((TextView) activity.findViewById(R.id.textSeekBar)).getText().toString());
        assertEquals("4 Gegner", ShadowToast.getTextOfLatestToast());
        // Row index i holds Gegner i + 2. With four opponents, the first three listed rows (Gegner
        // 2 to 4) are visible and Gegner 5 to 10 are gone; row 1 is not in the list.
        int[] rows = {R.id.viewGegner2, R.id.viewGegner3, R.id.viewGegner4, R.id.viewGegner5, R.id.viewGegner6,
                R.id.viewGegner7, R.id.viewGegner8, R.id.viewGegner9, R.id.viewGegner10};
        for (int i = 0; i < rows.length; i++) {
            assertEquals("Gegner " + (i + 2), i < 3 ? View.VISIBLE : View.GONE, activity.findViewById(rows[i]).getVisibility());
        }
    }

    @Test
    public void resetClearsOpponentsAndReloadsSettings() {
        // commit writes synchronously, so the stored 1600 and the ticked checkbox are in place
        // before reset reads them.
        activity.getSharedPreferences("einstellungen", Context.MODE_PRIVATE).edit()
                .putInt(SettingsFragment.KEYTTR, 1600).putBoolean(SettingsFragment.KEYEINZEL, true).commit();
        type(R.id.myTtr, "1500");
        chooseOpponents(2);
        type(R.id.gegner1, "1500");
        type(R.id.gegner2, "1550");
        check(R.id.sieg2);
        calculate();

        // Reset replaces the typed 1500 with the stored 1600 rather than clearing it, empties the
        // opponent fields and wins, and sets the seek bar back to progress 0, one opponent. That
        // hides row 2 and the result line.
        activity.findViewById(R.id.resetButtom).performClick();

        assertEquals("1600", ((EditText) activity.findViewById(R.id.myTtr)).getText().toString());
        assertTrue(((CheckBox) activity.findViewById(R.id.wenigEinzel)).isChecked());
        assertEquals("", ((EditText) activity.findViewById(R.id.gegner1)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.gegner2)).getText().toString());
        assertFalse(((CheckBox) activity.findViewById(R.id.sieg2)).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.viewGegner2).getVisibility());
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.seekBarGegner)).getProgress());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.result).getVisibility());
    }

    @Test
    public void keepingTheResultStoresItAsOwnRating() {
        type(R.id.myTtr, "1500");
        type(R.id.gegner1, "1500");
        check(R.id.sieg1);
        check(R.id.langeAusgesetzt);
        calculate();

        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // constant 16 + 4 = 20: 1500 + 0.5 * 20
        assertEquals(1510, activity.getSharedPreferences("einstellungen", Context.MODE_PRIVATE).getInt(SettingsFragment.KEYTTR, 0));
        assertEquals("1510", ((EditText) activity.findViewById(R.id.myTtr)).getText().toString());
        // The checkbox ticked before calculating stays ticked after the new rating is stored.
        assertTrue(((CheckBox) activity.findViewById(R.id.langeAusgesetzt)).isChecked());

        // The settings screen reads the same stored value, so the kept rating becomes the default
        // there too.
        activity.navigationView.getMenu().performIdentifierAction(R.id.settingsItem, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1510", ((EditText) activity.findViewById(R.id.setMeineTtr)).getText().toString());
    }

    @Test
    public void helpButtonsOpenTheirTopic() {
        // Each help button starts HelpActivity with its position, 1 to 4, as the selectedHelp
        // extra; the last intent, topic 4, is reused below.
        int[] buttons = {R.id.ButtonHelp1, R.id.ButtonHelp2, R.id.ButtonHelp3, R.id.ButtonHelp4};
        Intent intent = null;
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(i + 1, intent.getIntExtra("selectedHelp", 0));
        }

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        assertTrue(((TextView) help.findViewById(R.id.helpAnErklaerung)).getText().toString().startsWith("Geben sie hier"));
        assertTrue(((TextView) help.findViewById(R.id.helpBeErklaerung)).getText().toString().startsWith("Die Änderungskonstante für Jugendliche"));
        // A click on the toolbar finishes the help screen; the second instance clicks every
        // ImageButton child of the toolbar and shows that this finishes it too.
        help.findViewById(R.id.toolbarHelp).performClick();
        assertTrue(help.isFinishing());
        HelpActivity arrow = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        ViewGroup toolbar = arrow.findViewById(R.id.toolbarHelp);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(arrow.isFinishing());

        // putExtra overwrites the topic on the same intent, and 5 lies outside 1 to 4, so the
        // screen shows the error text.
        HelpActivity unknown = Robolectric.buildActivity(HelpActivity.class, intent.putExtra("selectedHelp", 5)).setup().get();
        assertEquals("Fehler!", ((TextView) unknown.findViewById(R.id.helpAnErklaerung)).getText().toString());
    }

    @Test
    public void opponentsAreCollectedFromTheHighestShownDownToTheFirst() {
        type(R.id.myTtr, "1500");
        chooseOpponents(3);
        type(R.id.gegner1, "1100");
        type(R.id.gegner2, "1200");
        check(R.id.sieg2);
        type(R.id.gegner3, "1300");
        // Gegner 4 is filled but lies beyond the three chosen rows, so it is left out of both
        // lists.
        type(R.id.gegner4, "1400");

        fragment.eingabenHolen();

        // Both lists come out highest row first, so the win of Gegner 2 stays at index 1, beside
        // its rating.
        assertEquals(Arrays.asList(1300.0, 1200.0, 1100.0), fragment.ttrGegner);
        assertEquals(Arrays.asList(false, true, false), fragment.ttrSieg);
    }

    @Test
    public void changeConstantAndJuniorBonus() {
        ArrayList<Double> gegner = new ArrayList<>(Arrays.asList(1500.0));
        ArrayList<Boolean> sieg = new ArrayList<>(Arrays.asList(true));
        // One win against an equal rating earns half the change constant, and the int cast drops
        // any fraction. 1508, 1510 and 1512 thus mean constants of 16, 20 and 24 as the fifth
        // argument goes from 3 to 1.
        assertEquals(1508, (int) berechneTTR.ttrBerechnung(1500, false, false, false, 3, gegner, sieg));
        assertEquals(1510, (int) berechneTTR.ttrBerechnung(1500, false, false, false, 2, gegner, sieg));
        assertEquals(1512, (int) berechneTTR.ttrBerechnung(1500, false, false, false, 1, gegner, sieg));
        // With the first two flags set at age argument 1, the same win gives 1516, more than the
        // 1512 without them.
        assertEquals(1516, (int) berechneTTR.ttrBerechnung(1500, true, true, false, 1, gegner, sieg));
        // With the third flag set, a loss at equal rating lowers the result to 1494.
        assertEquals(1494, (int) berechneTTR.ttrBerechnung(1500, false, false, true, 3, gegner,
                new ArrayList<>(Arrays.asList(false))));
    }
}
