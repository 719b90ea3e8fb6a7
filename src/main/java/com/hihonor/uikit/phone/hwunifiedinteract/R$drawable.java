/*
 * Holds int IDs for eight drawable resources named magic_horizontal_*, numbered consecutively from
 * 2131232416 to 2131232423 in alphabetical name order.
 */
package com.hihonor.uikit.phone.hwunifiedinteract;

public final class R$drawable {
		// private constructor
		private R$drawable() {
		}

		/**
		 * Each name is followed directly by its _dark counterpart, one ID higher.
		 */
		public static final int magic_horizontal_bolded_divider = 2131232416;
		public static final int magic_horizontal_bolded_divider_dark = 2131232417;
		public static final int magic_horizontal_bolded_divider_no_padding = 2131232418;
		public static final int magic_horizontal_bolded_divider_no_padding_dark = 2131232419;
		public static final int magic_horizontal_divider = 2131232420;
		public static final int magic_horizontal_divider_dark = 2131232421;
		public static final int magic_horizontal_divider_nopadding = 2131232422;
		public static final int magic_horizontal_divider_nopadding_dark = 2131232423;
	}
