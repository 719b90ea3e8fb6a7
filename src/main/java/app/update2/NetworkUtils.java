/*
 * Classifies the active network from its NetworkCapabilities; every public check goes through
 * getNetworkType, so the checks always agree. A connected network without the internet capability
 * counts as TYPE_NONE.
 */
package app.update2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Reads the active network: whether it reaches the internet and whether it is a mobile (metered
 * cellular) one, for which a download first asks the user.
 */
public class NetworkUtils {

    /**
     * No usable network.
     */
    public static final int TYPE_NONE = 0;

    public static final int TYPE_WIFI = 1;

    public static final int TYPE_MOBILE = 2;

    /**
     * Ethernet, VPN or another transport that is not cellular.
     */
    public static final int TYPE_OTHER = 3;

    public static boolean isNetworkAvailable(Context context) {
        return getNetworkType(context) != TYPE_NONE;
    }

    /**
     * Returns TYPE_NONE when there is no active network or it lacks the internet capability.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the service there is no way to tell, so the network is treated as absent.
        if (cm == null) {
            return TYPE_NONE;
        }
        Network network = cm.getActiveNetwork();
        // getActiveNetwork gives null when nothing is connected, and the capabilities lookup is
        // then skipped.
        NetworkCapabilities capabilities = network == null ? null : cm.getNetworkCapabilities(network);
        if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return TYPE_NONE;
        }
        // Cellular is tested first, so a network that reports both cellular and Wi-Fi transports
        // counts as mobile.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return TYPE_MOBILE;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return TYPE_WIFI;
        }
        return TYPE_OTHER;
    }

    /**
     * Takes a type already read by getNetworkType, so one lookup can serve several checks.
     */
    public static boolean isMobileNetwork(int networkType) {
        return networkType == TYPE_MOBILE;
    }
}
