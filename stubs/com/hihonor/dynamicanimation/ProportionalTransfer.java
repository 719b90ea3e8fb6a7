package com.hihonor.dynamicanimation;

/**
 * Stand-in for the UI kit's proportional transfer of a spring chain: the control value divided by
 * {@code 1 + k * distance}, so each node further from the control node is softer by the same
 * proportion. k 0 gives every node the control value.
 */
public class ProportionalTransfer implements TransferCurve<Float> {
    private float mK;

    public ProportionalTransfer(float k) {
        mK = k;
    }

    public void setK(float k) {
        mK = k;
    }

    @Override
    public Float transfer(Float value, int distance) {
        return value / (1f + mK * distance);
    }
}
