/*
 * Carries the outcome of one expression evaluation from EvalTask's background work to its UI
 * callbacks. errorResId is -1 for a success. Any other value marks an error built by the
 * one-argument constructor.
 */
package com.hihonor.calculator;

import com.hp.creals.CR;

class EvalResult {
    public final CR value;
    public final ExprNode exactValue;
    public final String displayText;
    public final int precisionDigits;
    public final int initPrecOffset;
    public final int errorResId;
    /**
     * Holds Integer.MAX_VALUE until EvalTask sets it through setLsdOffset after a successful
     * evaluation.
     */
    private int lsdOffset = Integer.MAX_VALUE;

    EvalResult(CR value, ExprNode exactValue, String displayText, int precisionDigits, int initPrecOffset) {
        errorResId = -1;
        this.value = value;
        this.exactValue = exactValue;
        this.displayText = displayText;
        this.precisionDigits = precisionDigits;
        this.initPrecOffset = initPrecOffset;
    }

    boolean hasError() {
        return errorResId != -1;
    }

    /**
     * Error results fill the value fields with zero placeholders and the text "BAD", so callers
     * should check hasError before using them.
     */
    EvalResult(int errorResId) {
        this.errorResId = errorResId;
        value = CR.valueOf(0);
        exactValue = ExprNode.ZERO;
        displayText = "BAD";
        precisionDigits = 0;
        initPrecOffset = 0;
    }

    static int getLsdOffset(EvalResult evalResult) {
        return evalResult.lsdOffset;
    }

    static void setLsdOffset(EvalResult evalResult, int lsdOffset) {
        evalResult.lsdOffset = lsdOffset;
    }

}
