package com.hihonor.uikit.phone.hwresources;

/**
 * R.java only style field
 *
 */
public final class R$style {
    /**
     * Style resource id for the base widget style.
     */
    public static final int Widget_Magic = 2131886786;

    /**
     * Not instantiable; only the constant is used.
     */
    private R$style() {
    }
}
