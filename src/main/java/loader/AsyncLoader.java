/*
 * Background task whose only work is one update check. doInBackground logs the flag, then hands it
 * to a new MarketUpdateChecker built from the stored activity and listener. It returns nothing for
 * the main thread to act on.
 */
package loader;

import android.app.Activity;
import android.os.AsyncTask;

import com.hihonor.calculator.AppLog;

import marketupdate.DotRefreshListener;
import marketupdate.MarketUpdateChecker;

/**
 * Runs the app-market update check off the main thread. The calculator starts it when it opens
 * with {@code execute(true)}: an automatic check, silent unless a new version is found, and at
 * most once a day; {@code execute(false)} is a check the user asked for.
 */
public class AsyncLoader extends AsyncTask<Boolean, Void, Void> {

    private static final String TAG = "AsyncLoader";

    private final Activity mActivity;

    private final DotRefreshListener mListener;

    /**
     * @param activity shows the update dialog and the messages of the check
     * @param listener told when a found version is stored (red dot), may be null
     */
    public AsyncLoader(Activity activity, DotRefreshListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    @Override
    protected Void doInBackground(Boolean... autoCheck) {
        // Only the first argument is read, without a length check, so calling execute with no
        // argument fails here with an index error.
        AppLog.info(TAG, "check update, auto=" + autoCheck[0]);
        // Each run builds its own checker, so no checker state carries over between runs.
        new MarketUpdateChecker(mActivity, mListener).checkUpdateFromAppMarket(autoCheck[0]);
        return null;
    }
}
