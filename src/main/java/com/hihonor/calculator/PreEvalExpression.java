/*
 * Holds an already evaluated expression: its value and tree, the parse context and variable table
 * it came from, and its display text plus an alternate text. writeTo and the stream constructor
 * work as a pair. The first write of a given value emits a new id followed by the full body, and
 * later writes emit only the id. Reading rebuilds the expression, or reuses it, through
 * ParseContext's id maps.
 */
package com.hihonor.calculator;

import android.content.Context;
import android.text.TextUtils;

import com.hp.creals.CR;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Preevalexpression表达式类
 */
class PreEvalExpression extends BaseExpression {
    public final CR value;

    public final ExprNode tree;

    private final String text;

    private final String altText;

    private final VariableTable variables;

    private final ParseContext functions;

    PreEvalExpression(CR val, ExprNode tree, final ParseContext functions, final VariableTable variables, String text, String altText) {
        this.value = val;
        this.tree = tree;
        this.functions = functions;
        this.variables = variables;
        this.text = text;
        this.altText = altText;
    }

    /**
     * getDisplayText
     *
     * @param context context
     * @return CharSequence
     */
    @Override
    public CharSequence getDisplayText(Context context) {
        return KeyMaps.translateResult(KeyMaps.translateKeys(text));
    }

    /**
     * writeTo
     *
     * @param out DataOutput
     */
    @Override
    public void writeTo(DataOutput out) throws IOException {
        if (out == null) {
            AppLog.warn("ScreenUtil", "write out == null");
            return;
        }
        out.writeByte(CalculatorExpr.TokenKind.PRE_EVAL.ordinal());
        // Repeats are looked up by value. A new id is one above the shared counter's current
        // value, and the counter is advanced to match.
        Integer id = ParseContext.getOutputIdMap().get().get(value);
        if (id == null) {
            int k = ParseContext.getOutputIdCounter().get() + 1;
            ParseContext.getOutputIdCounter().set(k);
            ParseContext.getOutputIdMap().get().put(value, k);
            out.writeInt(k);
            // This order (id, context, variables, text, alt text) must match the order the stream
            // constructor reads in.
            functions.writeTo(out);
            variables.writeTo(out);
            out.writeUTF(text);
            out.writeUTF(altText);
        } else {
            out.writeInt(id);
        }
    }

    public String getAltText() {
        return altText;
    }

    public String getText() {
        return text;
    }

    /**
     * hasEllipsis
     *
     * @return boolean
     */
    public boolean hasEllipsis() {
        // True when the text contains a horizontal ellipsis character anywhere, not only at its
        // end.
        return !TextUtils.isEmpty(text) && text.lastIndexOf("\u2026") != -1;
    }

    PreEvalExpression(DataInput stream) throws IOException {
        final int key = stream.readInt();
        final PreEvalExpression resValue = ParseContext.getInputExprMap().get().get(key);
        if (resValue == null) {
            functions = new ParseContext(stream);
            // The variable table is sized from the number of tokens just read, so the context must
            // be read first.
            variables = new VariableTable(stream, ParseContext.getTokens(functions).size());
            ParseResult parsed = null;
            try {
                parsed = ParseContext.evalExpr(functions, 0, variables);
            } catch (CalculatorExpr.SyntaxException e) {
                AppLog.exception("CalculatorExpr", "Unexpected syntax exception", e);
            } catch (ArithmeticException e) {
                AppLog.exception("CalculatorExpr", "Unexpected ArithmeticException", e);
            }
            // A syntax or arithmetic failure leaves value and tree null. The text fields are still
            // read so the stream stays aligned for whatever follows.
            if (parsed != null) {
                value = parsed.real;
                tree = parsed.rational;
            } else {
                value = null;
                tree = null;
            }
            this.text = stream.readUTF();
            this.altText = stream.readUTF();
            ParseContext.getInputExprMap().get().put(key, this);
        } else {
            value = resValue.value;
            tree = resValue.tree;
            this.functions = resValue.functions;
            this.variables = resValue.variables;
            this.text = resValue.text;
            this.altText = resValue.altText;
        }
    }
}
