/*
 * Holds the divider, date header row and date label views found in a history header layout, so
 * they are looked up once and then reused.
 */
package app.expression;

import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.calculator.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class HistoryHeaderHolder {
    private View divider;
    private LinearLayout dateHeader;
    private HwTextView dateTextView;

    public HistoryHeaderHolder(int position, View view) {
        // A null view leaves every getter returning null.
        if (view == null) {
            return;
        }
        divider = view.findViewById(R.id.exp_divider);
        dateHeader = view.findViewById(R.id.date_header);
        dateTextView = view.findViewById(R.id.text_date);
    }

    public HwTextView getDateTextView() {
        return dateTextView;
    }

    public LinearLayout getDateHeader() {
        return dateHeader;
    }

    public View getDivider() {
        return divider;
    }
}
