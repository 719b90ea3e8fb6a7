/*
 * Applies a strikethrough span, either over a clamped index range or over the last occurrence of a
 * given substring.
 */
package app.update2;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;

public class StrikeTextUtils {

    private static CharSequence strikeRange(String text, int start, int end) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        if (start < 0) {
            start = 0;
        }
        if (end > text.length()) {
            end = text.length();
        }
        // EXCLUSIVE_EXCLUSIVE leaves text inserted later at either edge without the strike.
        spannable.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static CharSequence strikeSubstring(String text, String substring) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // An empty text or substring, or a substring that is not found, returns the text unchanged
        // and without a span.
        if (TextUtils.isEmpty(substring)) {
            return text;
        }

        // Searching from the end matters when both parts are equal: in "5.00 MB 5.00 MB" the
        // second copy is struck. For example, "10.00 MB 50.00 MB" with "50.00 MB" strikes indices
        // 9 to 17.
        int start = text.lastIndexOf(substring);
        if (start == -1) {
            return text;
        }

        int end = start + substring.length();
        return strikeRange(text, start, end);
    }
}
