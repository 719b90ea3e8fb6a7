package com.hihonor.uikit.hwcommon;

public final class R {
    private R() {
    }
}
