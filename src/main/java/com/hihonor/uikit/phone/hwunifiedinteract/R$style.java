/*
 * Holds int IDs for four style resources: Widget_Magic first, then the consecutive
 * HwClickEffectStyle base, _Dark and _Light entries from 2131886904.
 */
package com.hihonor.uikit.phone.hwunifiedinteract;

public final class R$style {
		// private constructor
		private R$style() {
		}

		public static final int Widget_Magic = 2131886786;
		public static final int Widget_Magic_HwClickEffectStyle = 2131886904;
		public static final int Widget_Magic_HwClickEffectStyle_Dark = 2131886905;
		public static final int Widget_Magic_HwClickEffectStyle_Light = 2131886906;
	}
