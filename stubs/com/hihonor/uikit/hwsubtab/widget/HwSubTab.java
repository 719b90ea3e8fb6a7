package com.hihonor.uikit.hwsubtab.widget;

import android.content.Context;

/**
 * Stand-in for the UI kit's sub tab: a titled tab that carries a caller's tag and belongs to at most
 * one {@link HwSubTabWidget}.
 */
public class HwSubTab {
    private final Context mContext;
    private final CharSequence mText;
    private Object mTag;
    HwSubTabWidget mWidget;
    int mPosition = -1;

    public HwSubTab(Context context, CharSequence text) {
        mContext = context;
        mText = text;
    }

    public Context getContext() {
        return mContext;
    }

    public CharSequence getText() {
        return mText;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public int getPosition() {
        return mPosition;
    }
}
