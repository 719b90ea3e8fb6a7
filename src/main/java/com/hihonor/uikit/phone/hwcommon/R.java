package com.hihonor.uikit.phone.hwcommon;

/**
 * Define resource id
 *
 */
public final class R {
    private R() {
        super();
    }
}
