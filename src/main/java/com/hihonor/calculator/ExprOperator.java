/*
 * Token for one non-digit key, identified only by its key id. Its text comes from the key table,
 * and it serializes as the OPERATOR kind byte followed by the int id, the order ParseContext's
 * stream constructor reads.
 */
package com.hihonor.calculator;

import android.content.Context;

import java.io.DataOutput;
import java.io.IOException;

/**
 * A key token other than a digit or the decimal point: an operator, parenthesis, constant or
 * function, held by the key's id.
 */
class ExprOperator extends BaseExpression {
    final int id;

    ExprOperator(int id) {
        this.id = id;
    }

    @Override
    public CharSequence getDisplayText(Context context) {
        return KeyMaps.toString(id);
    }

    @Override
    void writeTo(DataOutput out) throws IOException {
        out.writeByte(CalculatorExpr.TokenKind.OPERATOR.ordinal());
        out.writeInt(id);
    }
}
