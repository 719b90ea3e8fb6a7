/*
 * Routes HTTP request and response text to Logger at verbose level.
 */
package app.network;

import app.update2.Logger;

public class HttpLogPrinter {
    public static void log(String msg) {
        Logger.logVerbose("HttpLogPrinter", msg);
    }
}
