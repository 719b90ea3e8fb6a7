/*
 * Holds, for one content view, whether content lies above and below its visible area.
 * onScrollChanged and setBottomBlurEnabled update these flags and call the pattern's
 * updateBlurState only when one changed, and the pattern reads them back through the
 * package-private getters.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.view.View;

/**
 * 模糊控制器: follows the scroll position of one content view of a blur pattern and tells the
 * pattern when content starts or stops passing under its top and bottom containers.
 */
public class HnBlurController {
    private final HnBlurBasePattern blurPattern;
    /**
     * On by default; while off, the bottom flag stays false whatever the view can scroll.
     */
    private boolean bottomBlurEnabled = true;
    private boolean contentUnderTop;
    private boolean contentUnderBottom;
    private int bottomBlurMaskColor;

    HnBlurController(HnBlurBasePattern blurPattern) {
        this.blurPattern = blurPattern;
    }

    /**
     * 内容滚动: re-reads whether the view has content above (under the top container) and below
     * (under the bottom container) its visible area.
     *
     * @param view the scrolled content view
     * @param left scroll x
     * @param top scroll y; a page scrolled inside a WebView reports it here
     * @param oldLeft old scroll x
     * @param oldTop old scroll y
     */
    public void onScrollChanged(View view, int left, int top, int oldLeft, int oldTop) {
        if (view == null) {
            return;
        }
        // A positive scroll y counts as content under the top even when the view itself cannot
        // scroll up, which covers pages scrolled inside a WebView.
        boolean underTop = top > 0 || view.canScrollVertically(-1);
        boolean underBottom = bottomBlurEnabled && view.canScrollVertically(1);
        // Unchanged flags return early, so the stream of scroll events does not rerun
        // updateBlurState.
        if (underTop == contentUnderTop && underBottom == contentUnderBottom) {
            return;
        }
        contentUnderTop = underTop;
        contentUnderBottom = underBottom;
        blurPattern.updateBlurState();
    }

    /**
     * 设置底部模糊是否可用
     *
     * @param enabled enabled
     */
    public void setBottomBlurEnabled(boolean enabled) {
        bottomBlurEnabled = enabled;
        // Turning it off clears the flag at once; turning it on waits for the next scroll or
        // layout to recompute it.
        if (!enabled && contentUnderBottom) {
            contentUnderBottom = false;
            blurPattern.updateBlurState();
        }
    }

    /**
     * 是否绘制底部分割线: while content passes under the bottom container.
     *
     * @return boolean
     */
    public boolean isDrawBottomDivider() {
        return contentUnderBottom;
    }

    /**
     * 设置底部模糊蒙层颜色
     *
     * @param color mask color
     * @param isApplyNow whether the bottom blur takes the color at once
     */
    public void setBottomBlurMaskColor(int color, boolean isApplyNow) {
        bottomBlurMaskColor = color;
        // Without isApplyNow the colour waits for the next updateBlurState.
        if (isApplyNow) {
            blurPattern.updateBlurState();
        }
    }

    int getBottomBlurMaskColor() {
        return bottomBlurMaskColor;
    }

    boolean isContentUnderTop() {
        return contentUnderTop;
    }

    boolean isContentUnderBottom() {
        return contentUnderBottom;
    }
}
