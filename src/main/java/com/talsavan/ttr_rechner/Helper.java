/*
 * Holds two static helpers: a check that text parses as a number and a call that hides the soft
 * keyboard of an activity.
 */
package com.talsavan.ttr_rechner;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Helper {

    /**
     * Returns true when Double.parseDouble accepts the text, e.g. "1500" or "1500.5", and false
     * for "" or "15a0"; a null argument makes parseDouble throw NullPointerException, which is not
     * caught here.
     */
    static boolean eingabeRichtig(String ttrWert) {
        boolean eingabeKorrekt = true;

        try {
            Double.parseDouble(ttrWert);
        } catch (NumberFormatException e) {
            eingabeKorrekt = false;
        }
        return eingabeKorrekt;
    }

    /**
     * The context is cast to Activity, so it must be one; with no focused view there is no window
     * token to hide from and the keyboard is left as is.
     */
    public static void hideKeyboard(Context context) {
        Log.d("ttrLog","Helper hideKeyboard()");
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View v = ((Activity) context).getCurrentFocus();
        if (v != null) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

}
