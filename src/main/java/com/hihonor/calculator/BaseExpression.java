package com.hihonor.calculator;

import android.content.Context;

import java.io.DataOutput;
import java.io.IOException;

/**
 * One token of an expression: a number, a key operator or an already evaluated result.
 */
abstract class BaseExpression {
    /**
     * Text of the token as the formula shows it; cursor positions count its characters.
     */
    public abstract CharSequence getDisplayText(Context context);

    /**
     * Writes the token kind byte followed by the token's data.
     */
    abstract void writeTo(DataOutput out) throws IOException;
}
