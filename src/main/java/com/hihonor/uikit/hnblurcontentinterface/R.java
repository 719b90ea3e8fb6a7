package com.hihonor.uikit.hnblurcontentinterface;

/**
 * R stub
 */
public final class R {

    private R() {
    }
}
