/*
 * Lists the font resources the app offers, as a fixed array of font ids.
 */
package com.sg.renvomex.utils;

import com.sg.renvomex.R;

public class FontResources {
    /**
     * Index 0 is R.font.regular and indexes 1 to 14 match the numbered fonts, giving 15 entries in
     * all.
     */
    public int[] fontIds = {
            R.font.regular,
            R.font.font_1_karla,
            R.font.font_2_lato,
            R.font.font_3_quickstand,
            R.font.font_4_anton,
            R.font.font_5_cutefont,
            R.font.font_6_satisfy,
            R.font.font_7_luckiest_guy,
            R.font.font_8_oswald,
            R.font.font_9_pacifico,
            R.font.font_10_roboto_mono,
            R.font.font_11_dokdo,
            R.font.font_12_indie_flower,
            R.font.font_13_crete_round,
            R.font.font_14_under_dog
    };
}
