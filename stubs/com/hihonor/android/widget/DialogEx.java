package com.hihonor.android.widget;

import android.app.AlertDialog;

/**
 * Stand-in for the vendor dialog extensions. "Follow hand" (placing a dialog near the touch on large
 * screens) does not exist on a plain phone, where dialogs keep their standard place.
 */
public class DialogEx {
    public static void setFollowHandEnabled(AlertDialog dialog, boolean enabled) {
    }
}
