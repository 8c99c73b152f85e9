/*
 * Stand-in for com.flask.colorpicker (not served by any registry): a small working replacement
 * with the members this app calls. Receives the picked colour when the dialog's positive button is
 * pressed; allColors holds that one colour.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
