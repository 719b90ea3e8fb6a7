/*
 * Shared LinkMovementMethod that colours a touched link. A press paints the link's range in the
 * default button colour and records it. A release runs the click and paints the range in the
 * platform transparent colour. A cancel, or a touch off every link, repaints the recorded range
 * transparent and forgets it.
 */
package marketupdate;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.hihonor.calculator.R;

public class LinkHighlightMovementMethod extends LinkMovementMethod {

    /**
     * Lazily created singleton; all callers share it and its recorded range.
     */
    private static LinkHighlightMovementMethod instance;

    private int normalColor;

    private int highlightColor;

    /**
     * Recorded link range from the last press, or -1 for both when there is none; a range is
     * repainted only if start < end and end < text length.
     */
    private int selectedStart = -1;

    private int selectedEnd = -1;

    private void clearSelection() {
        selectedStart = -1;
        selectedEnd = -1;
    }

    /**
     * A null context keeps the colours loaded earlier; on first use with a null context both are
     * still 0.
     */
    public static LinkHighlightMovementMethod getInstance(Context context) {
        if (instance == null) {
            instance = new LinkHighlightMovementMethod();
        }
        if (context != null) {
            instance.loadColors(context.getApplicationContext());
        }
        return instance;
    }

    private void loadColors(Context context) {
        if (context != null) {
            normalColor = context.getResources().getColor(
                com.hihonor.calculator.R.color.magic_button_default);
            highlightColor = context.getResources().getColor(android.R.color.transparent);
        }
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
        int action = event.getAction();
        // Cancel ends a press without a click, so the recorded range is repainted transparent and
        // consumed here.
        if (action == MotionEvent.ACTION_CANCEL &&
            selectedStart != -1 && selectedEnd != -1 &&
            selectedStart < selectedEnd && selectedEnd < spannable.length()) {
            spannable.setSpan(new BackgroundColorSpan(highlightColor), selectedStart, selectedEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            clearSelection();
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            // Maps the touch to a text offset: subtract the total padding, add the scroll, then
            // find the line and its nearest character; x 120 with padding 20 and scroll 0 gives
            // 100.
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();
            x += textView.getScrollX();
            y += textView.getScrollY();
            Layout layout = textView.getLayout();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            ClickableSpan[] links = spannable.getSpans(offset, offset, ClickableSpan.class);
            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(textView);
                    int clickSelectedStart = spannable.getSpanStart(links[0]);
                    int clickSelectedEnd = spannable.getSpanEnd(links[0]);
                    spannable.setSpan(new BackgroundColorSpan(highlightColor), clickSelectedStart,
                        clickSelectedEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // A press on one link and a release on another leaves the first range painted;
                    // this repaints it, but only when both its start and its end differ from the
                    // clicked link's.
                    if (selectedStart != -1 && selectedEnd != -1 &&
                        selectedStart != clickSelectedStart && selectedEnd != clickSelectedEnd &&
                        selectedStart < selectedEnd && selectedEnd < spannable.length()) {
                        spannable.setSpan(new BackgroundColorSpan(highlightColor), selectedStart,
                            selectedEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        clearSelection();
                    }
                } else {
                    selectedStart = spannable.getSpanStart(links[0]);
                    selectedEnd = spannable.getSpanEnd(links[0]);
                    spannable.setSpan(new BackgroundColorSpan(normalColor), selectedStart,
                        selectedEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return true;
            } else {
                // A touch off every link drops the text selection and repaints a valid recorded
                // range transparent; the event then goes on to the superclass.
                Selection.removeSelection(spannable);
                if (selectedStart != -1 && selectedEnd != -1 &&
                    selectedStart < selectedEnd && selectedEnd < spannable.length()) {
                    spannable.setSpan(new BackgroundColorSpan(highlightColor), selectedStart,
                        selectedEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    clearSelection();
                }
            }
        }
        return super.onTouchEvent(textView, spannable, event);
    }
}
