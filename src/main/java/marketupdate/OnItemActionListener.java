package marketupdate;

import androidx.recyclerview.widget.b2_2;

public interface OnItemActionListener {

    /**
     * Reports an action on the holder at the given adapter position.
     */
    void onItemAction(b2_2 viewHolder, int position);
}
