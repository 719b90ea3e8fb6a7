/*
 * Drives the update check end to end under Robolectric. A test installs the market package, and in
 * one case the system apps updater, then seeds the market provider with an offer. It starts
 * AsyncLoader with true for an automatic check or false for a manual one, and polls logs, toasts
 * and dialogs until the background work settles. setUp must run first: it grants both network
 * consents, reports a validated Wi-Fi connection and resets the SDK's static request state, so
 * each test begins with a check that is allowed to go ahead.
 */
package marketupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import app.update3.UpdateSDKImpl;
import com.hihonor.appmarket.UpdateInfoProvider;
import com.hihonor.calculator.Calculator;
import com.hihonor.calculator.R;
import com.hihonor.calculator.Util;
import com.hihonor.systemappsupdater.UpdaterProvider;
import convert.ConvertUtil;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import loader.AsyncLoader;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import updateserver.UpdateServer;

/**
 * The update check as the calculator starts it (Calculator.onCreate runs loader.AsyncLoader; the
 * other cases start the loader on a plain Activity) with the app market, the system apps updater
 * and the update server replaced by their stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketUpdateCheckerTest {

    /**
     * Offered update version. It exceeds the installed 160002303, so the market path reports it as
     * newer, and the updater test parses the same string as a long.
     */
    private static final String NEW_VERSION = "160002400";

    private Activity mActivity;

    /**
     * Provider registered at the market's update authority; offerUpdate sets what it answers. The
     * server test installs the market without update_sdk meta-data, and there the update server is
     * asked instead.
     */
    private UpdateInfoProvider mMarket;

    @Before
    public void setUp() throws Exception {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both network consents are recorded before any test starts a loader.
        ConvertUtil.setAgreeNetwork(mActivity, true);
        Util.setAgreeGlobalNetwork(mActivity, true);
        // Gives the active network internet, validated and Wi-Fi capabilities, so code that
        // inspects the capabilities sees a usable Wi-Fi connection.
        ConnectivityManager cm = mActivity.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // the SDK keeps its last request in static fields and drops a dialog request within 1 s of
        // the last one (elapsed time starts near 0) or within 5 s while one is loading
        UpdateSDKImpl.lastCheckTime = 0;
        UpdateSDKImpl.setLoading(false);
        // Worked through: lastCheckTime is 0 and the clock has moved at least 2000 ms on, so the
        // first request of a test comes more than 1 s after the recorded one and is not dropped.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // setupContentProvider creates the provider and registers it for this authority, so
        // queries made there reach mMarket.
        mMarket = Robolectric.setupContentProvider(UpdateInfoProvider.class,
                "com.hihonor.appmarket.provider.update");
    }

    /**
     * Registers a package with the shadow package manager. The meta-data sits on its
     * ApplicationInfo, which is where the market and updater flags used by these tests live.
     */
    private void install(String packageName, Bundle metaData) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.metaData = metaData;
        shadowOf(mActivity.getPackageManager()).installPackage(info);
    }

    /**
     * update_sdk=1 is what separates this market from the one in the server test, which has empty
     * meta-data and sends the check to the update server.
     */
    private void installMarket() {
        Bundle metaData = new Bundle();
        metaData.putInt("update_sdk", 1);
        install("com.hihonor.appmarket", metaData);
    }

    /**
     * versionCode goes in as a string. versionName and desc are the texts the dialog test expects
     * to see on screen.
     */
    private void offerNewVersion() throws Exception {
        mMarket.offerUpdate(new JSONObject().put("appName", "Calculator").put("pkgName", mActivity.getPackageName())
                .put("versionCode", NEW_VERSION).put("versionName", "16.0.2.400")
                .put("desc", "Faster history").put("apkSize", 4_000_000));
    }

    /**
     * Polls done until it holds, for at most 1000 rounds of 10 ms (about 10 s of real time). It
     * then asserts the condition, so a slow check fails here with "timed out" rather than at a
     * later assertion.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            // The real sleep gives the background threads time to run; idling the main looper runs
            // whatever they posted back, such as a toast or a dialog.
            Thread.sleep(10);
            // the clock moves on too: the SDK's worker sleeps on it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // The condition is evaluated again after the loop, so one that became true on the last
        // round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Substring match over every log line captured since the start or the last ShadowLog.clear().
     * Clearing first isolates a later check.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    /**
     * Null when no toast has been shown, which the silent-check tests assert.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Throws ClassCastException if the id resolves to something other than a TextView, and
     * NullPointerException if the dialog's layout lacks it.
     */
    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void autoCheckWithNoUpdateShowsNothing() throws Exception {
        installMarket();
        // The second argument is the callback the red-dot test passes; null runs the check without
        // one. true starts an automatic check, as the auto=true log line in the last test shows.
        new AsyncLoader(mActivity, null).execute(true);
        await(() -> logged("appMarketCallback no new version"));
        // Runs anything the check posted after logging, so a late dialog or toast would still be
        // caught by the null checks.
        ShadowLooper.idleMainLooper();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // An automatic check stays silent; the manual check, by contrast, toasts the up-to-date
        // message.
        assertNull(toast());
    }

    @Test
    public void newerVersionShowsDialogAndUpdateOpensMarketPage() throws Exception {
        installMarket();
        offerNewVersion();
        // Creating Calculator is enough to start the automatic check. mActivity is replaced so the
        // started intent is read from this activity's application.
        mActivity = Robolectric.buildActivity(Calculator.class).setup().get();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // endsWith is used because the label carries text before the version name.
        assertTrue(text(dialog, R.id.tv_app_version).endsWith("16.0.2.400"));
        assertEquals("Faster history", text(dialog, R.id.tv_message));

        // Tapping the positive button must open the market's details page for this package.
        // startsWith leaves room for further query parameters.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Activity starts from the app are recorded on the application shadow, so the intent is
        // read there.
        Intent market = shadowOf(mActivity.getApplication()).getNextStartedActivity();
        assertEquals("com.hihonor.appmarket", market.getPackage());
        assertTrue(market.getDataString().startsWith("market://details?id=" + mActivity.getPackageName()));
    }

    @Test
    public void systemUpdaterTakesOverAndReportsProgressUntilInstalled() throws Exception {
        installMarket();
        offerNewVersion();
        Bundle metaData = new Bundle();
        // The updater is installed with update_support_version 6 meta-data; together with the
        // update already running below, it takes the check over.
        metaData.putFloat("update_support_version", 6);
        install("com.hihonor.systemappsupdater", metaData);
        UpdaterProvider updater = Robolectric.setupContentProvider(UpdaterProvider.class,
                "com.hihonor.systemappsupdater.provider.update");
        // the updater is already running this update (handed over earlier)
        updater.startUpdate(mActivity.getPackageName(), Long.parseLong(NEW_VERSION), 2004);

        // Automatic check. The market still offers NEW_VERSION, but the updater is already
        // updating that version, so no dialog is expected.
        new AsyncLoader(mActivity, null).execute(true);
        // Waits for the updater's reply to be logged; by then the toast and the install log
        // checked below must be in place.
        await(() -> logged("onCall resultCode=3"));
        assertEquals(mActivity.getString(R.string.update_message_updating), toast());
        assertTrue(logged("onInstallSuccess"));
        // The SDK keeps the version being updated in static state, so it still reads as in
        // progress after the check.
        assertTrue(UpdateSDKImpl.isUpdatingVersion(NEW_VERSION));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withoutMarketProviderTheUpdateServerIsAsked() throws Exception {
        // The market is present but has empty meta-data, so the check queries the update server.
        install("com.hihonor.appmarket", new Bundle());
        // A temporary app list naming this package at NEW_VERSION, served by a local UpdateServer.
        Path apps = Files.createTempFile("apps", ".json");
        Files.writeString(apps, "[{\"packageName\":\"" + mActivity.getPackageName() + "\",\"versionCode\":"
                + NEW_VERSION + "}]");
        // Port 0 lets the server take any free port; getPort reads back the one it chose.
        UpdateServer server = new UpdateServer(0, apps);
        // Points the server root looked up under this key at the local server.
        System.setProperty("grs.com.hihonor.upsdk.appmarket.server.ROOT", "http://127.0.0.1:" + server.getPort());
        // The finally block stops the server and clears the property even when await times out, so
        // later tests never see them.
        try {
            // Manual check, so its outcome is reported with a toast.
            new AsyncLoader(mActivity, null).execute(false);
            await(() -> logged("appMarketCallback no new version"));
        } finally {
            server.stop();
            System.clearProperty("grs.com.hihonor.upsdk.appmarket.server.ROOT");
        }
        // Shows the server was asked about this package, even though the answer ends as no update.
        assertTrue(logged("request app info " + mActivity.getPackageName()));
        // the request carries a header whose name is hidden in this code (empty), which the HTTP
        // client refuses, so the query ends as "no new version"
        await(() -> mActivity.getString(R.string.update_no_new_version).equals(toast()));
    }

    @Test
    public void manualCheckReportsUpToDate() throws Exception {
        // Manual check against an offer older than the installed version.
        installMarket();
        // older than the installed version (160002303 in the manifest)
        mMarket.offerUpdate(new JSONObject().put("pkgName", mActivity.getPackageName())
                .put("versionCode", "150000001"));
        new AsyncLoader(mActivity, null).execute(false);
        await(() -> mActivity.getString(R.string.update_no_new_version).equals(toast()));
        // hasNewVersion is static state of MarketUpdateChecker; an older offer leaves it false.
        assertFalse(MarketUpdateChecker.hasNewVersion());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void manualCheckFindingNewVersionSetsRedDot() throws Exception {
        installMarket();
        offerNewVersion();
        // A one-element array lets the lambda record into it. It becomes true only if the callback
        // ran on the main looper.
        boolean[] dotOnMainThread = new boolean[1];
        new AsyncLoader(mActivity, () -> dotOnMainThread[0] = Looper.myLooper() == Looper.getMainLooper())
                .execute(false);
        // await idles the main looper, which is where a posted callback runs.
        await(() -> dotOnMainThread[0]);
        // A manual check that finds a newer version also records it for hasNewVersion.
        assertTrue(MarketUpdateChecker.hasNewVersion());
    }

    @Test
    public void secondAutoCheckWithin24HoursAsksNobody() throws Exception {
        installMarket();
        offerNewVersion();
        // The first automatic check, allowed through by setUp, ends in the update dialog.
        new AsyncLoader(mActivity, null).execute(true);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Clearing the logs leaves only the second check's lines to match.
        ShadowLog.clear();

        // get() blocks until this loader finishes, so the assertions see its whole log.
        new AsyncLoader(mActivity, null).execute(true).get();
        assertTrue(logged("check update, auto=true"));
        // The second automatic check starts but never reaches the market query.
        assertFalse(logged("checkUpdateFromAppMarket::"));
    }
}
