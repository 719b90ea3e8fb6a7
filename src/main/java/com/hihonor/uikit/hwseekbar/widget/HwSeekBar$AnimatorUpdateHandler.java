/*
 * Runs once per animation frame. The animated value, used as the fraction of the change,
 * interpolates the track and thumb heights held in HwSeekBar's fields. trackBounds is recentred on
 * progressBounds, and the new top and bottom are copied onto the progress and background layers
 * while their horizontal bounds are kept. The bar then refreshes its thumb and redraws.
 */
package com.hihonor.uikit.hwseekbar.widget;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * One frame of the press animation: grows or shrinks the track (progress and background layers)
 * from progressHeight to animTargetHeight around its resting centre line, and the thumb from
 * thumbStartHeight to thumbTargetHeight.
 */
class HwSeekBar$AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    final HwSeekBar seekBar;

    private final Drawable progress;

    private final Drawable background;

    private final Drawable track;

    HwSeekBar$AnimatorUpdateHandler(HwSeekBar seekBar, Drawable progress, Drawable background, Drawable track) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.background = background;
        this.track = track;
    }

    /**
     * E.g. a 4 px track pressed towards 8 px is 6 px high at half the animation, 1 px above and
     * below its resting bounds.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; any other type fails this cast.
        float fraction = (Float) animation.getAnimatedValue();
        HwSeekBar bar = seekBar;
        float height = bar.progressHeight + (bar.animTargetHeight - bar.progressHeight) * fraction;
        bar.progressHeightF = height;
        Rect rest = bar.progressBounds;
        // The centre stays on progressBounds' centre, so the track grows equally up and down.
        // Rounding the top and the height separately can shift the edges by a pixel.
        int top = Math.round(rest.exactCenterY() - height / 2);
        bar.trackBounds.set(rest.left, top, rest.right, top + Math.round(height));
        // Either layer may be null and is then skipped. The track drawable is used without a
        // check.
        if (progress != null) {
            progress.setBounds(progress.getBounds().left, bar.trackBounds.top,
                    progress.getBounds().right, bar.trackBounds.bottom);
        }
        if (background != null) {
            background.setBounds(background.getBounds().left, bar.trackBounds.top,
                    background.getBounds().right, bar.trackBounds.bottom);
        }
        track.invalidateSelf();

        bar.thumbHeight = bar.thumbStartHeight + (bar.thumbTargetHeight - bar.thumbStartHeight) * fraction;
        // Called after thumbHeight is set, so it sees this frame's thumb value.
        HwSeekBar.access$1900(bar, false);
        bar.invalidate();
    }
}
