package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.uikit.hwrecyclerview.R;

/**
 * An implementation class of SelectionBoundsAdjuster.
 * It's for adjusting a view's selector's bounds so it doesn't draw
 * other item(s)' selector.
 */

public class AlphaIndexerRecyclerItemView extends LinearLayout implements HwRecyclerView$SelectionBoundsAdjuster {
    private View sectionTextView;

    private LinearLayout innerViewContainer;

    /**
     * A constructor with one argument.
     *
     * @param context context
     *
     */
    public AlphaIndexerRecyclerItemView(Context context) {
        this(context, null);
    }

    /**
     * A constructor with two arguments.
     *
     * @param context context
     * @param attrs   attrs
     *
     */
    public AlphaIndexerRecyclerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A constructor with three arguments.
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle attrs
     *
     */
    public AlphaIndexerRecyclerItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    /**
     * Shifts the top of the selection bounds down by the height
     * of the section text view while it is visible.
     *
     * @param bounds Rect.
     *
     */
    @Override
    public void adjustListItemSelectionBounds(Rect bounds) {
        // Keeps the selector from covering the section header by starting the bounds below it
        // while the header is visible.
        if (bounds != null && sectionTextView != null && sectionTextView.getVisibility() == View.VISIBLE) {
            bounds.top += sectionTextView.getHeight();
        }
    }

    public String getHonorWidgetName() {
        return AlphaIndexerRecyclerItemView.class.getName();
    }

    public LinearLayout getInnerViewContainer() {
        return this.innerViewContainer;
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views exist only after inflation, so the getters return null for views built
        // in code.
        sectionTextView = super.findViewById(R.id.section_text);
        innerViewContainer = (LinearLayout) super.findViewById(R.id.inner_view_container);
    }
}
