package com.hihonor.uikit.hnblurcontentinterface.widget;

/**
 * Stand-in for the UI kit's marker of a view that can serve as the top pattern (title bar) of a
 * blur pattern's top container.
 */
public interface HnBlurTopPatternInterface {
}
