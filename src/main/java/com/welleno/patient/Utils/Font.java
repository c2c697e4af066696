package com.welleno.patient.Utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's typefaces. No font file ships with the app, so these are the system's own.
 */
public class Font {

    public Typeface getRegular(Context context) {
        return Typeface.DEFAULT;
    }

    public Typeface getBold(Context context) {
        return Typeface.DEFAULT_BOLD;
    }
}
