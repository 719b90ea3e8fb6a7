/*
 * Groups the shared nested types only; the private constructor keeps the class itself from being
 * created.
 */
package com.hihonor.calculator;

/**
 * Holder of the types the expression classes share: the syntax error an evaluation throws and the
 * kinds of token an expression is saved as. The expression itself is {@link ParseContext}.
 */
final class CalculatorExpr {
    private CalculatorExpr() {
    }

    /**
     * Thrown when an expression cannot be parsed.
     */
    public static class SyntaxException extends Exception {
        /**
         * Fixed so that a serialized exception still reads back after the class changes.
         */
        private static final long serialVersionUID = -6338941236141514705L;

        public SyntaxException() {
        }

        public SyntaxException(String str) {
            super(str);
        }
    }

    /**
     * Kinds of token in a calculator expression. The ordinals are written to saved state, so the
     * order must not change.
     */
    enum TokenKind {
        /**
         * Ordinals run CONSTANT 0, OPERATOR 1, PRE_EVAL 2, so new kinds go at the end.
         */
        CONSTANT,
        OPERATOR,
        PRE_EVAL
    }
}
