package com.hihonor.uikit.hwsubtab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.uikit.hwunifiedinteract.widget.HwKeyEventDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the UI kit's sub-tab strip: a horizontally scrolling row of tab titles; tapping a
 * title selects its tab and the listener hears of the change.
 */
public class HwSubTabWidget extends HorizontalScrollView {
    private final LinearLayout mStrip;
    private final List<HwSubTab> mTabs = new ArrayList<>();
    private OnSubTabChangeListener mListener;
    private int mSelected = -1;

    public HwSubTabWidget(Context context) {
        this(context, null);
    }

    public HwSubTabWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwSubTabWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStrip = new LinearLayout(context);
        addView(mStrip);
        createKeyEventDetector();
    }

    public String getHonorWidgetName() {
        return HwSubTabWidget.class.getName();
    }

    protected HwKeyEventDetector createKeyEventDetector() {
        return new HwKeyEventDetector(getContext());
    }

    public void setOnSubTabChangeListener(OnSubTabChangeListener listener) {
        mListener = listener;
    }

    /**
     * Appends the tab's title; in right-to-left layouts the strip's own direction mirrors the order.
     */
    public void addSubTab(HwSubTab tab, boolean isRtl) {
        tab.mWidget = this;
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        TextView title = new TextView(getContext());
        title.setText(tab.getText());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        title.setOnClickListener(v -> selectTab(tab.getPosition()));
        mStrip.addView(title);
    }

    public void setSubTabSelected(int position) {
        if (position < 0 || position >= mTabs.size()) {
            return;
        }
        for (int i = 0; i < mStrip.getChildCount(); i++) {
            mStrip.getChildAt(i).setSelected(i == position);
        }
        mSelected = position;
    }

    /**
     * Follows a page swipe by scrolling the strip toward the tab that is coming in.
     */
    public void setSubTabScrollingOffsets(int position, float offset) {
        if (position < 0 || position >= mStrip.getChildCount()) {
            return;
        }
        int left = mStrip.getChildAt(position).getLeft();
        int width = mStrip.getChildAt(position).getWidth();
        scrollTo(left + (int) (width * offset), 0);
    }

    public int getSelectedSubTabPosition() {
        return mSelected;
    }

    private void selectTab(int position) {
        int old = mSelected;
        if (old == position) {
            if (mListener != null) {
                mListener.onSubTabReselected(mTabs.get(position));
            }
            return;
        }
        setSubTabSelected(position);
        if (mListener != null) {
            if (old >= 0) {
                mListener.onSubTabUnselected(mTabs.get(old));
            }
            mListener.onSubTabSelected(mTabs.get(position));
        }
    }

    /**
     * Hears which tab became selected, unselected or was tapped again.
     */
    public interface OnSubTabChangeListener {
        void onSubTabReselected(HwSubTab tab);

        void onSubTabSelected(HwSubTab tab);

        void onSubTabUnselected(HwSubTab tab);
    }
}
