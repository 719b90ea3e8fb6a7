/*
 * Limits the width of the search view's start title in big-title mode so that it fits beside the
 * other controls in the bar. handleBigTitleMode starts from the measured container width and
 * subtracts the search plate, the barcode and intelligent buttons, the search bar's padding and
 * the title's own margins. The private helpers turn each child into its width plus its start and
 * end margins. Children that are missing or GONE count as zero width.
 */
package com.hihonor.uikit.phone.hwsearchview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.uikit.phone.hwsearchview.R;

/**
 * The search box view
 */
public class HwSearchView extends com.hihonor.uikit.hwsearchview.widget.HwSearchView {
    /**
     * Constructor
     *
     * @param context the search view's context to set
     */
    public HwSearchView(Context context) {
        super(context);
    }

    /**
     * Constructor
     *
     * @param context the search view's context to set
     * @param attrs the search view's attrs to set
     */
    public HwSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor
     *
     * @param context the search view's context to set
     * @param attrs the search view's attrs to set
     * @param defStyleAttr the style attribute to set
     */
    public HwSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getHonorWidgetName() {
        return HwSearchView.class.getName();
    }

    /**
     * Override to adjust this layout structure
     *
     * @param widthMeasureSpec width measure space
     * @param heightMeasureSpec height measure space
     */
    @Override
    protected void handleBigTitleMode(int widthMeasureSpec, int heightMeasureSpec) {
        // When the title is null or GONE, the method returns at once and the title keeps its
        // previous max width.
        TextView startTitleText = (TextView) findViewById(R.id.hwsearchview_start_title);
        if (!isViewVisible(startTitleText)) {
            return;
        }
        int containerWidth = MeasureSpec.getSize(widthMeasureSpec);
        View searchPlate = findViewById(R.id.search_plate);
        int searchPlateWidth = 0;
        if (isViewVisible(searchPlate) && searchPlate.getLayoutParams() != null) {
            int width = searchPlate.getLayoutParams().width;
            // A layout width of zero or less, such as MATCH_PARENT or WRAP_CONTENT, gives no fixed
            // size, so the plate's minimum width is used instead.
            if (width <= 0) {
                width = searchPlate.getMinimumWidth();
            }
            searchPlateWidth = width + getHorizontalMargins(searchPlate);
        }
        containerWidth -= searchPlateWidth;
        View barcodeButton = findViewById(R.id.hwsearchview_barcode_button);
        View intelligentButton = findViewById(R.id.hwsearchview_intelligent_button);
        // A hidden or absent button adds nothing to the total.
        containerWidth -= (getWidthWithMargins(barcodeButton) + getWidthWithMargins(intelligentButton));
        View searchBar = findViewById(R.id.hwsearchview_search_bar);
        int searchBarIndent = 0;
        if (isViewVisible(searchBar)) {
            searchBarIndent = searchBar.getPaddingStart() + searchBar.getPaddingEnd();
        }
        containerWidth -= searchBarIndent;
        containerWidth -= getHorizontalMargins(startTitleText);
        // For example, a 1080 container minus a plate of 400+32, two buttons of 96+16 each,
        // padding of 24+24 and title margins of 16+16 leaves 344 as the max width. A result of
        // zero or less is skipped, and so is a value equal to the current max width.
        if (startTitleText.getMaxWidth() != containerWidth && containerWidth > 0) {
            startTitleText.setMaxWidth(containerWidth);
        }
    }

    /**
     * Only MarginLayoutParams carry margins, so any other params, including null, add 0.
     */
    private int getHorizontalMargins(View view) {
        int margins = 0;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
            margins = marginLayoutParams.getMarginStart() + marginLayoutParams.getMarginEnd();
        }
        return margins;
    }

    private int getWidthWithMargins(View view) {
        if (!isViewVisible(view)) {
            return 0;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return 0;
        }
        int width = layoutParams.width;
        int horizontalMargins = 0;
        // A negative width is a wrap or match constant rather than pixels, so the view is measured
        // without limits and its natural width is used.
        if (width < 0) {
            view.measure(
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            width = view.getMeasuredWidth();
            horizontalMargins = getHorizontalMargins(view);
        } else {
            horizontalMargins = getHorizontalMargins(view);
        }
        return width + horizontalMargins;
    }

    /**
     * INVISIBLE views count as visible here, because they still take up space in the layout.
     */
    private boolean isViewVisible(View view) {
        return view != null && view.getVisibility() != View.GONE;
    }
}
