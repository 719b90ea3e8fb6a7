package com.hihonor.uikit.hwswitch.widget;

/**
 * contrast empty class.
 *
 */
class EmptySwitchContrast {
}
