/*
 * Pairs a sub-tab's fragment with its argument bundle; SubTabPagerAdapter stores one instance per
 * tab as that tab's tag.
 */
package app.convert;

import android.app.Fragment;
import android.os.Bundle;

final class SubTabInfo {
    private Fragment fragment;
    private final Bundle arguments;

    SubTabInfo(Fragment fragment, Bundle arguments) {
        this.fragment = fragment;
        this.arguments = arguments;
    }

    static Fragment getFragment(SubTabInfo info) {
        return info.fragment;
    }
}
