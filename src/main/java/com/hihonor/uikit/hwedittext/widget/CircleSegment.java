/*
 * One horizontal leg of the error shake. positionAt maps progress to an offset between start and
 * end, and alphaAt gives full opacity below progress 50 and zero from 50 on.
 */
package com.hihonor.uikit.hwedittext.widget;

/**
 * class CircleSegment.
 *
 */
class CircleSegment {
    private float alpha;

    private float start;

    private float end;

    private float length;

    private final PinCircle owner;

    CircleSegment(PinCircle owner, float start, float end) {
        this.owner = owner;
        this.alpha = PinCircle.OPAQUE_ALPHA;
        this.start = start;
        this.end = end;
        this.length = end - start;
    }

    final float alphaAt(int progress) {
        if (progress < PinCircle.HALF_PROGRESS) {
            this.alpha = PinCircle.OPAQUE_ALPHA;
        } else {
            this.alpha = 0;
        }
        return this.alpha;
    }

    final float positionAt(int progress) {
        // Progress wraps every 50 steps: with start 0 and end -5, progress 75 gives relative 25
        // and an offset of 0 + (-5 * 25) / 50 = -2.5.
        int relativeProgress = progress % PinCircle.HALF_PROGRESS;
        return this.start + (this.length * relativeProgress) / (PinCircle.PROGRESS_STEPS * 1.0F);
    }
}
