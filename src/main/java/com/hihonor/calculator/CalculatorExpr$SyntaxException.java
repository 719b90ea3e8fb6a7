package com.hihonor.calculator;

/**
 * Thrown when an expression cannot be parsed.
 */
public class CalculatorExpr$SyntaxException extends Exception {
    private static final long serialVersionUID = -6338941236141514705L;

    public CalculatorExpr$SyntaxException() {
    }

    public CalculatorExpr$SyntaxException(String str) {
        super(str);
    }
}
