/*
 * Stand-in for com.hsalf.smilerating (not served by any registry): a small working replacement
 * with the members this app calls. The five smiley values, from worst (0) to best (4).
 */
package com.hsalf.smilerating;

import android.content.Context;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class BaseRating extends View {
    public static final int TERRIBLE = 0;
    public static final int BAD = 1;
    public static final int OKAY = 2;
    public static final int GOOD = 3;
    public static final int GREAT = 4;

    @IntDef({TERRIBLE, BAD, OKAY, GOOD, GREAT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Smiley {
    }

    public BaseRating(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
