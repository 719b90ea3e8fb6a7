/*
 * Forwards drawing, sizing, state, tint, hotspot and filter calls of a Drawable to one inner
 * drawable kept in a field. setDrawable makes the wrapper the inner drawable's callback, and the
 * three callback methods pass invalidation and scheduling requests on through the wrapper's own
 * callback, so the host sees them as coming from the wrapper. Bounds and level reach the inner
 * drawable through onBoundsChange and onLevelChange. Almost every method dereferences the field
 * without a check, so a non-null drawable must be set before the wrapper is used.
 */
package drawable.wrapper;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableWrapper extends Drawable implements Drawable.Callback {
    /**
     * The single inner drawable; it is assigned only through setDrawable, which keeps its callback
     * linked to this wrapper.
     */
    private Drawable drawable;

    public DrawableWrapper(Drawable drawable) {
        this.setDrawable(drawable);
    }

    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * Clears the old inner drawable's callback before linking the new one, so the replaced
     * drawable can no longer invalidate or schedule through this wrapper. Passing null leaves no
     * inner drawable, and the forwarding methods then throw NullPointerException.
     */
    public void setDrawable(Drawable drawable) {
        final Drawable olddrawable = this.drawable;
        if (olddrawable != null) {
            olddrawable.setCallback(null);
        }

        this.drawable = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
        }

    }

    public void draw(Canvas canvas) {
        this.drawable.draw(canvas);
    }

    public int getChangingConfigurations() {
        return this.drawable.getChangingConfigurations();
    }

    public Drawable getCurrent() {
        return this.drawable.getCurrent();
    }

    public int getIntrinsicHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    public int getIntrinsicWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    public int getMinimumHeight() {
        return this.drawable.getMinimumHeight();
    }

    public int getMinimumWidth() {
        return this.drawable.getMinimumWidth();
    }

    public int getOpacity() {
        return this.drawable.getOpacity();
    }

    public boolean getPadding(Rect padding) {
        return this.drawable.getPadding(padding);
    }

    public int[] getState() {
        return this.drawable.getState();
    }

    public Region getTransparentRegion() {
        return this.drawable.getTransparentRegion();
    }

    /**
     * The who argument is ignored: any redraw request from the inner drawable becomes an
     * invalidation of the wrapper itself.
     */
    public void invalidateDrawable(Drawable who) {
        this.invalidateSelf();
    }

    public boolean isAutoMirrored() {
        return DrawableCompat.isAutoMirrored(this.drawable);
    }

    public boolean isStateful() {
        return this.drawable.isStateful();
    }

    public void jumpToCurrentState() {
        DrawableCompat.jumpToCurrentState(this.drawable);
    }

    /**
     * Keeps the inner drawable's bounds equal to the wrapper's, so it draws in the same rectangle.
     */
    protected void onBoundsChange(Rect bounds) {
        this.drawable.setBounds(bounds);
    }

    /**
     * Returning the inner result means the wrapper is redrawn for a level change only when the
     * inner drawable reports one.
     */
    protected boolean onLevelChange(int level) {
        return this.drawable.setLevel(level);
    }

    /**
     * Re-targets the scheduled runnable at the wrapper, just as invalidateDrawable does for
     * redraws.
     */
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        this.scheduleSelf(what, when);
    }

    public void setAlpha(int alpha) {
        this.drawable.setAlpha(alpha);
    }

    public void setAutoMirrored(boolean mirrored) {
        DrawableCompat.setAutoMirrored(this.drawable, mirrored);
    }

    public void setChangingConfigurations(int configs) {
        this.drawable.setChangingConfigurations(configs);
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.drawable.setColorFilter(colorFilter);
    }

    public void setDither(boolean dither) {
        this.drawable.setDither(dither);
    }

    public void setFilterBitmap(boolean filter) {
        this.drawable.setFilterBitmap(filter);
    }

    public void setHotspot(float x, float y) {
        DrawableCompat.setHotspot(this.drawable, x, y);
    }

    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableCompat.setHotspotBounds(this.drawable, left, top, right, bottom);
    }

    public boolean setState(int[] stateSet) {
        return this.drawable.setState(stateSet);
    }

    public void setTint(int tint) {
        DrawableCompat.setTint(this.drawable, tint);
    }

    public void setTintList(ColorStateList tint) {
        DrawableCompat.setTintList(this.drawable, tint);
    }

    public void setTintMode(PorterDuff.Mode tintMode) {
        DrawableCompat.setTintMode(this.drawable, tintMode);
    }

    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart) || this.drawable.setVisible(visible, restart);
    }

    public void unscheduleDrawable(Drawable who, Runnable what) {
        this.unscheduleSelf(what);
    }
}
