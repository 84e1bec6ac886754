/*
 * Maps a page's pager position to its scale and alpha by straight-line interpolation, with the
 * effect clamped at one page away from the centre.
 */
package ralrirex.nama.binatang.data;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Zooms a page out as it leaves the centre of the pager: it shrinks and fades with its distance
 * from the centre, down to MIN_SCALE and MIN_ALPHA one page away.
 */
public class ZoomPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        // Worked example: at position -0.5, distance is 0.5, so scale is 1 - 0.15 * 0.5 = 0.925
        // and alpha is 1 - 0.5 * 0.5 = 0.75. At any position beyond ±1 the values stay at 0.85 and
        // 0.5.
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
    }
}
