package com.hihonor.uikit.hnblurbasepattern.widget;

/**
 * 空占位类
 */
public final class WidgetStub {
}
