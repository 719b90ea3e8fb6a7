/*
 * start binds to the loopback address and sends every request whose path begins with PATH to
 * handle. handle gives 405 to anything but GET and 404 to a longer path below the context.
 * Otherwise it reads the file and has buildReply make the JSON. Any failure there, such as a line
 * with no rate or a rate that is not a number, becomes 500. An empty body is sent with length -1,
 * so no body follows the headers.
 */
package exchangerate;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the exchange-rate server the conversion downloads its rates from
 * (convert.NetworkManager, URL from assets/config/url.properties). A small local HTTP server on
 * 127.0.0.1: every GET of /exchange/rates reads the rate file it was started with and answers 200
 * with {"updateTime": now, "exchange_list": [{"name", "code", "rate"}, ...]}, the reply
 * convert.ExchangeRates reads. Rate file: one currency per line, "CODE RATE NAME", where RATE is
 * the value of one unit in the base currency (as conversion_ratio in defaultMeasurement.json);
 * blank lines and lines starting with '#' are skipped. The file is read on every request, so an
 * edit shows in the next download; a file that cannot be read gives 500.
 *
 * Start: java stubs/exchangerate/ExchangeRateServer.java [port] [rate file]
 * (defaults 8765 and stubs/exchangerate/rates.txt).
 */
public final class ExchangeRateServer {
    /** Path the app requests. */
    public static final String PATH = "/exchange/rates";

    private final HttpServer server;

    private final Path rateFile;

    private ExchangeRateServer(HttpServer server, Path rateFile) {
        this.server = server;
        this.rateFile = rateFile;
    }

    /**
     * Starts a server on 127.0.0.1 answering from the given rate file.
     *
     * @param port port to listen on; 0 picks a free one (see getPort)
     * @param rateFile rate file, read on every request
     * @return the running server
     * @throws IOException when the port cannot be bound
     */
    public static ExchangeRateServer start(int port, Path rateFile) throws IOException {
        HttpServer httpServer = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExchangeRateServer rateServer = new ExchangeRateServer(httpServer, rateFile);
        httpServer.createContext(PATH, rateServer::handle);
        httpServer.start();
        return rateServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The URL to put into exchange.rates.url. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        String body;
        if (!"GET".equals(exchange.getRequestMethod())) {
            status = 405;
            body = "";
        } else if (!PATH.equals(exchange.getRequestURI().getPath())) {
            status = 404;
            body = "";
        } else {
            try {
                body = buildReply(Files.readAllLines(rateFile, StandardCharsets.UTF_8));
                status = 200;
            } catch (IOException | RuntimeException e) {
                status = 500;
                body = "";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Builds the JSON reply from the lines of a rate file. A line with a rate that is not a
     * number throws NumberFormatException.
     */
    static String buildReply(List<String> lines) {
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ROOT).format(new Date());
        StringBuilder json = new StringBuilder("{\"updateTime\":\"").append(now)
                .append("\",\"exchange_list\":[");
        boolean first = true;
        for (String line : lines) {
            String trimmed = line.trim();
            if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                continue;
            }
            String[] parts = trimmed.split("\\s+", 3);
            double rate = Double.parseDouble(parts[1]);
            String name = parts.length > 2 ? parts[2] : parts[0];
            json.append(first ? "" : ",")
                    .append("{\"name\":\"").append(escape(name))
                    .append("\",\"code\":\"").append(escape(parts[0]))
                    .append("\",\"rate\":").append(rate).append('}');
            first = false;
        }
        return json.append("]}").toString();
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/exchangerate/rates.txt");
        ExchangeRateServer rateServer = start(port, file);
        System.out.println("Exchange-rate server on " + rateServer.getUrl() + ", rates from " + file);
    }
}
