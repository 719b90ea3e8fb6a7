/*
 * Supplies screen-reader text for the calculator's formula and result views. For both, the node's
 * text is swapped for Util.getAnnouncementText of the view's current text. The formula node also
 * gets a long-click action labelled with the copy_or_paste string, but only while the field can
 * copy or paste. Clicks on the formula field make the Calculator announce the cursor. Any other
 * host is only logged.
 */
package com.hihonor.calculator;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

class CalculatorAccessibilityDelegate extends View.AccessibilityDelegate {

    final Calculator calculator;

    CalculatorAccessibilityDelegate(Calculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        if (host == null || info == null) {
            return;
        }
        // The default node info is filled in first, so the text and action set below override or
        // extend it rather than being replaced by it.
        super.onInitializeAccessibilityNodeInfo(host, info);

        if (host == Calculator.accessFormulaText(calculator)) {
            // Place accessibility announcement on the formula field
            info.setText(Util.getAnnouncementText(
                    Calculator.accessFormulaText(calculator).getText().toString(),
                    calculator.getApplicationContext()));
            // Long-clickability is kept in step with canCopyOrPaste, so the action is offered only
            // while it can do something.
            if (Calculator.accessFormulaText(calculator).canCopyOrPaste()) {
                Calculator.accessFormulaText(calculator).setLongClickable(true);
                String copy = calculator.getString(R.string.copy_or_paste);
                AccessibilityNodeInfo.AccessibilityAction copyAction
                        = new AccessibilityNodeInfo.AccessibilityAction(
                        AccessibilityNodeInfo.ACTION_LONG_CLICK, copy);
                info.addAction(copyAction);
            } else {
                Calculator.accessFormulaText(calculator).setLongClickable(false);
            }
        } else if (host == Calculator.accessResultText(calculator)) {
            // Place accessibility announcement on the result field
            info.setText(Util.getAnnouncementText(
                    Calculator.accessResultText(calculator).getText().toString(),
                    calculator.getApplicationContext()));
        } else {
            AppLog.error("Calculator", "different host");
        }
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        if (host == null || event == null) {
            return;
        }
        super.onPopulateAccessibilityEvent(host, event);
        // Only click events on the formula field announce the cursor; other events and hosts keep
        // the default behaviour.
        if (host == Calculator.accessFormulaText(calculator)
                && event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED) {
            Calculator.accessAnnounceCursor(calculator, host);
        }
    }
}
