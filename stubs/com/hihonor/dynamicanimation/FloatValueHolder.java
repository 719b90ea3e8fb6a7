package com.hihonor.dynamicanimation;

/**
 * Stand-in for the UI kit's holder of an animated float that belongs to no object.
 */
public class FloatValueHolder {
    private float mValue;

    public FloatValueHolder() {
    }

    public FloatValueHolder(float value) {
        mValue = value;
    }

    public float getValue() {
        return mValue;
    }

    public void setValue(float value) {
        mValue = value;
    }
}
