/*
 * Shows two explanation texts for one option of the TTR calculation, chosen by a number the caller
 * passes in the "selectedHelp" extra. Numbers 1 to 4 select, in the first text, when the option
 * applies and, in the second, how it changes the result; any other number shows "Fehler!" in both.
 * Both the toolbar's back arrow and a click on the toolbar itself leave the screen through
 * onBackPressed.
 */
package com.talsavan.ttr_rechner;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class HelpActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Holds 1 to 4 for the four options in the order used by both text methods; stays 0 until
     * onCreate reads the extra.
     */
    private int selectedHelp = 0;
    private TextView helpAnErklearung;
    private TextView helpBeErklaerung;
    Toolbar toolbar;
    ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        toolbar = findViewById(R.id.toolbarHelp);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // The listener sits on the whole toolbar view; onClick maps its id to back navigation.
        // The back arrow is a button of its own that takes its clicks, so it gets its own listener.
        toolbar.setOnClickListener(HelpActivity.this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setTitle("Help");


        helpAnErklearung = findViewById(R.id.helpAnErklaerung);
        helpBeErklaerung = findViewById(R.id.helpBeErklaerung);

        // The extra is turned into text before parsing, so both an Integer 2 and the string "2"
        // give 2; the extra must exist and its text must be a whole number, or parsing throws.
        selectedHelp = Integer.parseInt(getIntent().getSerializableExtra("selectedHelp").toString());
        helpAnErklearung.setText(getHelp1Text(selectedHelp));
        helpBeErklaerung.setText(getHelp2Text(selectedHelp));
    }

    /**
     * Text for when an option applies: 1 fewer than 30 rated singles, 2 a year without a rated
     * match, 3 youth with young opponents, 4 the age prompt.
     */
    private String getHelp1Text(int tag) {
        String HelpText;

        if (tag == 1){
            HelpText = "Wenn du insgesamt (Turniere und Punktspiele zusammengezählt) weniger als 30 bewertete Einzel hast, muss du hier dein Kreuz setzten.";
        } else if (tag == 2) {
            HelpText = "Solltest du 1 Jahr kein bewertetes Punktspiel bestritten haben, muss du für die ersten 15 bewerten Einzel den Hacken setzten.";
        } else if (tag == 3) {
            HelpText = "Wenn du unter 18 Jahre bist und der Altersdurchschnitt deiner Gegner ebenfalls unter 18 Jahre liegt, setzte den Hacken.";
        } else if (tag == 4) {
            HelpText = "Geben sie hier bitte ihr entsprechendes Alter an.";
        } else {
            HelpText = "Fehler!";
        }
        return HelpText;
    }

    /**
     * Text for each option's effect, with the same numbering; the figures match berechneTTR: +4 to
     * the change constant for 1 and 2, 2 extra points for 3, and +8 under 16 or +4 from 16 to 20
     * for 4.
     */
    private String getHelp2Text(int tag) {
        String HelpText;

        if (tag == 1) {
            HelpText = "Deine Änderungskonstante erhöht sich um 4, wodurch sich dein TTR-Wert stärker verändert. Bei einem Sieg erhältst du mehr Punkt, bei Niederlagen verlierst du mehr Punkte. Dies soll bewirken, dass du am Anfang schneller auf deine Entsprechende Punktzahl kommst.";
        } else if (tag == 2) {
            HelpText = "Für die ersten 15 Spiele nach einer längeren Pause erhöht sich die Änderungskonstante um 4, wodurch sich dein TTR-Wert stärker verändert. Bei einem Sieg erhältst du mehr Punkt, bei Niederlagen verlierst du mehr Punkte. Dies soll bewirken, dass du nach einer längeren Auszeit auf dein entsprechendes Niveau zurückkommst.";
        } else if (tag == 3) {
            HelpText = "Da man davon ausgeht, dass sich junge Spieler stärker verbessern, erhalten junge Spieler unabhängig von Sieg oder Niederlage 2 zusätzliche TTR-Punkte.";
        } else if (tag == 4) {
            HelpText = "Die Änderungskonstante für Jugendliche unter 16 Jahre erhöht sich um 8, für Jugendlich im Alter von 16-20 erhöht sie sich um 4. Man geht davon aus, dass sich die Leistungen im jugendlichen Alter stärker verändern, wodurch die Änderungskonstante erhöht wird.";
        } else {
            HelpText = "Fehler!";
        }

        return HelpText;
    }

    /**
     * Only a view with the toolbar's id triggers back navigation; clicks from any other view are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.toolbarHelp:
                onBackPressed();
                break;
        }

    }
}
