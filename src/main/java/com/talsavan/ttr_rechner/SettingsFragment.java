/*
 * Shows and stores the player's settings: the TTR value, three flags and an age group, kept in the
 * "einstellungen" SharedPreferences under the KEY constants. onCreateView binds the views, opens
 * the preferences and one editor, then fills the views from storage, so preferences and editor
 * exist before any click can use them. Saving runs from the save button or from any options menu
 * item; reset removes all five keys and reloads, which shows the defaults.
 */
package com.talsavan.ttr_rechner;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

public class SettingsFragment extends Fragment implements View.OnClickListener {

    // String Tags für die Speicherung der Einstellungen
    public static final String KEYTTR = "keyttr";
    public static final String KEYEINZEL = "keyeinzel";
    public static final String KEYAUSZEIT = "keyauszeit";
    public static final String KEYNACHWUCHS = "keynachwuchsausgleich";
    public static final String KEYALTER = "keyalter";

    // CheckBobxen
    CheckBox wenigEinzel;
    CheckBox langeAussetzen;
    CheckBox nachwuchsausgleich;

    // RadioButtons
    RadioButton eins;
    RadioButton zwei;
    RadioButton drei;

    /**
     * Holds the radio buttons eins, zwei and drei, whose checked id is stored as age group 1, 2 or
     * 3.
     */
    RadioGroup alterGroup;

    Button btnSave;
    Button btnReset;
    EditText eingabeTtr;

    View fragLayout;

    //Preferences für das speichern der Einstellungen
    SharedPreferences.Editor editor;
    SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true); // Menu aktivieren

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragLayout = inflater.inflate(R.layout.fragment_settings, container, false);


        //Deklaration der Objekte
        eingabeTtr = fragLayout.findViewById(R.id.setMeineTtr);

        wenigEinzel = fragLayout.findViewById(R.id.setWenigEinzel);
        langeAussetzen = fragLayout.findViewById(R.id.setLangeAussetzen);
        nachwuchsausgleich = fragLayout.findViewById(R.id.setNachwuchsausgleich);

        alterGroup = fragLayout.findViewById(R.id.setButtonGroup);
        btnSave = fragLayout.findViewById(R.id.setSave);
        btnReset = fragLayout.findViewById(R.id.setReset);

        eins = fragLayout.findViewById(R.id.eins);
        zwei = fragLayout.findViewById(R.id.zwei);
        drei = fragLayout.findViewById(R.id.drei);

        //Listener für Speichern- und Reset-Button
        btnReset.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        // SharedPreferenze um die Einstellungen zu speichern
        preferences = getActivity().getSharedPreferences("einstellungen", Context.MODE_PRIVATE);
        // One editor serves every save and reset for the life of this view; changes reach storage
        // only through its commit calls.
        editor = preferences.edit();

        // Loading runs after all views and the preferences are bound, since it writes into those
        // views.
        ladeEinstellungen();

        return fragLayout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Speichert die Daten Permanent
            case R.id.setSave:
                saveSettings();
                break;
            // Löscht die Gesicherten Daten
            case R.id.setReset:
                // After removal the reload falls back to defaults: empty TTR field, all boxes
                // unchecked and age group 3.
                editor.remove(KEYALTER).remove(KEYTTR).remove(KEYNACHWUCHS).remove(KEYEINZEL).remove(KEYAUSZEIT);
                editor.commit();
                ladeEinstellungen();
                Toast.makeText(getActivity(), "Zurückgesetzt!", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void ladeEinstellungen () {

        //Laden der Einstellungen
        String eingabe = String.valueOf(preferences.getInt(KEYTTR, 0)); // Ohne gespeicherten Wert wird 0 geliefert, dann bleibt das Feld leer
        // A missing value and a saved TTR of 0 both read as 0, so both show an empty field.
        if ("0".equals(eingabe)) {
            eingabeTtr.setText("");
        } else {
            eingabeTtr.setText(eingabe);
        }
        wenigEinzel.setChecked(preferences.getBoolean(KEYEINZEL, false));
        langeAussetzen.setChecked(preferences.getBoolean(KEYAUSZEIT, false));
        nachwuchsausgleich.setChecked(preferences.getBoolean(KEYNACHWUCHS, false));
        // Age group 3 is the default when nothing is stored; a stored value other than 1, 2 or 3
        // leaves the radio group unchanged.
        switch (preferences.getInt(KEYALTER, 3)) {
            case 1:
                eins.setChecked(true);
                break;
            case 2:
                zwei.setChecked(true);
                break;
            case 3:
                drei.setChecked(true);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Every menu item, whatever its id, saves the settings and is reported as handled.
        saveSettings();
        return true;
    }

    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.save_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void saveSettings() {
        // Es kann leider kein NULL übergeben werden. Bei leerer Eingabe wird der TTR-Wert daher nicht gespeichert.
        if (eingabeTtr.getText().length() > 0) {
            editor.putInt(KEYTTR,Integer.parseInt(eingabeTtr.getText().toString()));
        }
        editor.putBoolean(KEYEINZEL, wenigEinzel.isChecked());
        editor.putBoolean(KEYAUSZEIT, langeAussetzen.isChecked());
        editor.putBoolean(KEYNACHWUCHS, nachwuchsausgleich.isChecked());
        // With no radio button checked the id is -1, no case matches and the stored age group
        // stays as it was.
        switch(alterGroup.getCheckedRadioButtonId()) {
            case R.id.eins:
                editor.putInt(KEYALTER, 1);
                break;
            case R.id.zwei:
                editor.putInt(KEYALTER, 2);
                break;
            case R.id.drei:
                editor.putInt(KEYALTER, 3);
                break;
        }
        // commit writes synchronously, so the values are stored before the confirmation toast
        // appears.
        editor.commit();
        Toast.makeText(getActivity(), "Gespeichert!", Toast.LENGTH_SHORT).show();
    }

}
