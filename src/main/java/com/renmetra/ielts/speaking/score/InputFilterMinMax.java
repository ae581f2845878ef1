package com.renmetra.ielts.speaking.score;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects an edit unless the text it produces, read as a number, lies within the bounds. The
 * bounds may be given in either order.
 */
public class InputFilterMinMax implements InputFilter {

    private double min, max;

    public InputFilterMinMax(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public InputFilterMinMax(String min, String max) {
        this.min = Double.parseDouble(min);
        this.max = Double.parseDouble(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // The text as it would read after the edit: typed text replaces dest's dstart-dend.
            String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
            if (result.isEmpty() || isInRange(min, max, Double.parseDouble(result)))
                return null;
        } catch (NumberFormatException nfe) { }
        // Returning the replaced part of dest leaves the text as it was, so neither typing nor a
        // deletion can produce text that does not parse or lies out of range; returning null keeps
        // the edit. An emptied field is kept, so a score can be cleared.
        return dest.subSequence(dstart, dend);
    }

    private boolean isInRange(double a, double b, double c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
