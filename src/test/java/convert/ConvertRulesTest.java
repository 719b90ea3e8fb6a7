/*
 * Builds ConvertDatabase fresh on the test application for each test, loads its unit data, then
 * runs conversions through ConvertUtil and formats the results. A conversion first sets the
 * current measurement id, then asks for the result in one direction and formats it. The rate tests
 * start a local ExchangeRateServer from a temp file, point the url setting at it by adding an
 * asset package, and read the outcome of each download through a callback that a latch waits on.
 * The request throttle is static, so setUp resets it, and the rate test resets it again to force a
 * second real request.
 */
package convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import exchangerate.ExchangeRateServer;

/**
 * Conversion rules on the shipped unit data: ratios, the temperature and fuel special cases, the
 * result format, and the rate download with its 60-second throttle.
 */
@RunWith(RobolectricTestRunner.class)
public class ConvertRulesTest {
    private Application app;

    private ConvertDatabase db;

    private ExchangeRateServer server;

    @Before
    public void setUp() throws Exception {
        // The helper is a process-wide singleton; each test gets one on its own application.
        Field instance = ConvertDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        db = ConvertDatabase.getInstance(app);
        // initData(null) loads the unit data and must report success.
        assertTrue(db.initData(null));
        // The last request time is static, so it is cleared to keep earlier tests from throttling
        // this one.
        ConvertUtil.resetRequestTime();
    }

    @After
    public void tearDown() {
        if (server != null) {
            // The rate test stops the server itself and nulls the field, so it isn't stopped
            // twice.
            server.stop();
        }
    }

    private String convert(int measurementId, boolean fromUp, String value) {
        // The measurement id has to be set before the conversion, which works on the current
        // measurement.
        ConvertUtil.setCurrentMeasurementId(app, measurementId);
        return ConvertUtil.formatResult(ConvertUtil.getAfterConvertResult(app, fromUp, value));
    }

    @Test
    public void linearUnitsConvertByTheirRatios() {
        // Length starts as m -> cm.
        assertEquals("10000", convert(1, true, "100"));
        // fromUp false goes the other way: 2500 cm is 25 m.
        assertEquals("25", convert(1, false, "2500"));
    }

    @Test
    public void temperatureAndFuelUseTheirFormulas() {
        // Temperature starts as Celsius -> Fahrenheit, fuel as L/100 km -> km/L.
        assertEquals("212", convert(5, true, "100"));
        // -40 is the point where both scales agree, so going the other way also gives -40.
        assertEquals("-40", convert(5, false, "-40"));
        // 5 L per 100 km is 100 / 5 = 20 km per litre, a reciprocal and not a ratio.
        assertEquals("20", convert(14, true, "5"));
    }

    @Test
    public void resultsKeepFourPlacesOrGoScientific() {
        // Rounded to four places, half up.
        assertEquals("123.4568", ConvertUtil.formatResult("123.456789"));
        assertEquals("0.0046", ConvertUtil.formatResult("0.00456"));
        // A value this small would round away at four places, so it is given in scientific
        // notation.
        assertEquals("1.234E-5", ConvertUtil.formatResult("0.00001234"));
        // A large value also goes scientific, with its digits kept.
        assertEquals("1.23456789012E11", ConvertUtil.formatResult("123456789012.5"));
        // Zeros after the point are dropped, leaving 0.
        assertEquals("0", ConvertUtil.formatResult("0.000"));
    }

    @Test
    public void ratesComeFromTheServerAtMostOncePerMinute() throws Exception {
        File rates = File.createTempFile("rates", ".txt");
        // Each line is a currency code, its rate and a name.
        Files.write(rates.toPath(), "USD 7.2 Dollar\nEUR 9.6 Euro\n".getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the server take any free port; getUrl gives the address it took.
        server = ExchangeRateServer.start(0, rates.toPath());
        pointUrlSettingAt(app, server.getUrl());
        // Without this consent the request fails, as the last test shows.
        ConvertUtil.setAgreeNetwork(app, true);

        // The first fetch really goes to the server.
        assertEquals("success_from_request", fetchRates());
        // Outside China currency starts as USD -> EUR.
        assertEquals("54", convert(15, true, "72"));

        // Within a minute nothing is sent: the stopped server is not missed.
        server.stop();
        server = null;
        // Even with the server stopped this succeeds, which shows no request was sent inside the
        // minute.
        assertEquals("success_in_one_munite", fetchRates());

        ConvertUtil.resetRequestTime();
        // With the throttle cleared a real request goes out and fails against the stopped server.
        assertEquals("failure", fetchRates());
        // The rates from the first download are still in use after the failed request.
        assertEquals("54", convert(15, true, "72"));
    }

    @Test
    public void ratesWithoutConsentReportFailure() throws Exception {
        ConvertUtil.setAgreeNetwork(app, false);
        // Without consent the callback reports failure.
        assertEquals("failure", fetchRates());
    }

    /** Requests the rates and waits for the callback's answer. */
    private String fetchRates() throws InterruptedException {
        // The callback may arrive on another thread, so the latch holds the test until one answer
        // is in.
        CountDownLatch done = new CountDownLatch(1);
        String[] answer = new String[1];
        db.getNetworkExchangeRates(new ResponseCallback() {
            @Override
            public boolean onSuccess(String data) {
                answer[0] = data;
                done.countDown();
                return true;
            }

            @Override
            public boolean onFailure(Exception exception) {
                answer[0] = "failure";
                done.countDown();
                return false;
            }
        });
        // Fails if no answer comes within 20 seconds, rather than hanging.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return answer[0];
    }

    /**
     * Lays an asset package holding config/url.properties over the app's assets, so the url
     * setting names the test's server.
     */
    public static void pointUrlSettingAt(Context app, String url) throws Exception {
        // A temp zip laid out like an apk, with the properties file under assets.
        File apk = File.createTempFile("url", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/config/url.properties"));
            zip.write(("exchange.rates.url=" + url + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        AssetManager assets = app.getAssets();
        // addAssetPath is hidden API, so it is reached by reflection; it adds the zip's assets to
        // the app's AssetManager.
        Object cookie = AssetManager.class.getMethod("addAssetPath", String.class)
                .invoke(assets, apk.getPath());
        // A cookie of 0 is taken as failure, so the assets must have been added.
        assertFalse(Integer.valueOf(0).equals(cookie));
    }
}
