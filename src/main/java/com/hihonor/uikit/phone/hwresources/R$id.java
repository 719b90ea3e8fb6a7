/*
 * Three id constants, fast, normal and slow, held as compile-time ints; the private constructor
 * prevents instances.
 */
package com.hihonor.uikit.phone.hwresources;

/**
 * R.java only id field
 *
 */
public final class R$id {
    public static final int fast = 2131296462;

    public static final int normal = 2131296730;

    public static final int slow = 2131296836;

    private R$id() {
    }
}
