/*
 * Routes clicks like DialogButtonListener but with the roles swapped when the listener is built.
 * The button passed first triggers onDialogDismissed and the button passed last triggers
 * onDialogShown, after the inherited 800 ms throttle.
 */
package app.update2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

class ReversedDialogButtonListener extends ClickThrottleListener {

    final Button cancelButton;
    final AlertDialog dialog;
    final Button confirmButton;
    final DialogLifecycleListener listener;

    ReversedDialogButtonListener(
        Button cancelButton, DialogLifecycleListener listener, AlertDialog dialog, Button confirmButton) {
        // The parameter named cancelButton is stored as confirmButton, and the other way round.
        // Swapping these two assignments would flip which button confirms.
        this.confirmButton = cancelButton;
        this.listener = listener;
        this.dialog = dialog;
        this.cancelButton = confirmButton;
    }

    @Override
    public void onSafeClick(View v) {
        if (confirmButton == v) {
            if (listener != null) {
                listener.onDialogDismissed(dialog);
            }
        } else if (cancelButton == v) {
            if (listener != null) {
                listener.onDialogShown(dialog);
            }
        }
    }
}
