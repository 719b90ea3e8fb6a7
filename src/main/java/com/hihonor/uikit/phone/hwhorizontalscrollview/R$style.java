/*
 * Names each style entry with a fixed int beginning 0x7f12, sorted alphabetically with rising
 * values. As constant ints, they are inlined into callers at compile time.
 */
package com.hihonor.uikit.phone.hwhorizontalscrollview;

public final class R$style {
    public static final int TextAppearance_Compat_Notification = 0x7f1201e0;

    public static final int TextAppearance_Compat_Notification_Info = 0x7f1201e1;

    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f1201e2;

    public static final int TextAppearance_Compat_Notification_Time = 0x7f1201e3;

    public static final int TextAppearance_Compat_Notification_Title = 0x7f1201e4;

    public static final int Theme_Magic_HwHorizontalScrollView = 0x7f120236;

    public static final int Widget_Compat_NotificationActionContainer = 0x7f1202b6;

    public static final int Widget_Compat_NotificationActionText = 0x7f1202b7;

    public static final int Widget_Magic = 0x7f1202c2;

    public static final int Widget_Magic_HwClickEffectStyle = 0x7f120338;

    public static final int Widget_Magic_HwClickEffectStyle_Dark = 0x7f120339;

    public static final int Widget_Magic_HwClickEffectStyle_Light = 0x7f12033a;

    /**
     * The HwHorizontalScrollView style and its _Dark and _Light forms are consecutive, 0x7f120369
     * to 0x7f12036b, like the HwClickEffectStyle trio at 0x7f120338 to 0x7f12033a. Each variant is
     * a separate constant chosen by name.
     */
    public static final int Widget_Magic_HwHorizontalScrollView = 0x7f120369;

    public static final int Widget_Magic_HwHorizontalScrollView_Dark = 0x7f12036a;

    public static final int Widget_Magic_HwHorizontalScrollView_Light = 0x7f12036b;

    private R$style() {
    }
}
