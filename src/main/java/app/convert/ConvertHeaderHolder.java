/*
 * Holds the header row of the search list: the constructor makes the row background transparent
 * and caches its left title view, which ConvertSearchAdapter fills through the static getter.
 */
package app.convert;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.calculator.R;

class ConvertHeaderHolder extends RecyclerView.ViewHolder {
    final ConvertSearchAdapter adapter;
    private TextView titleLeftView;

    public ConvertHeaderHolder(ConvertSearchAdapter currentAdapter, View view) {
        super(view);
        this.adapter = currentAdapter;
        // With a null view the title reference stays null, so callers must null-check
        // getTitleLeft.
        if (view == null) {
            return;
        }

        if (view.getContext() != null) {
            view.setBackgroundColor(view.getContext().getColor(android.R.color.transparent));
        }

        titleLeftView = (TextView) view.findViewById(R.id.hwsubheader_title_left);
    }

    static TextView getTitleLeft(ConvertHeaderHolder holder) {
        return holder.titleLeftView;
    }
}
