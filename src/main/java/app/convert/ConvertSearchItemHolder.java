/*
 * Caches the title, summary and divider of one search result row, and keeps the owning adapter, so
 * ConvertSearchAdapter can read the views through the static getters when binding.
 */
package app.convert;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.calculator.R;

class ConvertSearchItemHolder extends RecyclerView.ViewHolder {
    final ConvertSearchAdapter adapter;
    private TextView titleView;
    private TextView summaryView;
    private View dividerView;

    public ConvertSearchItemHolder(ConvertSearchAdapter currentAdapter, View view) {
        super(view);
        this.adapter = currentAdapter;
        // With a null view all cached views stay null, so each getter result needs a null check.
        if (view == null) {
            return;
        }

        titleView = (TextView) view.findViewById(R.id.hwlistpattern_title);
        summaryView = (TextView) view.findViewById(R.id.hwlistpattern_summary);
        dividerView = view.findViewById(R.id.item_convert_divider);
        // If the row layout has a switch, it is hidden so only the text shows.
        if (view.findViewById(R.id.hwlistpattern_switch) != null) {
            view.findViewById(R.id.hwlistpattern_switch).setVisibility(View.GONE);
        }
    }

    static View getDivider(ConvertSearchItemHolder holder) {
        return holder.dividerView;
    }

    static TextView getSummary(ConvertSearchItemHolder holder) {
        return holder.summaryView;
    }

    static TextView getTitle(ConvertSearchItemHolder holder) {
        return holder.titleView;
    }
}
