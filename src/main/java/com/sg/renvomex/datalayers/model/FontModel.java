/*
 * Pairs a Typeface with a selection flag; neither is set at construction, so the flag starts false
 * until setSelected changes it.
 */
package com.sg.renvomex.datalayers.model;

import android.graphics.Typeface;

public class FontModel {

    private boolean isSelected;
    private Typeface typeface;


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
