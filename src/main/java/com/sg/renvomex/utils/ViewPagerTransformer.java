/*
 * Scales and shifts ViewPager pages by the distance of each page's centre from the pager's centre,
 * shrinking off-centre pages and pulling them inward.
 */
package com.sg.renvomex.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ViewPagerTransformer implements ViewPager.PageTransformer{

    private int offsetPx;
    private ViewPager pager;

    public ViewPagerTransformer(Context context) {
        // Converts 180 dp to pixels; for example, density 2 gives 360.
        offsetPx = dpToPx(context, 180);
    }

    @Override
    public void transformPage(View view, float position) {
        if (pager == null) {
            pager = (ViewPager) view.getParent();
        }

        // Uses layout positions, not the position argument. A page centred one pager width to the
        // right gives 0.38, so its scale is 0.62 and its shift is -0.38 × offsetPx.
        float relativePosition = (float) (view.getLeft() - pager.getScrollX() + (view.getMeasuredWidth() / 2) -
                (pager.getMeasuredWidth() / 2)) * .38f / pager.getMeasuredWidth();

        float scale = 1 - Math.abs(relativePosition);

        if (scale > 0) {
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationX(-offsetPx * relativePosition);
        }
    }

    private int dpToPx(Context context, float dp) {
        final float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + .5f);
    }
}
