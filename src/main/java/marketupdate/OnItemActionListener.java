/*
 * Reports an action on a RecyclerView item by holder and position.
 */
package marketupdate;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemActionListener {

    void onItemAction(RecyclerView.ViewHolder viewHolder, int position);
}
