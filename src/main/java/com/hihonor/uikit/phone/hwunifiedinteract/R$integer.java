/*
 * Holds the int IDs of two integer resources in the hwunifiedinteract package.
 */
package com.hihonor.uikit.phone.hwunifiedinteract;

public final class R$integer {
		// private constructor
		private R$integer() {
		}

		public static final int hn_search_view_high_contrast_colors = 2131361801;
		public static final int magic_device_type = 2131361853;
	}
