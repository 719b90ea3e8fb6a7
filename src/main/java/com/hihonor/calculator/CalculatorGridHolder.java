/*
 * Keeps the GridLayout given at construction in a private field.
 */
package com.hihonor.calculator;

import android.widget.GridLayout;

public class CalculatorGridHolder {

    private GridLayout gridLayout;

    public CalculatorGridHolder(GridLayout gridLayout) {
        this.gridLayout = gridLayout;
    }
}
