/*
 * Routes clicks from a dialog's two buttons to a DialogLifecycleListener after the inherited 800
 * ms throttle. The cancel button calls onDialogShown and the confirm button calls
 * onDialogDismissed. Clicks on other views, or clicks with no listener set, do nothing.
 */
package app.update2;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

class DialogButtonListener extends ClickThrottleListener {

    final Button cancelButton;
    final AlertDialog dialog;
    final Button confirmButton;
    final DialogLifecycleListener listener;

    DialogButtonListener(
        DialogLifecycleListener listener, Button cancelButton, AlertDialog dialog, Button confirmButton) {
        this.listener = listener;
        this.cancelButton = cancelButton;
        this.dialog = dialog;
        this.confirmButton = confirmButton;
    }

    @Override
    public void onSafeClick(View v) {
        if (listener != null) {
            if (cancelButton == v) {
                listener.onDialogShown(dialog);
            } else if (confirmButton == v) {
                listener.onDialogDismissed(dialog);
            }
        }
    }
}
