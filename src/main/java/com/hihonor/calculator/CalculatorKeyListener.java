/*
 * Routes hardware key events into the Calculator. Back, volume, media and arrow keys are passed on
 * unhandled. Any other key first cancels evaluator tasks unless the calculator is in the EVALUATE
 * state, then acts only when the key is released. Enter keys and '=' trigger equals and DEL
 * deletes a character. Other keys are mapped to a character and appended to the formula.
 */
package com.hihonor.calculator;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;

class CalculatorKeyListener implements View.OnKeyListener {

    final Calculator calculator;

    CalculatorKeyListener(Calculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (view == null || keyEvent == null) {
            AppLog.error("Calculator", "onActionItemClicked view == " + view + " keyEvent = " + keyEvent);
            return false;
        }
        Calculator.accessHasActiveSelection(calculator);
        // Returning false lets the system handle these keys normally.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_MEDIA_NEXT:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return false;
            default:
                break;
        }

        if (Calculator.accessState(calculator) != Calculator.CalculatorState.EVALUATE) {
            Calculator.accessEvaluator(calculator).cancelTasks(true);
        }

        // Down and repeat events are consumed with no action, so each key acts once, on release.
        if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode ==  KeyEvent.KEYCODE_NUMPAD_ENTER
            || keyCode == KeyEvent.KEYCODE_ENTER) {
            Calculator.accessSetLastClickedView(calculator, Calculator.accessEqualsView(calculator));
            Calculator.accessOnEquals(calculator);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            Calculator.accessSetLastClickedView(calculator, Calculator.accessDeleteButton(calculator));
            Calculator.accessDeleteLastChar(calculator);
            return true;
        }
        // Only character keys reach this point; the enter keys and DEL return above without
        // calling it.
        Calculator.accessCancelEvaluation(calculator, false);
        // get combines the key with the current meta state, so Shift plus a digit key can yield a
        // symbol; the COMBINING_ACCENT bit marks a dead key, which is swallowed.
        int evt_chr = keyEvent.getKeyCharacterMap().get(keyCode, keyEvent.getMetaState());
        if ((evt_chr & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            return true;    // combining accent
        }

        // Unmapped keys come back as 0, which is identifier-ignorable, so they are dropped along
        // with whitespace.
        if (Character.isIdentifierIgnorable(evt_chr) || Character.isWhitespace(evt_chr)) {

            return true;
        }
        char c = (char) evt_chr;

        if (c == '=') {
            Calculator.accessSetLastClickedView(calculator, Calculator.accessEqualsView(calculator));
            Calculator.accessOnEquals(calculator);
        } else if (Calculator.accessFormulaText(calculator).getText().length() < 1000) {
            Calculator.accessAddChars(calculator, String.valueOf(c), true);
            Calculator.accessRedisplayAfterFormulaChange(calculator);
        }
        return false;
    }

}
