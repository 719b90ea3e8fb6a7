/*
 * Shows a short toast by posting the work through ThreadUtils.runOnUiThread, because a toast must
 * be shown from the UI thread.
 */
package app.update2;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void postToast(Context context, String text) {
        ThreadUtils.runOnUiThread(() -> showToast(context, text));
    }

    private static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
