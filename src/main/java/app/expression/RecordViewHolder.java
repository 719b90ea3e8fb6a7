/*
 * Holds the views of one history record row: the checkbox, content and divider that shift in
 * selection mode, and the expression, equals and result texts plus the row layout used for spoken
 * descriptions. The equals text is set once when the holder is created, so binding only fills in
 * the expression and result.
 */
package app.expression;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.calculator.R;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 结果展示视图Holder
 */
public class RecordViewHolder extends RecyclerView.ViewHolder {
    private HwCheckBox selectBox;

    private View contentLayout;

    private View dividerView;
    private HwTextView equalText;
    private HwTextView headText;
    private HwTextView resultText;
    private View itemLayout;

    public RecordViewHolder(View item) {
        super(item);
        // A null view leaves every field null.
        if (item == null) {
            return;
        }
        dividerView = item.findViewById(R.id.exp_divider);
        selectBox = (HwCheckBox) item.findViewById(R.id.item_history_select);
        contentLayout = item.findViewById(R.id.item_exp_content_layout);
        equalText = item.findViewById(R.id.equal);
        equalText.setText("=");
        headText = item.findViewById(R.id.head_exp);
        resultText = item.findViewById(R.id.exp_result);
        itemLayout = item.findViewById(R.id.exp_item);
    }

    public HwCheckBox getSelectBox() {
        return selectBox;
    }

    public View getContentLayout() {
        return contentLayout;
    }

    public View getDividerView() {
        return dividerView;
    }

    /**
     * Static accessors give the adapter the text views and row layout without adding public
     * getters.
     */
    static HwTextView getEqualText(RecordViewHolder holder) {
        return holder.equalText;
    }

    static HwTextView getHeadText(RecordViewHolder holder) {
        return holder.headText;
    }

    static HwTextView getResultText(RecordViewHolder holder) {
        return holder.resultText;
    }

    static View getItemLayout(RecordViewHolder holder) {
        return holder.itemLayout;
    }
}
