package com.hihonor.uikit.phone.hwhorizontalscrollview;

public final class R {
    private R() {
    }
}
