package app.update2;

import android.view.View;

public abstract class ClickThrottleListener implements View.OnClickListener {

    private long lastClickTime = 0L;

    // Clicks arriving within 800 ms of the last accepted one are ignored
    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        // Math.abs also accepts a click after the wall clock moves backwards by more than 800 ms;
        // the first click always passes because lastClickTime starts at 0.
        if (Math.abs(nowTime - lastClickTime) > 800) {
            lastClickTime = nowTime;
            onSafeClick(v);
        }
    }

    public abstract void onSafeClick(View v);
}
