/*
 * Caches the child views of one row in the alphabetically indexed unit list, so SortedListAdapter
 * can fill the title, summary, divider and inline section subheader through the static getters
 * without repeated lookups.
 */
package app.convert;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.calculator.R;
import com.hihonor.calculator.AppLog;

public class ConvertItemViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;
    private TextView summaryView;
    private View dividerView;
    private View subHeaderView;
    private TextView subHeaderTitleLeftView;

    public ConvertItemViewHolder(View view) {
        super(view);
        // With a null view every cached reference stays null, and callers check each getter result
        // before use.
        if (view == null) {
            AppLog.error("ConvertAlphaIndexerAdapter", "MyViewHolder::itemView is null");
            return;
        }

        titleView = (TextView) view.findViewById(R.id.hwlistpattern_title);
        summaryView = (TextView) view.findViewById(R.id.hwlistpattern_summary);
        dividerView = view.findViewById(R.id.item_convert_divider);
        // The subheader block is shown or hidden per row by SortedListAdapter to start a section,
        // and its left title is cached separately.
        subHeaderView = view.findViewById(R.id.sub_header_title);
        subHeaderTitleLeftView = (TextView) view.findViewById(R.id.hwsubheader_title_left);
        // If the row layout includes a switch widget, it is hidden so the row shows only text; it
        // is looked up again here rather than stored.
        if (view.findViewById(R.id.hwlistpattern_switch) != null) {
            view.findViewById(R.id.hwlistpattern_switch).setVisibility(View.GONE);
        }
    }

    static View getDivider(ConvertItemViewHolder holder) {
        return holder.dividerView;
    }

    static View getSubHeader(ConvertItemViewHolder holder) {
        return holder.subHeaderView;
    }

    static TextView getSubHeaderTitleLeft(ConvertItemViewHolder holder) {
        return holder.subHeaderTitleLeftView;
    }

    static TextView getSummary(ConvertItemViewHolder holder) {
        return holder.summaryView;
    }

    static TextView getTitle(ConvertItemViewHolder holder) {
        return holder.titleView;
    }
}
