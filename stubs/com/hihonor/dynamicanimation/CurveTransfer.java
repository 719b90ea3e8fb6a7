package com.hihonor.dynamicanimation;

/**
 * Stand-in for the UI kit's curved transfer of a spring chain: the control value times
 * {@code e^(-k * distance)}, so with a positive k the nodes soften quickly near the control node and
 * then more slowly. k 0 (the default) gives every node the control value.
 */
public class CurveTransfer implements TransferCurve<Float> {
    private float mK;

    public CurveTransfer() {
        this(0f);
    }

    public CurveTransfer(float k) {
        mK = k;
    }

    public void setK(float k) {
        mK = k;
    }

    @Override
    public Float transfer(Float value, int distance) {
        return (float) (value * Math.exp(-mK * distance));
    }
}
