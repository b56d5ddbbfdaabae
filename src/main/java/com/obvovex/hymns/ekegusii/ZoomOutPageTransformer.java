package com.obvovex.hymns.ekegusii;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks and fades a page as it moves away from the centre of the pager.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        // position is 0 for the centred page and -1 or 1 for a page one screen away.
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
    }
}
