package com.talsavan.ttr_rechner;

import android.util.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class berechneTTR {

    /**
     * New rating = old rating + junior bonus + (wins − expected wins) × change constant, rounded
     * half-up. gegnerTtr and siege are counted separately, so their lengths need not match.
     */
    static Integer ttrBerechnung(double meineTtr, boolean wenigEinzel, boolean bonusAusetzen,
                                 boolean nachwuchsausgleich, int alter, ArrayList<Double> gegnerTtr,
                                 ArrayList<Boolean> siege) {
        Log.d("ttrLog","ttrBerechnung() start");

        // Base is 16: +4 for few singles, +4 after a break, +8 for age group 1 and +4 for group 2,
        // up to 16+4+4+8 = 32.
        double aenderungskonstante = 16;
        double nachwuchsAusgleich = 0;
        double gesamtwahrscheinlichkeit = 0;
        double gesamtSiege = 0;
        double neueTtrDou = 0;
        BigDecimal neueTtr = new BigDecimal(neueTtrDou);


        // Wenn die Eingabe die Variable Wahr liefert, dann wird die Ändungskostante um x erhöht
        if(wenigEinzel == true) {
            aenderungskonstante +=4;
        }
        if (bonusAusetzen == true) {
            aenderungskonstante +=4;
        }
        if (alter != 3) {
            if (alter == 2) {
                aenderungskonstante +=4;
            } else if (alter == 1) {
                aenderungskonstante +=8;
            }
        }

        Log.d("ttrLog", "ttrBerechnung() nach Ändeurngskonstante");

        // Wenn Nachwuchsausgleich aktiv ist (Wahr), werden 2 zusätzliche Punkte addiert
        if (nachwuchsausgleich == true) {
            nachwuchsAusgleich = 2;
        }

        Log.d("ttrLog", "ttrBerechnung() nach Nachwuchsausgleich");


        // Die Wahrscheinlichkeit wird berechnet
        for (int i = 1; i <= gegnerTtr.size(); i++) {
            Log.d("ttrLog", "For Schleife");
            // Expected win chance per game is 1/(1+10^((opponent−own)/150)). Equal ratings give
            // 0.5; an opponent 150 higher gives 1/11 ≈ 0.091.
            gesamtwahrscheinlichkeit += 1 / (Math.pow(10, (gegnerTtr.get(i - 1) - meineTtr) / 150) + 1); // i-1 da ArrayList mit 0 beginnt
        }

        Log.d("ttrLog", "ttrBerechnung() nach Wahrscheinlichkeit");

        // Die Anzahl der Siege wird gezählt um die TTR anpassen zu können
        for (int i = 1; i <= siege.size(); i++) {
            if (siege.get(i - 1)) {
                gesamtSiege += 1;
            }
        }

        Log.d("ttrLog", "ttrBerechnung() nach Sieganzahl");

        // Example: rating 1500 with one win against 1500 and constant 16 gives 1500 + (1 − 0.5)·16
        // = 1508.
        neueTtrDou = meineTtr + nachwuchsAusgleich + (gesamtSiege - gesamtwahrscheinlichkeit) * aenderungskonstante;
        neueTtr = new BigDecimal(neueTtrDou);
        // HALF_UP turns 1507.5 into 1508 before intValue keeps the whole number.
        return neueTtr.setScale(0, RoundingMode.HALF_UP).intValue();
    }
}
