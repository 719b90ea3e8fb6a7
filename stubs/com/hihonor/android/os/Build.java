package com.hihonor.android.os;

/**
 * Stand-in for the vendor Build class: the version of the vendor framework layer.
 */
public class Build {
    /**
     * Vendor framework version.
     */
    public static class VERSION {
        /**
         * Vendor SDK level. The stand-ins in stubs/ provide that layer, so it reads as a current level
         * (callers gate analytics and fold-screen queries on 26 and above).
         */
        public static final int MAGIC_SDK_INT = 33;
    }
}
