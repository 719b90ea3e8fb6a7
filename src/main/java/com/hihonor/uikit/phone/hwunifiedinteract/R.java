package com.hihonor.uikit.phone.hwunifiedinteract;

public final class R {
    private R() {
    }
}
