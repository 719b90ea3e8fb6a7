package com.hihonor.calculator;

/**
 * Kinds of token in a calculator expression.
 */
enum CalculatorExpr$TokenKind {
    CONSTANT,
    OPERATOR,
    PRE_EVAL
}
