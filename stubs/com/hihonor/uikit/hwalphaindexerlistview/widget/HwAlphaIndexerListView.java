package com.hihonor.uikit.hwalphaindexerlistview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stands in for the UI kit's base alphabet index view (package hwalphaindexerlistview, not
 * shipped), the parent of the phone variant. Only its constructors and widget name are used.
 */
public class HwAlphaIndexerListView extends View {
    public HwAlphaIndexerListView(Context context) {
        super(context);
    }

    public HwAlphaIndexerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwAlphaIndexerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getHonorWidgetName() {
        return HwAlphaIndexerListView.class.getName();
    }
}
