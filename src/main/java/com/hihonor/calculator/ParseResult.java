package com.hihonor.calculator;

import com.hp.creals.CR;

class ParseResult {

    // Position in the expression.
    public int index;

    // Result we obtained.
    public final CR real;

    // And the corresponding rational representation.
    public final ExprNode rational;

    ParseResult(int index, CR real, ExprNode rational) {
        // index is the only non-final field, so it can change after construction.
        this.index = index;
        this.real = real;
        this.rational = rational;
    }
}
