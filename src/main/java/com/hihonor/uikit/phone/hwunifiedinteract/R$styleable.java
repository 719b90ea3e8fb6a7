/*
 * Provides the attribute-ID arrays and their index constants for three groups, built from R$attr
 * fields rather than literals, so each array holds exactly the IDs R$attr declares. Each
 * Group_attr constant is that attribute's position in its array and is the index to use on a
 * TypedArray obtained with that array.
 */
package com.hihonor.uikit.phone.hwunifiedinteract;

public final class R$styleable {
		// private constructor
		private R$styleable() {
		}

		public static final int HnPickerDialogLayout_hnPickerButton = 0;
		public static final int HnPickerDialogLayout_hnPickerCardLayout = 1;
		public static final int HnPickerDialogLayout_hnPickerTitle = 2;
		public static final int HwClickEffect_hwBlurEffectEnable = 0;
		public static final int HwClickEffect_hwClickEffectAlpha = 1;
		public static final int HwClickEffect_hwClickEffectColor = 2;
		public static final int HwClickEffect_hwClickEffectCornerRadius = 3;
		public static final int HwClickEffect_hwClickEffectForceDoScaleAnim = 4;
		public static final int HwClickEffect_hwClickEffectMaxRecScale = 5;
		public static final int HwClickEffect_hwClickEffectMinRecScale = 6;
		/**
		 * For example, HwTranslateAnimation_hwToXDelta = 2 selects R$attr.hwToXDelta, 2130969265,
		 * from the third slot.
		 */
		public static final int HwTranslateAnimation_hwFromXDelta = 0;
		public static final int HwTranslateAnimation_hwFromYDelta = 1;
		public static final int HwTranslateAnimation_hwToXDelta = 2;
		public static final int HwTranslateAnimation_hwToYDelta = 3;

		/**
		 * Reordering these entries changes which attribute each index constant reads, so array
		 * order and index values must change together.
		 */
		public static final int[] HnPickerDialogLayout = {
				R$attr.hnPickerButton,
				R$attr.hnPickerCardLayout,
				R$attr.hnPickerTitle
		};
		public static final int[] HwClickEffect = {
				R$attr.hwBlurEffectEnable,
				R$attr.hwClickEffectAlpha,
				R$attr.hwClickEffectColor,
				R$attr.hwClickEffectCornerRadius,
				R$attr.hwClickEffectForceDoScaleAnim,
				R$attr.hwClickEffectMaxRecScale,
				R$attr.hwClickEffectMinRecScale
		};
		public static final int[] HwTranslateAnimation = {
				R$attr.hwFromXDelta,
				R$attr.hwFromYDelta,
				R$attr.hwToXDelta,
				R$attr.hwToYDelta
		};
	}
