/*
 * Each call to show builds a new ListPopupWindow, sizes it to half the screen width and fills it
 * through MenuAdapter from a copy of the entries. On a click, the window is dismissed first and
 * then the clicked entry's event type goes to the listener. mPopupWindow holds only the latest
 * window, so dismiss and isShowing act on that one. Before any show, dismiss does nothing and
 * isShowing returns false.
 */
package popmenu;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;

import com.hihonor.calculator.AppLog;
import com.hihonor.calculator.poplistwindow.PopMenuEventType;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down menu anchored at a view. Each entry shows its title with a check mark for the current
 * choice; choosing one closes the menu and reports the entry's event.
 */
public class PopMenu {
    private static final String TAG = "PopMenu";

    /**
     * Null until the first show that passes the null checks; every later show replaces it.
     */
    private ListPopupWindow mPopupWindow;

    /**
     * Receives the event of the entry the user chose.
     */
    public interface OnMenuItemSelectedListener {
        void onMenuItemSelected(PopMenuEventType eventType);
    }

    /**
     * Shows the entries below the anchor view.
     *
     * @param activity the activity that holds the anchor
     * @param anchorView the view the menu drops down from
     * @param items the entries, top to bottom
     * @param listener told of the chosen entry
     */
    public void show(Activity activity, View anchorView, List<PopMenuItem> items,
            OnMenuItemSelectedListener listener) {
        // Null inputs are logged and ignored, leaving any earlier window as it was; an empty list
        // passes this check.
        if (activity == null || anchorView == null || items == null) {
            AppLog.warn(TAG, "show: activity, anchor or items is null.");
            return;
        }
        // The copy keeps later changes to the caller's list from shifting the positions that the
        // click handler maps back to entries.
        final List<PopMenuItem> menuItems = new ArrayList<>(items);
        mPopupWindow = new ListPopupWindow(activity);
        mPopupWindow.setAnchorView(anchorView);
        // A modal popup takes focus and input while it is open.
        mPopupWindow.setModal(true);
        mPopupWindow.setContentWidth(
                activity.getResources().getDisplayMetrics().widthPixels / 2);
        mPopupWindow.setAdapter(new MenuAdapter(menuItems));
        mPopupWindow.setOnItemClickListener((parent, view, position, id) -> {
            // Dismissing before the callback means the listener already sees isShowing as false
            // and can open another menu.
            dismiss();
            if (listener != null) {
                // position indexes menuItems, the same list the adapter shows, so it maps straight
                // to the clicked entry.
                listener.onMenuItemSelected(menuItems.get(position).getEventType());
            }
        });
        mPopupWindow.show();
    }

    /**
     * Closes the menu if it is open.
     */
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    /**
     * Builds one row per entry: a checked text and, after entries that ask for it, a thin divider.
     */
    private static class MenuAdapter extends BaseAdapter {
        private final List<PopMenuItem> mItems;

        MenuAdapter(List<PopMenuItem> items) {
            mItems = items;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the position, since entries carry no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused, so every call builds a fresh row.
            PopMenuItem item = mItems.get(position);
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            // The platform checked-list layout has a CheckedTextView as its root, which is why the
            // cast holds.
            CheckedTextView title = (CheckedTextView) View.inflate(parent.getContext(),
                    android.R.layout.simple_list_item_checked, null);
            title.setText(item.getTitle());
            title.setChecked(item.isChecked());
            row.addView(title);
            if (item.hasDivider()) {
                View divider = new View(parent.getContext());
                divider.setBackgroundColor(Color.LTGRAY);
                // The divider is full width and one pixel high, placed under the title.
                row.addView(divider, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            return row;
        }
    }
}
