package com.hihonor.uikit.phone.hwresources;

/**
 * HonorResource Class
 *
 */
public final class R {
    private R() {
    }
}
