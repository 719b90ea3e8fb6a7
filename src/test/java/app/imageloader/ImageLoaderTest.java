/*
 * Checks that the loader downloads an icon from a local HTTP server, shows it and reports it
 * cached, and that a view rebound while an older download is pending ends up with the rebound
 * icon. The server answers every path with the same small PNG, but holds /slow until the test
 * releases it. The test starts a /slow display on one thread, waits until the server sees that
 * request, then rebinds the view to the icon on another thread, and only then lets /slow finish.
 */
package app.imageloader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The update dialog's icon: downloaded from its url into the cache and shown, and a view rebound
 * to another url keeps that one.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    /**
     * Yields null while the view has no drawable, or a drawable that is not a BitmapDrawable, so
     * polling can tell "not loaded yet" from a loaded image.
     */
    private static Bitmap shown(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    @Test
    public void iconIsDownloadedAndAReboundViewKeepsItsOwnIcon() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 4 RGB image encoded as PNG, so both urls decode to a valid bitmap.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // slowAsked tells the test the /slow request has reached the server; slowRelease holds
        // that response back until the rebind has been issued.
        CountDownLatch slowAsked = new CountDownLatch(1);
        CountDownLatch slowRelease = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, read back later through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/slow")) {
                slowAsked.countDown();
                try {
                    // The wait is capped at 10 seconds, and the response is sent even if it times
                    // out.
                    slowRelease.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ImageLoader loader = ImageLoader.getInstance(activity);
            ImageView view = new ImageView(activity);
            // "???" encodes to "Pz8/" in Base64, and the long query makes any encoding of the url
            // longer than a file name may be
            String icon = "http://127.0.0.1:" + server.getAddress().getPort() + "/icon?" + "???".repeat(100);
            loader.display(icon, view);
            // Polls at most 500 times, 10 ms apart, about 5 seconds, running pending main-looper
            // tasks each round so results posted to the main thread reach the view.
            for (int i = 0; i < 500 && shown(view) == null; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            Bitmap iconBitmap = shown(view);
            assertNotNull(iconBitmap);
            assertTrue(loader.hasCache(icon, view));

            // the view waits for another url, then is rebound to the cached icon before that
            // download ends
            Thread slow = new Thread(() -> loader.display("http://127.0.0.1:" + server.getAddress().getPort() + "/slow", view));
            slow.start();
            assertTrue(slowAsked.await(10, TimeUnit.SECONDS));
            Thread rebind = new Thread(() -> loader.display(icon, view));
            rebind.start();
            // Joins are bounded so a stuck call fails an assertion instead of hanging the test.
            rebind.join(10_000);
            // Releasing /slow only now makes its image arrive after the view was rebound to the
            // icon.
            slowRelease.countDown();
            slow.join(10_000);
            ShadowLooper.idleMainLooper();
            // assertSame requires the very Bitmap shown first, not a newly decoded copy and not
            // the /slow image.
            assertSame(iconBitmap, shown(view));
        } finally {
            server.stop(0);
        }
    }
}
