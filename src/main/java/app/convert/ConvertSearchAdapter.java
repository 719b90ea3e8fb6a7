/*
 * Feeds a RecyclerView from a list of ItemInfo entries, where each entry's getPosition() value
 * doubles as the row view type: 1 builds a header row and 2 builds an item row. getItemViewType
 * passes that value to onCreateViewHolder, which inflates the matching layout. onBindViewHolder
 * then dispatches by holder class to the header or item binder. Item rows carry their position as
 * the view tag and share one listener set through setOnItemClickListener, so a listener can read
 * the tag and pass it to getItem.
 */
package app.convert;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.calculator.R;
import com.hihonor.calculator.AppLog;

import list.item.ItemInfo;

import java.util.List;

public class ConvertSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ItemInfo> items;
    private Context context;
    private View.OnClickListener clickListener;

    public ConvertSearchAdapter(Context context, List<ItemInfo> items) {
        this.context = context;
        this.items = items;
    }

    private void bindItemView(ConvertSearchItemHolder holder, final int position) {
        if (holder == null) {
            AppLog.error("ConvertSearchAdapter", "initContent::viewHolder is null");
            return;
        }

        ItemInfo item = getItem(position);
        if (item != null) {
            if (ConvertSearchItemHolder.getTitle(holder) != null) {
                ConvertSearchItemHolder.getTitle(holder).setText(item.getTitle());
                ConvertSearchItemHolder.getTitle(holder).setEnabled(item.isEnabled());
                ConvertSearchItemHolder.getTitle(holder).setSingleLine(false);
            }

            if (ConvertSearchItemHolder.getSummary(holder) != null) {
                // An empty or null subtitle hides the summary line; the VISIBLE branch is needed
                // to undo that on recycled holders.
                if (TextUtils.isEmpty(item.getSubtitle())) {
                    ConvertSearchItemHolder.getSummary(holder).setVisibility(View.GONE);
                } else {
                    ConvertSearchItemHolder.getSummary(holder).setText(item.getSubtitle());
                    ConvertSearchItemHolder.getSummary(holder).setVisibility(View.VISIBLE);
                }

                int color;
                // Disabled entries get the disabled summary color, while the title only receives
                // setEnabled.
                if (item.isEnabled()) {
                    color = ConvertSearchItemHolder.getSummary(holder).getContext()
                        .getResources().getColor(R.color.magic_color_text_secondary);
                } else {
                    color = ConvertSearchItemHolder.getSummary(holder).getContext()
                        .getResources().getColor(R.color.magic_text_disabled);
                }

                ConvertSearchItemHolder.getSummary(holder).setTextColor(color);
            }
        }

        if (ConvertSearchItemHolder.getDivider(holder) != null) {
            boolean isHeader = false;
            // The divider is hidden only when the previous entry exists and is a header (type 1),
            // so the first item under a header has no line above it. Example: at position 0,
            // lastPos is -1, getItem returns null and the divider stays visible; at position 3
            // after a header at 2, it is hidden.
            int lastPos = position - 1;
            if (lastPos >= 0) {
                isHeader = true;
            }

            // View type 1 is the header
            ItemInfo lastItemInfo = getItem(lastPos);
            if (isHeader && lastItemInfo != null && lastItemInfo.getPosition() == 1) {
                isHeader = true;
            } else {
                isHeader = false;
            }

            ConvertSearchItemHolder.getDivider(holder).setVisibility(isHeader ? View.GONE : View.VISIBLE);
        }

        if (holder.itemView != null) {
            // The tag is the position at bind time, so rows must be rebound after the list changes
            // for the tag to match.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(clickListener);
        }
    }

    private void bindHeaderView(ConvertHeaderHolder holder, int position) {
        if (holder == null) {
            AppLog.error("ConvertSearchAdapter", "initHeader::viewHolder is null");
            return;
        }

        ItemInfo item = getItem(position);
        // Header rows show only the entry title, drawn in the tertiary text color when a context
        // was supplied.
        if (ConvertHeaderHolder.getTitleLeft(holder) != null && item != null) {
            ConvertHeaderHolder.getTitleLeft(holder).setText(item.getTitle());
            if (context != null) {
                ConvertHeaderHolder.getTitleLeft(holder).setTextColor(
                    context.getColor(R.color.magic_color_text_tertiary));
            }
        }
    }

    /**
     * Returns null for a null list or any out-of-range index, including -1, which bindItemView
     * relies on instead of its own bounds check.
     */
    public ItemInfo getItem(int position) {
        if (items == null) {
            return null;
        }

        ItemInfo item = null;
        if (position >= 0 && position < items.size()) {
            item = items.get(position);
        }
        return item;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions with no entry map to type 0, for which onCreateViewHolder creates no holder.
        ItemInfo item = getItem(position);
        if (item == null) {
            return 0;
        } else {
            return item.getPosition();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        if (holder instanceof ConvertHeaderHolder) {
            bindHeaderView((ConvertHeaderHolder) holder, position);
        } else if (holder instanceof ConvertSearchItemHolder) {
            bindItemView((ConvertSearchItemHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The int parameter is the view type from getItemViewType, not a list position; a null
        // context or any type other than 1 or 2 yields null.
        if (context == null) {
            return null;
        }

        RecyclerView.ViewHolder viewHolder = null;
        if (position == 1) {
            viewHolder = new ConvertHeaderHolder(this,
                LayoutInflater.from(context).inflate(R.layout.hwsubheader_title_single, viewGroup, false));
        } else if (position == 2) {
            viewHolder = new ConvertSearchItemHolder(this,
                LayoutInflater.from(context).inflate(R.layout.layout_convert_search_item, viewGroup, false));
        }

        return viewHolder;
    }
}
