package com.hihonor.calculator;

import com.hp.creals.CR;

public class EvaluatedValue {

    // Real and rational representations of the value.
    public final CR real;
    public final ExprNode rational;

    EvaluatedValue(CR real, ExprNode rational) {
        // The real and rational forms are set together and never change.
        this.real = real;
        this.rational = rational;
    }
}
