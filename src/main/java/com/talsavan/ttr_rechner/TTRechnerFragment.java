/*
 * Collects a player's own rating, up to ten opponent ratings each with a win checkbox, and age and
 * activity options, then shows a recalculated rating in a dialog and in a result line. The seek
 * bar sets the zero-based opponent count anzahlGegner, which decides which opponent rows are
 * visible and drives the fall-through switches that validate and read those rows. A calculate
 * click first runs pruefeEingabe, then eingabenHolen copies the form into the ttrGegner/ttrSieg
 * lists and option fields, and finally berechneTTR.ttrBerechnung computes the result from them.
 * Saved settings are read from the private "einstellungen" preferences into the form when the view
 * is created, when the menu is built and on reset, and the result dialog can write the new rating
 * back to that store. berechneTtr and its helper getters hold a second computation that reads the
 * form directly and writes its own result line.
 */
package com.talsavan.ttr_rechner;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * Registers itself as the click listener for the calculate, reset and four help buttons, so
 * onClick routes all of them by view id.
 */
public class TTRechnerFragment extends Fragment implements View.OnClickListener {

    /**
     * Zero-based opponent count taken from the seek bar progress, so 0 to 9 means 1 to 10
     * opponents. Only the seek bar listener writes it, so it keeps its value until the bar
     * changes.
     */
    int anzahlGegner;
    /**
     * Age group code copied from the radio buttons in eingabenHolen: 3 for aelter21, 2 for
     * juenger21, 1 for juenger16, the same codes read from SettingsFragment.KEYALTER. It keeps its
     * previous value if no radio button is checked.
     */
    int alterPosition;

    View viewGegner2;
    View viewGegner3;
    View viewGegner4;
    View viewGegner5;
    View viewGegner6;
    View viewGegner7;
    View viewGegner8;
    View viewGegner9;
    View viewGegner10;

    ImageButton info1Button;
    ImageButton info2Button;
    ImageButton info3Button;
    ImageButton info4Button;

    Button resetButton;
    Button berechneButton;
    SeekBar seekBarGegner;
    TextView textSeekBar;

    EditText inputTtr;
    EditText gegner1;
    EditText gegner2;
    EditText gegner3;
    EditText gegner4;
    EditText gegner5;
    EditText gegner6;
    EditText gegner7;
    EditText gegner8;
    EditText gegner9;
    EditText gegner10;

    TextView result;
    CheckBox wenigEinzel;
    CheckBox langeAussetzen;
    CheckBox nachwuchsausgleich;
    /**
     * Snapshots of the three checkboxes taken in eingabenHolen and passed to the calculation; they
     * are not updated when a box changes, only on the next calculate click.
     */
    boolean wenigEinzelBol;
    boolean langeAussetzenBol;
    boolean nachwuchsausgleichBol;

    RadioButton juenger16;
    RadioButton juenger21;
    RadioButton aelter21;

    CheckBox sieg1;
    CheckBox sieg2;
    CheckBox sieg3;
    CheckBox sieg4;
    CheckBox sieg5;
    CheckBox sieg6;
    CheckBox sieg7;
    CheckBox sieg8;
    CheckBox sieg9;
    CheckBox sieg10;

    /**
     * Own rating parsed by eingabenHolen and passed as the first argument of the calculation.
     */
    Double meineTtr;
    /**
     * Opponent ratings parsed by berechneTtr while it walks its switch; they only hold values for
     * the rows that method reached.
     */
    Double doTtrGegner1;
    Double doTtrGegner2;
    Double doTtrGegner3;
    Double doTtrGegner4;
    Double doTtrGegner5;
    Double doTtrGegner6;
    Double doTtrGegner7;
    Double doTtrGegner8;
    Double doTtrGegner9;
    Double doTtrGegner10;

    /**
     * Results cached by getBerechneAenderungskonstante and getNachwuchsausgleich; each getter
     * recomputes its value from the form before returning it.
     */
    private double aenderungsKonstante;
    private double addNachwuchsausgleich;
    /**
     * Win expectations per opponent, written by berechneTtr from getWahrscheinlichkeit and summed
     * there into gewinnWahrGesamt.
     */
    double gewinnWahr1;
    double gewinnWahr2;
    double gewinnWahr3;
    double gewinnWahr4;
    double gewinnWahr5;
    double gewinnWahr6;
    double gewinnWahr7;
    double gewinnWahr8;
    double gewinnWahr9;
    double gewinnWahr10;

    ScrollView scrollView;

    /**
     * Assigned in einsetellungenAbrufen; the save button in ackDialog reuses this reference, which
     * is already set because onCreateView calls einsetellungenAbrufen before any dialog can be
     * built.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    /**
     * Parallel lists filled by eingabenHolen: entry i of ttrSieg is the win flag for the opponent
     * at entry i of ttrGegner. Both are cleared and refilled on every calculation.
     */
    ArrayList<Double> ttrGegner = new ArrayList<>();
    ArrayList<Boolean> ttrSieg = new ArrayList<>();

    View fragLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        fragLayout = inflater.inflate(R.layout.fragment_ttrechner, container, false);

        // Every widget is looked up once here; all later methods use these fields and assume
        // onCreateView has already run.
        berechneButton = fragLayout.findViewById(R.id.buttonTtrBerechnen);
        berechneButton.setOnClickListener(this);

        resetButton = fragLayout.findViewById(R.id.resetButtom);
        resetButton.setOnClickListener(this);

        info1Button = fragLayout.findViewById(R.id.ButtonHelp1);
        info2Button = fragLayout.findViewById(R.id.ButtonHelp2);
        info3Button = fragLayout.findViewById(R.id.ButtonHelp3);
        info4Button = fragLayout.findViewById(R.id.ButtonHelp4);
        info1Button.setOnClickListener(this);
        info2Button.setOnClickListener(this);
        info3Button.setOnClickListener(this);
        info4Button.setOnClickListener(this);

        inputTtr = fragLayout.findViewById(R.id.myTtr);

        result = fragLayout.findViewById(R.id.result);
        wenigEinzel = fragLayout.findViewById(R.id.wenigEinzel);
        langeAussetzen = fragLayout.findViewById(R.id.langeAusgesetzt);
        nachwuchsausgleich = fragLayout.findViewById(R.id.nachwuchsausgleich);

        juenger16 = fragLayout.findViewById(R.id.radioJunger16);
        juenger21 = fragLayout.findViewById(R.id.radioJunger21);
        aelter21 = fragLayout.findViewById(R.id.radio21aelter);

        gegner1 = fragLayout.findViewById(R.id.gegner1);
        gegner2 = fragLayout.findViewById(R.id.gegner2);
        gegner3 = fragLayout.findViewById(R.id.gegner3);
        gegner4 = fragLayout.findViewById(R.id.gegner4);
        gegner5 = fragLayout.findViewById(R.id.gegner5);
        gegner6 = fragLayout.findViewById(R.id.gegner6);
        gegner7 = fragLayout.findViewById(R.id.gegner7);
        gegner8 = fragLayout.findViewById(R.id.gegner8);
        gegner9 = fragLayout.findViewById(R.id.gegner9);
        gegner10 = fragLayout.findViewById(R.id.gegner10);

        sieg1 = fragLayout.findViewById(R.id.sieg1);
        sieg2 = fragLayout.findViewById(R.id.sieg2);
        sieg3 = fragLayout.findViewById(R.id.sieg3);
        sieg4 = fragLayout.findViewById(R.id.sieg4);
        sieg5 = fragLayout.findViewById(R.id.sieg5);
        sieg6 = fragLayout.findViewById(R.id.sieg6);
        sieg7 = fragLayout.findViewById(R.id.sieg7);
        sieg8 = fragLayout.findViewById(R.id.sieg8);
        sieg9 = fragLayout.findViewById(R.id.sieg9);
        sieg10 = fragLayout.findViewById(R.id.sieg10);

        // Rows for opponents 2 to 10, shown or hidden as a whole by gegnerFelderSetzten; opponent
        // 1 has no row field here and so is never hidden.
        viewGegner2 = fragLayout.findViewById(R.id.viewGegner2);
        viewGegner3 = fragLayout.findViewById(R.id.viewGegner3);
        viewGegner4 = fragLayout.findViewById(R.id.viewGegner4);
        viewGegner5 = fragLayout.findViewById(R.id.viewGegner5);
        viewGegner6 = fragLayout.findViewById(R.id.viewGegner6);
        viewGegner7 = fragLayout.findViewById(R.id.viewGegner7);
        viewGegner8 = fragLayout.findViewById(R.id.viewGegner8);
        viewGegner9 = fragLayout.findViewById(R.id.viewGegner9);
        viewGegner10 = fragLayout.findViewById(R.id.viewGegner10);

        // The seek bar and its label must be found before seekbarr runs below, which sets the
        // range and listener; settings are loaded last so the fields they fill already exist.
        seekBarGegner = fragLayout.findViewById(R.id.seekBarGegner);
        textSeekBar = fragLayout.findViewById(R.id.textSeekBar);
        scrollView = fragLayout.findViewById(R.id.scrollMain);

        //Seekbar initialisieren
        seekbarr();

        //Einstellungen auslesen
        einsetellungenAbrufen(true);


        return fragLayout;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setHasOptionsMenu makes the host call onCreateOptionsMenu, which in turn reloads the
        // saved settings into the form.
        super.onCreate(savedInstanceState);
        // Menu Adden
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    //Listen for onButtonClick
    @Override
    public void onClick(View v) {
        // The four help buttons all go to helpSelected, which tells them apart by their view tag
        // rather than by id.
        switch (v.getId()) {
            case R.id.buttonTtrBerechnen:
                onButtonBerechneTtr();
                break;

            case R.id.resetButtom:
                onButtonReset();
                break;

            case R.id.ButtonHelp1:
                helpSelected(v);
                break;

            case R.id.ButtonHelp2:
                helpSelected(v);
                break;

            case R.id.ButtonHelp3:
                helpSelected(v);
                break;

            case R.id.ButtonHelp4:
                helpSelected(v);
                break;
        }
    }

    /**
     * Reads the saved settings into the form. With all set to false only the own-rating field is
     * refreshed, so after saving a new rating from the dialog the user's current checkbox and
     * radio choices stay as they are.
     */
    private void einsetellungenAbrufen(boolean all) {
        //Abgespeicherte Einstellungen aus den Preferences auslesen
        preferences = getActivity().getSharedPreferences("einstellungen", Context.MODE_PRIVATE);
        Integer ttrEinstellung = preferences.getInt(SettingsFragment.KEYTTR, 0);
        // A stored 0, which is also the default when no rating was ever saved, leaves the field
        // empty instead of showing 0.
        if (ttrEinstellung == 0) {
            inputTtr.setText("");
        } else {
            inputTtr.setText(String.valueOf(ttrEinstellung));
        }
        if (all == true) {
            wenigEinzel.setChecked(preferences.getBoolean(SettingsFragment.KEYEINZEL, false));
            langeAussetzen.setChecked(preferences.getBoolean(SettingsFragment.KEYAUSZEIT, false));
            nachwuchsausgleich.setChecked(preferences.getBoolean(SettingsFragment.KEYNACHWUCHS,false));

            // Codes 1, 2 and 3 select the three radio buttons; with no stored value code 3 is
            // used, and any other code leaves the radios unchanged.
            switch (preferences.getInt(SettingsFragment.KEYALTER, 3)) {
                case 1:
                    juenger16.setChecked(true);
                    break;

                case 2:
                    juenger21.setChecked(true);
                    break;

                case 3:
                    aelter21.setChecked(true);
                    break;
            }
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Settings are re-read each time the options menu is built, in addition to the load in
        // onCreateView, so saved values overwrite the form again at that point.
        einsetellungenAbrufen(true);
    }


    /**
     * Runs the whole calculate flow: an invalid field stops it with a toast from pruefeEingabe;
     * otherwise the form is copied into fields and lists, the new rating is computed by
     * berechneTTR.ttrBerechnung, and the result is shown both in the dialog and in the result
     * line.
     */
    private void onButtonBerechneTtr() {
        if (pruefeEingabe()) {
            // Must come after the validation above, because eingabenHolen parses every visible
            // field without checking it.
            eingabenHolen();
            Integer neueTtrZahl = berechneTTR.ttrBerechnung(meineTtr, wenigEinzelBol, langeAussetzenBol,
                    nachwuchsausgleichBol,alterPosition,ttrGegner,ttrSieg);

            // The dialog is built with the rating so its save button can store exactly this value.
            ackDialog(neueTtrZahl).show();
            result.setText("Neue TTR: " + neueTtrZahl.toString());
            result.setVisibility(View.VISIBLE);
            scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }

    /**
     * Returns the form to one empty opponent row and reloads the saved defaults.
     * gegnerFelderSetzten is called directly because setting the seek bar progress below only
     * reaches onProgressChanged, and rows are only shown or hidden in onStopTrackingTouch.
     */
    private void onButtonReset() {
        gegnerFelderSetzten(0);
        // Win boxes and rating fields of hidden rows are cleared too, so they start empty when the
        // rows are shown again.
        sieg1.setChecked(false);
        sieg2.setChecked(false);
        sieg3.setChecked(false);
        sieg4.setChecked(false);
        sieg5.setChecked(false);
        sieg6.setChecked(false);
        sieg7.setChecked(false);
        sieg8.setChecked(false);
        sieg9.setChecked(false);
        sieg10.setChecked(false);
        gegner10.setText("");
        gegner9.setText("");
        gegner8.setText("");
        gegner7.setText("");
        gegner6.setText("");
        gegner5.setText("");
        gegner4.setText("");
        gegner3.setText("");
        gegner2.setText("");
        gegner1.setText("");
        // Own rating, checkboxes and age radio come back from the saved settings rather than being
        // cleared.
        einsetellungenAbrufen(true);
        textSeekBar.setText("1 Gegner ausgewählt:");
        // Setting progress to 0 fires onProgressChanged when the value changes, which resets
        // anzahlGegner to 0 so validation and input collection only look at opponent 1; if it was
        // already 0, anzahlGegner is already 0.
        seekBarGegner.setProgress(0);
        result.setVisibility(View.INVISIBLE);

    }


    /**
     * Builds, but does not show, the result dialog; the caller shows it. OK only closes it, while
     * the neutral button saves the rating.
     */
    private AlertDialog ackDialog(final Integer neueTtr) {
        AlertDialog ttrDialog;
        Log.d("ttrLog","AlertDialog");
        ttrDialog = new AlertDialog.Builder(getActivity())

                .setTitle("Neue TTR: " + neueTtr.toString())
                .setMessage("Du kannst deine neue TTR-Wertung für spätere Berechnungen speichern.")
                .setIcon(R.drawable.ic_info_black_24dp)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNeutralButton("Als Neue TTR festlegen", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Stores the new rating as the saved own rating. commit writes
                        // synchronously, so the reload right after reads the new value; all =
                        // false refreshes only the rating field.
                        editor = preferences.edit();
                        editor.putInt(SettingsFragment.KEYTTR, neueTtr);
                        editor.commit();
                        einsetellungenAbrufen(false);
                    }
                })

                .create();


        return ttrDialog;
    }


    /**
     * Copies the form into the fields and lists used by the calculation. It parses with
     * Double.parseDouble without its own checks, which throws NumberFormatException on non-numeric
     * text, so it relies on pruefeEingabe having accepted every field it reads.
     */
    public void eingabenHolen() {
        Log.d("ttrLog","eingabeHolen() start");

        // Clearing first keeps entries from an earlier calculation with more opponents from
        // staying in the lists.
        ttrGegner.clear();
        ttrSieg.clear();

        meineTtr = Double.parseDouble(inputTtr.getText().toString());

            // Checked from the oldest age group down; the radio buttons are expected to be
            // exclusive, so at most one branch applies.
            if (aelter21.isChecked()) {
                alterPosition = 3;
            } else if (juenger21.isChecked()) {
                alterPosition = 2;
            } else if (juenger16.isChecked()) {
                alterPosition = 1;
            }
            wenigEinzelBol = wenigEinzel.isChecked();
            langeAussetzenBol = langeAussetzen.isChecked();
            nachwuchsausgleichBol = nachwuchsausgleich.isChecked();

            // The switch enters at the case for the last visible opponent and falls through down
            // to case 0, adding every visible row. Entries therefore go in from the last opponent
            // to the first: with anzahlGegner 2 the lists become [opponent 3, opponent 2, opponent
            // 1].
            switch (anzahlGegner) {
                //DURCHLAUF FALL (ERLAUBT ES ALLE KOMMENDEN FALL ANWEISUNGEN AUSZUFÜHREN)
                case 9:
                    ttrGegner.add(Double.parseDouble(gegner10.getText().toString()));
                    ttrSieg.add(sieg10.isChecked());

                case 8:
                    ttrGegner.add(Double.parseDouble(gegner9.getText().toString()));
                    ttrSieg.add(sieg9.isChecked());

                case 7:
                    ttrGegner.add(Double.parseDouble(gegner8.getText().toString()));
                    ttrSieg.add(sieg8.isChecked());

                case 6:
                    ttrGegner.add(Double.parseDouble(gegner7.getText().toString()));
                    ttrSieg.add(sieg7.isChecked());

                case 5:
                    ttrGegner.add(Double.parseDouble(gegner6.getText().toString()));
                    ttrSieg.add(sieg6.isChecked());

                case 4:
                    ttrGegner.add(Double.parseDouble(gegner5.getText().toString()));
                    ttrSieg.add(sieg5.isChecked());

                case 3:
                    ttrGegner.add(Double.parseDouble(gegner4.getText().toString()));
                    ttrSieg.add(sieg4.isChecked());

                case 2:
                    ttrGegner.add(Double.parseDouble(gegner3.getText().toString()));
                    ttrSieg.add(sieg3.isChecked());

                case 1:
                    ttrGegner.add(Double.parseDouble(gegner2.getText().toString()));
                    ttrSieg.add(sieg2.isChecked());

                case 0:
                    ttrGegner.add(Double.parseDouble(gegner1.getText().toString()));
                    ttrSieg.add(sieg1.isChecked());

                    break;

            }
        Log.d("ttrLog","eingabeHolen() ende");
    }

    /**
     * Checks the own rating first, then the visible opponents from the last one down with the same
     * fall-through as eingabenHolen. The first failing field gets a toast naming it and the method
     * returns false; true is returned only when every checked field passes Helper.eingabeRichtig.
     */
    private boolean pruefeEingabe() {
        boolean rueckgabeBoolean = false;
        Log.d("ttrLog","pruefeEinge() start");
        if (!Helper.eingabeRichtig(inputTtr.getText().toString())) {
            Toast.makeText(getActivity(), "Ungültiger Wert: Meine TTR", Toast.LENGTH_SHORT).show();
        } else {
            // Reached only when the own rating passed; with anzahlGegner 0 only opponent 1 is
            // checked.
            switch (anzahlGegner) {

                case 9:
                    if (!Helper.eingabeRichtig(gegner10.getText().toString())) {
                        Toast.makeText(getActivity(), "Ungültiger Wert: Gegner 10", Toast.LENGTH_SHORT).show();
                        return rueckgabeBoolean;
                    }

                case 8:
                    if (!Helper.eingabeRichtig(gegner9.getText().toString())) {
                        Toast.makeText(getActivity(), "Ungültiger Wert: Gegner 9", Toast.LENGTH_SHORT).show();
                        return rueckgabeBoolean;
                    }

                case 7:
                    if (!Helper.eingabeRichtig(gegner8.getText().toString())) {
                        Toast.makeText(getActivity(), "Ungültiger Wert: Gegner 8", Toast.LENGTH_SHORT).show();
                        return rueckgabeBoolean;
                    }

                case 6:
                    if (!Helper.eingabeRichtig(gegner7.getText().toString())) {
                        Toast.makeText(getActivity(), "Ungültiger Wert: Gegner 7", Toast.LENGTH_SHORT).show();
                        return rueckgabeBoolean;
                    }

                case 5:
                    if (!Helper.eingabeRichtig(gegner6.getText().toString())) {
                        Toast.makeText(getActivity(), "Ungültiger Wert: Gegner 6", Toast.LENGTH_SHORT).show();
                        return rueckgabeBoolean;
                    }

                case 4:
                    if (!Helper.eingabeRichtig(gegner5.getText().toString())) {
                        Toast.makeText(getActivity(), "Ungültiger Wert: Gegner 5", Toast.LENGTH_SHORT).show();
                        return rueckgabeBoolean;
                    }

                case 3:
                    if (!Helper.eingabeRichtig(gegner4.getText().toString())) {
                        Toast.makeText(getActivity(), "Ungültiger Wert: Gegner 4", Toast.LENGTH_SHORT).show();
                        return rueckgabeBoolean;
                    }

                case 2:
                    if (!Helper.eingabeRichtig(gegner3.getText().toString())) {
                        Toast.makeText(getActivity(), "Ungültiger Wert: Gegner 3", Toast.LENGTH_SHORT).show();
                        return rueckgabeBoolean;
                    }

                case 1:
                    if (!Helper.eingabeRichtig(gegner2.getText().toString())) {
                        Toast.makeText(getActivity(), "Ungültiger Wert: Gegner 2", Toast.LENGTH_SHORT).show();
                        return rueckgabeBoolean;
                    }

                case 0:
                    if (!Helper.eingabeRichtig(gegner1.getText().toString())) {
                        Toast.makeText(getActivity(), "Ungültiger Wert: Gegner 1", Toast.LENGTH_SHORT).show();
                        return rueckgabeBoolean;
                    }

                    break;
            }

            Log.d("ttrLog","pruefeEinge() ende");
            // Set only after the switch has finished without an early return, which means all
            // visible opponents passed.
            rueckgabeBoolean = true;
        }
        return rueckgabeBoolean;
    }

    /**
     * Computes a new rating directly from the form without the lists. For each visible opponent,
     * from the last one down, it adds the win expectation from getWahrscheinlichkeit to
     * gewinnWahrGesamt; every case falls through into default, which counts ticked wins and
     * applies the change formula.
     */
    public void berechneTtr(View view) {

        Log.d("ttrLog","Step berechne Start");

        double gewinnWahrGesamt = 0, konstante, nachwuchs, gewonnenWert = 0;
        // The constant and junior bonus are read from the current checkbox and radio states, not
        // from the snapshot fields set by eingabenHolen.
        konstante = getBerechneAenderungskonstante();
        nachwuchs = getNachwuchsausgleich();

        //concat für Anzeige des neuen TTR Wertes
        String resultString;


        String ttrMeine = inputTtr.getText().toString();
        Double doTtrMeine = Double.parseDouble(ttrMeine);


        String ttrGegner10 = gegner10.getText().toString();
        String ttrGegner9 = gegner9.getText().toString();
        String ttrGegner8 = gegner8.getText().toString();
        String ttrGegner7 = gegner7.getText().toString();
        String ttrGegner6 = gegner6.getText().toString();
        String ttrGegner5 = gegner5.getText().toString();
        String ttrGegner4 = gegner4.getText().toString();
        String ttrGegner3 = gegner3.getText().toString();
        String ttrGegner2 = gegner2.getText().toString();
        String ttrGegner1 = gegner1.getText().toString();

        switch (anzahlGegner) {

            //DURCHLAUF FALL (ERLAUBT ES ALLE KOMMENDEN FALL ANWEISUNGEN AUSZUFÜHREN)

            case 9:
                // An invalid field shows a toast and breaks out of the whole switch, so the
                // default block is skipped and no result is written.
                if (!Helper.eingabeRichtig(ttrGegner10)) {
                    Toast.makeText(getActivity(), "Ungültiger Wert: Gegner 10", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    doTtrGegner10 = Double.parseDouble(ttrGegner10);
                    gewinnWahr10 = getWahrscheinlichkeit(doTtrMeine, doTtrGegner10);
                    gewinnWahrGesamt += gewinnWahr10;
                }

            case 8:
                if (!Helper.eingabeRichtig(ttrGegner9)) {
                    Toast.makeText(getActivity(), "Ungültiger Wert: Gegner 9", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    doTtrGegner9 = Double.parseDouble(ttrGegner9);
                    gewinnWahr9 = getWahrscheinlichkeit(doTtrMeine, doTtrGegner9);
                    gewinnWahrGesamt += gewinnWahr9;
                }

            case 7:
                if (!Helper.eingabeRichtig(ttrGegner8)) {
                    Toast.makeText(getActivity(), "Ungültiger Wert: Gegner 8", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    doTtrGegner8 = Double.parseDouble(ttrGegner8);
                    gewinnWahr8 = getWahrscheinlichkeit(doTtrMeine, doTtrGegner8);
                    gewinnWahrGesamt += gewinnWahr8;
                }

            case 6:
                if (!Helper.eingabeRichtig(ttrGegner7)) {
                    Toast.makeText(getActivity(), "Ungültiger Wert: Gegner 7", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    doTtrGegner7 = Double.parseDouble(ttrGegner7);
                    gewinnWahr7 = getWahrscheinlichkeit(doTtrMeine, doTtrGegner7);
                    gewinnWahrGesamt += gewinnWahr7;
                }

            case 5:
                if (!Helper.eingabeRichtig(ttrGegner6)) {
                    Toast.makeText(getActivity(), "Ungültiger Wert: Gegner 6", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    doTtrGegner6 = Double.parseDouble(ttrGegner6);
                    gewinnWahr6 = getWahrscheinlichkeit(doTtrMeine, doTtrGegner6);
                    gewinnWahrGesamt += gewinnWahr6;
                }

            case 4:
                if (!Helper.eingabeRichtig(ttrGegner5)) {
                    Toast.makeText(getActivity(), "Ungültiger Wert: Gegner 5", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    doTtrGegner5 = Double.parseDouble(ttrGegner5);
                    gewinnWahr5 = getWahrscheinlichkeit(doTtrMeine, doTtrGegner5);
                    gewinnWahrGesamt += gewinnWahr5;
                }

            case 3:
                if (!Helper.eingabeRichtig(ttrGegner4)) {
                    Toast.makeText(getActivity(), "Ungültiger Wert: Gegner 4", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    doTtrGegner4 = Double.parseDouble(ttrGegner4);
                    gewinnWahr4 = getWahrscheinlichkeit(doTtrMeine, doTtrGegner4);
                    gewinnWahrGesamt += gewinnWahr4;
                }

            case 2:
                if (!Helper.eingabeRichtig(ttrGegner3)) {
                    Toast.makeText(getActivity(), "Ungültiger Wert: Gegner 3", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    Double doTtrGegner3 = Double.parseDouble(ttrGegner3);
                    gewinnWahr3 = getWahrscheinlichkeit(doTtrMeine, doTtrGegner3);
                    gewinnWahrGesamt += gewinnWahr3;
                }
            case 1:
                if (!Helper.eingabeRichtig(ttrGegner2)) {
                    Toast.makeText(getActivity(), "Ungültiger Wert: Gegner 2", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    doTtrGegner2 = Double.parseDouble(ttrGegner2);
                    gewinnWahr2 = getWahrscheinlichkeit(doTtrMeine, doTtrGegner2);
                    gewinnWahrGesamt += gewinnWahr2;
                }
            case 0:
                if (!Helper.eingabeRichtig(ttrGegner1)) {
                    Toast.makeText(getActivity(), "Ungültiger Wert: Gegner 1", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    doTtrGegner1 = Double.parseDouble(ttrGegner1);
                    gewinnWahr1 = getWahrscheinlichkeit(doTtrMeine, doTtrGegner1);
                    gewinnWahrGesamt += gewinnWahr1;
                }
            // Reached by falling through from case 0 after all visible opponents were summed. The
            // loop counts wins over indexes 0 to anzahlGegner, the same rows whose expectations
            // were added above.
            default:
                for (int i = 0; i <= anzahlGegner; i++) {
                    if (getSpielergebnis(i) == true) {
                        gewonnenWert += 1;
                    }
                }
                //Berechnungen
                double neueTtr = doTtrMeine + nachwuchs + ((gewonnenWert - gewinnWahrGesamt) * konstante);
                BigDecimal formatiert = new BigDecimal(neueTtr);
                // Rounds to a whole number, with exact halves going up: 1507.5 becomes 1508 and
                // 1507.4 becomes 1507.
                formatiert = formatiert.setScale(0, RoundingMode.HALF_UP);

                resultString = "Neue TTR: " + formatiert;
                result.setText(resultString);
                scrollView.fullScroll(View.FOCUS_DOWN);

                break;
        }


    }

    /**
     * Builds the change constant from base 16: +4 each for the two activity checkboxes, +4 for
     * juenger21 and +8 for juenger16; aelter21 adds nothing. Example: both boxes and juenger16
     * give 16 + 4 + 4 + 8 = 32.
     */
    protected double getBerechneAenderungskonstante() {
        // Reset on every call so repeated calculations do not add the bonuses twice.
        aenderungsKonstante = 16;
        if (wenigEinzel.isChecked()) {
            aenderungsKonstante += 4;
        }
        if (langeAussetzen.isChecked()) {
            aenderungsKonstante += 4;
        }
        if (aelter21.isChecked()) {
        } else if (juenger21.isChecked()) {
            aenderungsKonstante += 4;
        } else if (juenger16.isChecked()) {
            aenderungsKonstante += 8;
        }
        return aenderungsKonstante;
    }

    /**
     * Adds 2 to the new rating when the junior checkbox is ticked, otherwise 0; also reset on
     * every call.
     */
    protected double getNachwuchsausgleich() {
        addNachwuchsausgleich = 0;
        if (nachwuchsausgleich.isChecked()) {
            addNachwuchsausgleich = 2;
        }
        return addNachwuchsausgleich;
    }

    /**
     * Expected score against one opponent: 1 / (10^((opponent − own) / 150) + 1). Equal ratings
     * give 0.5; own 1500 against 1650 gives 1 / (10 + 1) ≈ 0.091, and the reverse gives 1 / (0.1 +
     * 1) ≈ 0.909, so both sides sum to 1.
     */
    public double getWahrscheinlichkeit(double meineTtr, double gegnerTtr) {
        double wahrscheinlichkeit;
        wahrscheinlichkeit = 1 / ((Math.pow(10, ((gegnerTtr - meineTtr) / 150))) + 1);
        return wahrscheinlichkeit;
    }

    /**
     * Maps index 0 to 9 onto sieg1 to sieg10 and returns that box's checked state; an index
     * outside 0 to 9 returns the initial true.
     */
    protected boolean getSpielergebnis(int index){
        boolean gewonnen = true;
        if (index == 0) {
            if (sieg1.isChecked()) {
                gewonnen = true;
            } else {
                gewonnen = false;
            }
        } else if (index == 1) {
            if (sieg2.isChecked()) {
                gewonnen = true;
            } else {
                gewonnen = false;
            }
        } else if (index == 2) {
            if (sieg3.isChecked()) {
                gewonnen = true;
            } else {
                gewonnen = false;
            }
        } else if (index == 3) {
            if (sieg4.isChecked()) {
                gewonnen = true;
            } else {
                gewonnen = false;
            }
        } else if (index == 4) {
            if (sieg5.isChecked()) {
                gewonnen = true;
            } else {
                gewonnen = false;
            }
        } else if (index == 5) {
            if (sieg6.isChecked()) {
                gewonnen = true;
            } else {
                gewonnen = false;
            }
        } else if (index == 6) {
            if (sieg7.isChecked()) {
                gewonnen = true;
            } else {
                gewonnen = false;
            }
        } else if (index == 7) {
            if (sieg8.isChecked()) {
                gewonnen = true;
            } else {
                gewonnen = false;
            }
        } else if (index == 8) {
            if (sieg9.isChecked()) {
                gewonnen = true;
            } else {
                gewonnen = false;
            }
        } else if (index == 9) {
            if (sieg10.isChecked()) {
                gewonnen = true;
            } else {
                gewonnen = false;
            }
        }
        return gewonnen;
    }

    /**
     * Opens HelpActivity with the button's view tag as the int extra "selectedHelp". The tag must
     * be present and a whole number, or reading it throws before the activity starts.
     */
    public void helpSelected(View view) {
        int selectedHelp = Integer.parseInt(view.getTag().toString());
        Intent intent = new Intent(getActivity(), HelpActivity.class);
        intent.putExtra("selectedHelp", selectedHelp);
        startActivity(intent);
    }

    /**
     * Sets the seek bar range to 0 to 9 and keeps anzahlGegner and the label in step with it
     * during dragging; the opponent rows only change when the drag ends.
     */
    public void seekbarr() {
        seekBarGegner.setMax(9);
        textSeekBar.setText("1 Gegner ausgewählt:");

        seekBarGegner.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also runs for programmatic changes such as the reset, so anzahlGegner follows
                // the bar even without a drag.
                anzahlGegner = progress;
                // Progress is zero-based, so progress 0 is shown as 1 opponent and 9 as 10.
                textSeekBar.setText(progress + 1 + " Gegner ausgewählt:");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the chosen count is confirmed in a toast and the matching rows are
                // shown, so the form changes once rather than on every step of the drag.
                Toast.makeText(getActivity(), (anzahlGegner + 1) + " Gegner", Toast.LENGTH_SHORT).show();
                gegnerFelderSetzten(anzahlGegner);
            }
        });
    }

    /**
     * Shows the rows for opponents 2 to gegnerAnzahl + 1 and hides the rest; GONE also removes
     * hidden rows from the layout. Example: 3 shows the rows for opponents 2, 3 and 4. The row for
     * opponent 1 is never changed.
     */
    public void gegnerFelderSetzten(int gegnerAnzahl) {
        if (gegnerAnzahl >= 1) {
            viewGegner2.setVisibility(View.VISIBLE);
        } else {
            viewGegner2.setVisibility(View.GONE);

        }
        if (gegnerAnzahl >= 2) {
            viewGegner3.setVisibility(View.VISIBLE);
        } else {
            viewGegner3.setVisibility(View.GONE);
        }
        if (gegnerAnzahl >= 3) {
            viewGegner4.setVisibility(View.VISIBLE);
        } else {
            viewGegner4.setVisibility(View.GONE);
        }
        if (gegnerAnzahl >= 4) {
            viewGegner5.setVisibility(View.VISIBLE);
        } else {
            viewGegner5.setVisibility(View.GONE);
        }
        if (gegnerAnzahl >= 5) {
            viewGegner6.setVisibility(View.VISIBLE);
        } else {
            viewGegner6.setVisibility(View.GONE);
        }
        if (gegnerAnzahl >= 6) {
            viewGegner7.setVisibility(View.VISIBLE);
        } else {
            viewGegner7.setVisibility(View.GONE);
        }
        if (gegnerAnzahl >= 7) {
            viewGegner8.setVisibility(View.VISIBLE);
        } else {
            viewGegner8.setVisibility(View.GONE);
        }
        if (gegnerAnzahl >= 8) {
            viewGegner9.setVisibility(View.VISIBLE);
        } else {
            viewGegner9.setVisibility(View.GONE);
        }
        // The last row uses == 9 because 9 is the seek bar maximum, so it matches the >= tests
        // above for every value the bar can produce.
        if (gegnerAnzahl == 9) {
            viewGegner10.setVisibility(View.VISIBLE);
        } else {
            viewGegner10.setVisibility(View.GONE);
        }
    }
}
