/*
 * Holds a date subheader row: it clears the row background to transparent and keeps the title text
 * view that the history adapter fills with the group's date.
 */
package app.expression;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.calculator.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;

    public HeaderViewHolder(View item) {
        super(item);
        item.setBackgroundColor(item.getContext().getColor(android.R.color.transparent));
        titleView = item.findViewById(R.id.hwsubheader_title_left);
    }

    public TextView getTitleView() {
        return titleView;
    }
}
