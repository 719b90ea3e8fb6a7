/*
 * Callback pair that dialog button listeners invoke for cancel and confirm clicks.
 */
package app.update2;

import android.app.Dialog;

public interface DialogLifecycleListener {

    void onDialogShown(Dialog dialog);

    void onDialogDismissed(Dialog dialog);
}
