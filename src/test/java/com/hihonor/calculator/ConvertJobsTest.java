/*
 * Exercises unit and currency conversion through the calculator's conversion display, reading the
 * upper and lower fields after key presses, touches, picker choices and the exchange icon. Each
 * test clears the ConvertDatabase singleton by reflection, so an activity's first start fills the
 * unit database again; start then polls until a current measurement id is set. Currency tests
 * serve a rate file from a local ExchangeRateServer, point the URL setting at it and fake an
 * internet connection before the activity starts, because consent and the rate request follow when
 * Conversion is chosen.
 */
package com.hihonor.calculator;

import static com.hihonor.calculator.CalculatorDriver.idle;
import static com.hihonor.calculator.CalculatorDriver.chooseMode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import convert.ConvertDatabase;
import convert.ConvertRulesTest;
import convert.ConvertUtil;
import exchangerate.ExchangeRateServer;

/**
 * The conversion jobs, driven through the calculator's own conversion display: typing converts
 * into the other field, touching the other field makes it the input, the unit picker, the exchange
 * icon, and the currency category with its network consent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ConvertJobsTest {
    private Application mApp;
    private Calculator mActivity;
    /**
     * tearDown stops this server if it is still set, so a test that stops it itself also sets it
     * to null.
     */
    private ExchangeRateServer mServer;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The unit database is a process-wide singleton; each test fills one on its own application.
        Field instance = ConvertDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Also resets ConvertUtil's request time so no earlier test's value carries over.
        ConvertUtil.resetRequestTime();
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (mServer != null) {
            mServer.stop();
        }
    }

    /** Starts the calculator and waits for the first start's unit database fill. */
    private void start() throws InterruptedException {
        mActivity = Robolectric.buildActivity(Calculator.class).setup().get();
        // Polls with real 20 ms sleeps for up to 20 s until getCurrentMeasurementId is no longer
        // -1, then idles to run what the fill posted. If time runs out the loop just ends, and
        // later assertions catch it.
        long end = System.currentTimeMillis() + 20000;
        while (ConvertUtil.getCurrentMeasurementId(mApp) == -1 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        idle();
    }


    private void press(String... keys) {
        CalculatorDriver.press(mActivity, keys);
    }

    private String text(int id) {
        return CalculatorDriver.text(mActivity, id);
    }

    /** Opens the mode menu from the toolbar's end icon and picks Conversion. */
    private void chooseConversion() {
        chooseMode(mActivity, 2);
    }

    /** Starts in conversion mode on length, m -> cm. */
    private void startOnLength() throws InterruptedException {
        start();
        // Measurement 1 is length; it is set before Conversion is picked so the display opens on
        // it.
        ConvertUtil.setCurrentMeasurementId(mApp, 1);
        chooseConversion();
    }

    @Test
    public void typingShowsConvertedValueInOtherField() throws Exception {
        startOnLength();
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.display_conversion).getVisibility());
        press("digit_2");
        // 2 m shows 200 cm in the lower field; after +1 and equals the upper field holds 3 and the
        // lower 300.
        assertEquals("2", text(R.id.conversion_formula));
        assertEquals("200", text(R.id.conversion_result));
        press("op_add", "digit_1", "eq");
        assertEquals("3", text(R.id.conversion_formula));
        assertEquals("300", text(R.id.conversion_result));
    }

    @Test
    public void touchingOtherFieldMakesItTheInput() throws Exception {
        startOnLength();
        press("digit_2");
        View down = mActivity.findViewById(R.id.conversion_result);
        // Touched at its end, so the cursor stays after the text.
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                down.getWidth() - 1, down.getHeight() / 2f, 0);
        // Touching the lower field makes it the input, which isConvertEditUp reports as false.
        down.dispatchTouchEvent(touch);
        touch.recycle();
        idle();
        assertFalse(ConvertUtil.isConvertEditUp(mApp));
        // Typing 0 appends to the lower 200, giving 2,000 cm, and the upper field converts back to
        // 20 m.
        press("digit_0");
        assertEquals("2,000", text(R.id.conversion_result));
        assertEquals("20", text(R.id.conversion_formula));
    }

    @Test
    public void unitPickerChoiceUpdatesDisplayAndConversion() throws Exception {
        startOnLength();
        press("digit_2");
        // Clicking the upper unit opens a popup sheet that lists units.
        mActivity.findViewById(R.id.conversion_up).performClick();
        idle();
        PopupWindow sheet = Shadows.shadowOf(mApp).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        ArrayList<View> rows = new ArrayList<>();
        sheet.getContentView().findViewsWithText(rows, "Kilometer", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(rows.isEmpty());
        View row = rows.get(0);
        // Walks up from the matched text to the nearest ancestor with a click listener, the view
        // the sheet reacts to.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle();
        assertFalse(sheet.isShowing());
        // With the upper field still 2, choosing kilometer gives 200000 cm below and closes the
        // sheet.
        assertEquals("Kilometer", text(R.id.unit_up));
        assertEquals("200000", text(R.id.conversion_result));
    }

    @Test
    public void exchangeIconSwapsTheInputSide() throws Exception {
        startOnLength();
        // The exchange icon empties the upper field and makes the lower one the input: 3 cm typed
        // below gives 0.03 m above.
        mActivity.findViewById(R.id.conversion_exchange).performClick();
        idle();
        assertEquals("", text(R.id.conversion_formula));
        press("digit_3");
        assertEquals("3", text(R.id.conversion_result));
        assertEquals("0.03", text(R.id.conversion_formula));
    }

    @Test
    public void currencyAskedConsentAndConvertsWithServedRates() throws Exception {
        // Writes two rate lines to a temporary file for the server to serve.
        File rates = File.createTempFile("rates", ".txt");
        Files.write(rates.toPath(), "USD 7.2 Dollar\nEUR 9.6 Euro\n".getBytes(StandardCharsets.UTF_8));
        // The test passes port 0 and takes the server's address from getUrl.
        mServer = ExchangeRateServer.start(0, rates.toPath());
        ConvertRulesTest.pointUrlSettingAt(mApp, mServer.getUrl());
        connectToInternet();
        start();
        // With a connection and served rates, the first start settles on measurement 15, which
        // this test treats as currency.
        assertEquals(15, ConvertUtil.getCurrentMeasurementId(mApp));
        chooseConversion();
        // Choosing Conversion on currency shows a consent dialog; its positive button stores the
        // network agreement.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ConvertUtil.isAgreeNetwork(mApp));
        // The rates arrive on a network thread and are reported through the UI thread.
        long end = System.currentTimeMillis() + 20000;
        // Polls while the rate progress indicator is visible, idling each round so the UI-thread
        // report is processed; the 20 s limit keeps a stuck request from hanging the test.
        while (mActivity.findViewById(R.id.convert_exchange_rate_progress).getVisibility() == View.VISIBLE
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        // The tip shows the download's time instead of the shipped data's.
        String after = text(R.id.convert_exchange_rate_tips);
        assertNotEquals(mActivity.getString(R.string.convert_exchange_rate_request_date,
                "2024-01-01 00:00:00"), after);
        // Neither the shipped-data tip nor the network error may remain once the served rates
        // arrive.
        assertNotEquals(mActivity.getString(R.string.convert_exchange_rate_request_network_error), after);
        // The tip row, its text at full line height and its refresh icon, lies whole in the display.
        View tipRow = mActivity.findViewById(R.id.convert_exchange_rate_layout);
        TextView tips = mActivity.findViewById(R.id.convert_exchange_rate_tips);
        assertTrue(tipRow.getTop() >= 0
                && tipRow.getBottom() <= mActivity.findViewById(R.id.display_conversion).getHeight());
        assertTrue(tips.getHeight() >= tips.getLineHeight());
        assertTrue(mActivity.findViewById(R.id.convert_exchange_rate_icon).getBottom() <= tipRow.getHeight());
        // Outside China currency starts as USD -> EUR: 72 * 7.2 / 9.6.
        press("digit_7", "digit_2");
        assertEquals("54", text(R.id.conversion_result));
    }

    @Test
    public void currencyConsentDeclinedFallsBackToLength() throws Exception {
        // No server or connection is set up here; declining the dialog falls back to measurement
        // 1, length, with meter as the upper unit.
        start();
        chooseConversion();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ConvertUtil.isAgreeNetwork(mApp));
        assertEquals(1, ConvertUtil.getCurrentMeasurementId(mApp));
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.display_conversion).getVisibility());
        assertEquals(mActivity.getString(R.string.length_meter), text(R.id.unit_up));
    }

    @Test
    public void unreachableRateServerShowsNetworkError() throws Exception {
        File rates = File.createTempFile("rates", ".txt");
        // Starting and then stopping the server leaves a URL with nothing listening; mServer is
        // nulled so tearDown does not stop it twice.
        mServer = ExchangeRateServer.start(0, rates.toPath());
        ConvertRulesTest.pointUrlSettingAt(mApp, mServer.getUrl());
        mServer.stop();
        mServer = null;
        connectToInternet();
        // Consent is stored beforehand, so the test clicks no dialog and goes straight to waiting
        // for the tip.
        ConvertUtil.setAgreeNetwork(mApp, true);
        start();
        chooseConversion();
        String tip = mActivity.getString(R.string.convert_exchange_rate_request_network_error);
        long end = System.currentTimeMillis() + 20000;
        // Polls up to 20 s until the tip equals the network error string; the assertion after it
        // reports the last text if it never does.
        while (!tip.equals(text(R.id.convert_exchange_rate_tips)) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(tip, text(R.id.convert_exchange_rate_tips));
    }

    /**
     * Gives the active network INTERNET and VALIDATED capabilities through Robolectric shadows, so
     * the app sees a working connection.
     */
    private void connectToInternet() {
        ConnectivityManager cm = mApp.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }
}
