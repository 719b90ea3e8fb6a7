package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the app market's update server (the detail query the app posts to
 * {@code <GRS host>/distapi/updatersdkapi/v1/detail/base/query}). It listens on 127.0.0.1 and
 * answers from a data file: a JSON array of apps, each with at least packageName and versionCode
 * (plus appName, fileSize, iconUrl, pkgChannel, ... as the reply's "data"). An app is offered only
 * when it is in the file and its versionCode is above the asking oldVercode; otherwise the reply
 * has no data ("no update").
 *
 * <pre>java -cp target/classes:$HOME/.m2/repository/org/robolectric/android-all/... \
 *     updateserver.UpdateServer 8090 stubs/updateserver/apps.json</pre>
 * (see the README), then start the app with {@code -Dgrs.com.hihonor.upsdk.appmarket.server.ROOT=http://127.0.0.1:8090}.
 */
public class UpdateServer {

    static final String PATH = "/distapi/updatersdkapi/v1/detail/base/query";

    private final HttpServer server;

    private final Path dataFile;

    /**
     * Binds 127.0.0.1 at the port (0 = any free port) and serves the data file, read per request.
     */
    public UpdateServer(int port, Path dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String reply;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8));
            reply = answer(request.optString("packageName"), request.optLong("oldVercode")).toString();
        } catch (JSONException e) {
            code = 400;
            reply = "{\"errorCode\":\"1\",\"errorMessage\":\"bad request\"}";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String packageName, long oldVersionCode) throws JSONException, IOException {
        JSONObject reply = new JSONObject();
        reply.put("errorCode", "0");
        reply.put("errorMessage", "");
        JSONArray apps = new JSONArray(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        for (int i = 0; i < apps.length(); i++) {
            JSONObject app = apps.getJSONObject(i);
            if (packageName.equals(app.optString("packageName")) && app.optLong("versionCode") > oldVersionCode) {
                reply.put("data", app);
            }
        }
        return reply;
    }

    public static void main(String[] args) throws IOException {
        UpdateServer server = new UpdateServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("update server on http://127.0.0.1:" + server.getPort() + " serving " + args[1]);
    }
}
