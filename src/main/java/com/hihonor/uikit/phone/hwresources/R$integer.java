package com.hihonor.uikit.phone.hwresources;

/**
 * R.java only integer field
 *
 */
public final class R$integer {
    /**
     * Integer resource id; the value depends on the packaged resource set.
     */
    public static final int magic_device_type = 2131361853;

    /**
     * Not instantiable; only the constant is used.
     */
    private R$integer() {
    }
}
