/*
 * Binds rows of the alphabetically indexed unit list, whose sorted SortItem list is owned by the
 * HwAlphaIndexer base adapter. onBindHnViewHolder resolves an IndexItem per position and writes
 * the unit name and abbreviation, with colors chosen by visible and enabled state. It then sets
 * the position tag and the shared click listener, and finally calls updateSectionHeader to decide
 * whether the row also shows an inline subheader. Sections come from sort text: a "#" group at the
 * top is labelled major currencies, and the first row after it starts the all-currencies section.
 */
package app.convert;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import convert.ConvertUtil;

import com.hihonor.calculator.R;
import com.hihonor.calculator.AppLog;
import com.hihonor.uikit.hwrecyclerview.widget.HwAlphaIndexerRecyclerMainAdapter;
import com.hihonor.uikit.hwrecyclerview.widget.HwAlphaIndexerRecyclerView;

import list.item.IndexItem;

import java.util.List;

public class SortedListAdapter extends HwAlphaIndexerRecyclerMainAdapter<ConvertItemViewHolder> {
    private View.OnClickListener clickListener;
    /**
     * When false, every row's inline subheader is hidden regardless of sort text.
     */
    private boolean showSectionHeaders;

    public SortedListAdapter(List<HwAlphaIndexerRecyclerMainAdapter.SortItem> list, Context context,
                             boolean showSectionHeaders, HwAlphaIndexerRecyclerView hwAlphaIndexerRecyclerView,
                             int indexerLayoutId, int indexerTextId, FrameLayout contentLayout,
                             int indexOverlayPosYOffset) {
        super(list, context, hwAlphaIndexerRecyclerView, indexerLayoutId, indexerTextId, contentLayout,
            indexOverlayPosYOffset);
        this.showSectionHeaders = showSectionHeaders;
    }

    /**
     * Shows a subheader only at the start of the list or where the sort text leaves the "#" group.
     * Example: sort texts #, #, A, B give position 0 the major-currencies header, position 2 the
     * all-currencies header, and none at 1 or 3. A first row whose text is not "#" is labelled all
     * currencies directly.
     */
    private void updateSectionHeader(ConvertItemViewHolder myViewHolder, int position, String currentHeader) {
        // If any of the three views is missing, all header handling is skipped and the recycled
        // visibility is left unchanged.
        if (ConvertItemViewHolder.getSubHeader(myViewHolder) == null ||
            ConvertItemViewHolder.getSubHeaderTitleLeft(myViewHolder) == null ||
            ConvertItemViewHolder.getDivider(myViewHolder) == null) {
            return;
        }

        ConvertItemViewHolder.getSubHeaderTitleLeft(myViewHolder).setTextColor(ConvertItemViewHolder
            .getSubHeaderTitleLeft(myViewHolder).getContext().getColor(R.color.magic_color_text_tertiary));

        if (showSectionHeaders) {
            if (position == 0) {
                // Display the first header
                ConvertItemViewHolder.getSubHeader(myViewHolder).setVisibility(View.VISIBLE);
                if (currentHeader.equals("#")) {
                    ConvertItemViewHolder.getSubHeaderTitleLeft(myViewHolder)
                        .setText(ConvertItemViewHolder.getSubHeaderTitleLeft(myViewHolder).getContext()
                            .getString(R.string.convert_major_currencies));
                } else {
                    ConvertItemViewHolder.getSubHeaderTitleLeft(myViewHolder)
                        .setText(ConvertItemViewHolder.getSubHeaderTitleLeft(myViewHolder).getContext()
                            .getString(R.string.convert_all_currencies));
                }

                // The divider is hidden under a visible subheader; onBindHnViewHolder sets the
                // divider just before this call, so that call order must be kept.
                ConvertItemViewHolder.getDivider(myViewHolder).setVisibility(View.GONE);
            } else {
                // Reads the previous sorted entry, which assumes the position lies within the base
                // adapter's sorted list.
                SortItem previous = getSortedDataList().get(position - 1);
                if (previous.getSortText().equals("#") && !currentHeader.equals(previous.getSortText())) {
                    ConvertItemViewHolder.getSubHeader(myViewHolder).setVisibility(View.VISIBLE);
                    ConvertItemViewHolder.getSubHeaderTitleLeft(myViewHolder)
                        .setText(ConvertItemViewHolder.getSubHeaderTitleLeft(myViewHolder).getContext()
                            .getString(R.string.convert_all_currencies));
                    ConvertItemViewHolder.getDivider(myViewHolder).setVisibility(View.GONE);
                } else {
                    ConvertItemViewHolder.getSubHeader(myViewHolder).setVisibility(View.GONE);
                }
            }
        } else {
            ConvertItemViewHolder.getSubHeader(myViewHolder).setVisibility(View.GONE);
        }
    }

    /**
     * Returns null for a missing list, an out-of-range position, or an entry that is a SortItem
     * but not an IndexItem; the last two cases are logged.
     */
    public IndexItem getConvertItem(int position) {
        if (getSortedDataList() == null) {
            return null;
        }
        if (position >= 0 && position < getSortedDataList().size()) {
            SortItem item = getSortedDataList().get(position);
            if (item instanceof IndexItem) {
                return (IndexItem) item;
            }
            AppLog.error("ConvertAlphaIndexerAdapter", "getItem::item data unknown");
            return null;
        }
        AppLog.error("ConvertAlphaIndexerAdapter", "getItem::position is invalid");
        return null;
    }

    @Override
    protected void onBindHnViewHolder(ConvertItemViewHolder myViewHolder, int position) {
        IndexItem item = getConvertItem(position);
        // The method returns without touching the views, so such rows keep whatever a previous
        // bind left.
        if (item == null || item.getData() == null) {
            AppLog.error("ConvertAlphaIndexerAdapter", "onBindViewHolder::item data is null");
            return;
        }
        if (ConvertItemViewHolder.getTitle(myViewHolder) != null &&
            myViewHolder.itemView != null) {
            // The title is the unit name resolved from resources by ConvertUtil, not the sort
            // text.
            ConvertItemViewHolder.getTitle(myViewHolder).setText(
                ConvertUtil.getUnitNameFromRes(myViewHolder.itemView.getContext(), item.getData().getUnit()));
            int color;
            // isVisible takes priority over the enabled flag and gives the accent color; otherwise
            // enabled items use primary text and disabled items the disabled color. The summary
            // follows the same order.
            if (item.isVisible()) {
                color = ConvertItemViewHolder.getTitle(myViewHolder).getContext()
                    .getResources().getColor(R.color.magic_accent);
            } else if (item.isEnabled()) {
                color = ConvertItemViewHolder.getTitle(myViewHolder).getContext()
                    .getResources().getColor(R.color.magic_selector_text_primary);
            } else {
                color = ConvertItemViewHolder.getTitle(myViewHolder).getContext()
                    .getResources().getColor(R.color.magic_text_disabled);
            }
            ConvertItemViewHolder.getTitle(myViewHolder).setTextColor(color);
            ConvertItemViewHolder.getTitle(myViewHolder).setSingleLine(false);
        }

        if (ConvertItemViewHolder.getSummary(myViewHolder) != null) {
            // A missing abbreviation hides the summary line.
            if (TextUtils.isEmpty(item.getData().getUnitAbb())) {
                ConvertItemViewHolder.getSummary(myViewHolder).setVisibility(View.GONE);
            } else {
                ConvertItemViewHolder.getSummary(myViewHolder).setVisibility(View.VISIBLE);
                ConvertItemViewHolder.getSummary(myViewHolder).setText(item.getData().getUnitAbb());
            }

            int color = 0;
            if (item.isVisible()) {
                color = ConvertItemViewHolder.getSummary(myViewHolder).getContext()
                    .getResources().getColor(R.color.magic_accent);
            } else if (item.isEnabled()) {
                color = ConvertItemViewHolder.getSummary(myViewHolder).getContext()
                    .getResources().getColor(R.color.magic_color_text_secondary);
            } else {
                color = ConvertItemViewHolder.getSummary(myViewHolder).getContext()
                    .getResources().getColor(R.color.magic_text_disabled);
            }
            ConvertItemViewHolder.getSummary(myViewHolder).setTextColor(color);
        }

        if (ConvertItemViewHolder.getDivider(myViewHolder) != null) {
            // Only the first row hides its divider here; updateSectionHeader may hide it again for
            // a row that starts a section.
            ConvertItemViewHolder.getDivider(myViewHolder).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }

        if (myViewHolder.itemView != null) {
            // The tag carries the position so the shared click listener can identify the row.
            myViewHolder.itemView.setTag(position);
            myViewHolder.itemView.setOnClickListener(clickListener);
        }

        updateSectionHeader(myViewHolder, position, item.getSortText());
    }

    @Override
    protected ConvertItemViewHolder onCreateHnViewHolder(ViewGroup viewGroup, int position, View view) {
        return new ConvertItemViewHolder(view);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
