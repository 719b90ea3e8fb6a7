package app.update2;

import android.app.Dialog;

/**
 * Receives show and dismiss events for an update-related dialog.
 */
interface DialogLifecycleListener {
    void onDialogShown(Dialog dialog);

    void onDialogDismissed(Dialog dialog);
}
