/*
 * Accessibility delegate for the PIN view that builds and speaks a summary of how many digits are
 * filled out of the total. onInitializeAccessibilityEvent arms a flag by storing the hover-enter
 * event type. The next onInitializeAccessibilityNodeInfo consumes that flag: it reads filledCount
 * and pinCount from the owning view, formats resource strings into a sentence, announces it and
 * clears the flag. A click action also calls the view's focus method before the default handling
 * runs.
 */
package com.hihonor.uikit.hwedittext.widget;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.hihonor.uikit.hwedittext.R;

/**
 * class AccessibilityHelper.
 *
 */
class AccessibilityHelper extends View.AccessibilityDelegate {
    private final HnPinEditText pinView;

    /**
     * The last built strings are kept between calls; only description is announced.
     */
    private String hintText = "";

    private String inputedText = "";

    private String totalText = "";

    private String description = "";

    /**
     * Used as an armed or disarmed marker, holding either the hover-enter type or 0.
     */
    private int lastEventType = 0;

    AccessibilityHelper(HnPinEditText privateView) {
        this.pinView = privateView;
    }

    /**
     * Called when a View is Initialize Accessibility Event.
     *
     * @param host View
     * @param event AccessibilityEvent
     */
    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        // Every event initialization arms the announcement, whatever the event's real type.
        lastEventType = AccessibilityEvent.TYPE_VIEW_HOVER_ENTER;
    }

    /**
     * Called when a View is Initialize Accessibility Node Info.
     *
     * @param host View
     * @param info AccessibilityNodeInfo
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (host == null) {
            return;
        }
        // Announces once per armed event; clearing the marker at the end stops a repeat on every
        // later node-info refresh.
        if (lastEventType == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER) {
            Resources resource = pinView.getResources();
            if (resource == null) {
                return;
            }
            if (pinView.filledCount > 0) {
                hintText = resource.getString(R.string.hwedittext_password_hint_text);
                // filledCount picks the plural form and is also its format argument, so 2 filled
                // of 6 gives the plural text for 2 and for 6, both passed into the hint format.
                inputedText = pinView.getResources().getQuantityString(
                    R.plurals.hwedittext_password_inputed_number, pinView.filledCount, pinView.filledCount);
                totalText = resource.getQuantityString(
                    R.plurals.hwedittext_password_total, pinView.pinCount, pinView.pinCount);
                description = String.format(hintText, inputedText, totalText);
            } else {
                // With nothing entered, the default hint takes only the total count.
                hintText = resource.getString(R.string.hwedittext_password_default);
                totalText = resource.getQuantityString(
                    R.plurals.hwedittext_password_total, pinView.pinCount, pinView.pinCount);
                description = String.format(hintText, totalText);
            }
            host.announceForAccessibility(description);
            lastEventType = 0;
        }
    }

    /**
     * Called when a View is perform Accessibility Action.
     *
     * @param host View
     * @param action int
     * @param args Bundle
     */
    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        if (action == AccessibilityNodeInfo.ACTION_CLICK) {
            pinView.focus();
        }
        // The superclass result is returned, so a click still gets default handling after
        // focusing.
        return super.performAccessibilityAction(host, action, args);
    }
}
