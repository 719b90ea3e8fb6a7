/*
 * Feeds the family name overlay list and turns taps on it into jumps in the main alphabetical
 * list. setArrayList copies FamilyNameInfo entries in, and onCreateViewHolder inflates each row
 * with a FamilyNameViewCache stored in its tag. onBindViewHolder sizes the row and writes the name
 * and target position into that cache. setFamilyRecyclerView registers the click handler. That
 * handler does nothing until setFamilyNameClickListener supplies the indexer view and
 * setAlphaSectionIndexer supplies the section indexer.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.R;

import java.util.ArrayList;

/**
 * Adapter for the family name overlay list.
 */
public class AlphaIndexerOverlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String LOG_TAG = AlphaIndexerOverlayAdapter.class.getSimpleName();

    private final LayoutInflater layoutInflater;

    private final Context context;

    private HwRecyclerView familyRecyclerView;

    private HwAlphaIndexerRecyclerView alphaIndexerRecyclerView;

    private ArrayList<AlphaIndexerOverlayAdapter$FamilyNameInfo> familyNameInfos = new ArrayList<>();

    private HwAlphaSectionIndexer alphaSectionIndexer;

    public AlphaIndexerOverlayAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * For a position out of range, logs an error and returns an empty placeholder with position -1
     * rather than null.
     */
    private AlphaIndexerOverlayAdapter$FamilyNameInfo getFamilyNameInfo(int position) {
        if (familyNameInfos != null && position >= 0 && position < familyNameInfos.size()) {
            return familyNameInfos.get(position);
        }
        HnLogger.error(LOG_TAG, "getItem mArrayList is null or position is invalid");
        return new AlphaIndexerOverlayAdapter$FamilyNameInfo();
    }

    @Override
    public int getItemCount() {
        return familyNameInfos == null ? 0 : familyNameInfos.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof AlphaIndexerOverlayAdapter$FamilyNameHolder)) {
            HnLogger.error(LOG_TAG, "holder is not FamilyNameHolder");
            return;
        }

        View newView = ((AlphaIndexerOverlayAdapter$FamilyNameHolder) holder).itemView;
        int overlayHeight = context.getResources()
            .getDimensionPixelOffset(R.dimen.alphaScroller_overlay_height);
        ViewGroup.LayoutParams params = newView.getLayoutParams();
        // The first row is shorter by the section bottom margin and also pads its bottom by that
        // margin. For example, an overlay height of 48 and a margin of 8 give a 40 high row with
        // 32 left for content. Other rows reset to full height and zero padding, which matters
        // because holders are recycled.
        if (position == 0) {
            int marginHeight = context.getResources().getDimensionPixelOffset(
                R.dimen.alpha_overlay_section_margin_bottom);
            params.height = overlayHeight - marginHeight;
            newView.setLayoutParams(params);
            newView.setPadding(0, 0, 0, marginHeight);
        } else {
            params.height = overlayHeight;
            newView.setLayoutParams(params);
            newView.setPadding(0, 0, 0, 0);
        }

        // A row without a FamilyNameViewCache tag keeps whatever text it already shows.
        Object tag = newView.getTag();
        AlphaIndexerOverlayAdapter$FamilyNameViewCache viewCache =
            tag instanceof AlphaIndexerOverlayAdapter$FamilyNameViewCache
                ? (AlphaIndexerOverlayAdapter$FamilyNameViewCache) tag : null;
        AlphaIndexerOverlayAdapter$FamilyNameInfo dataInfo = getFamilyNameInfo(position);
        if (dataInfo != null && viewCache != null) {
            viewCache.getFamilyNameTextView().setText(dataInfo.getFamilyNameText());
            viewCache.setPosition(dataInfo.getPosition());
        }
        newView.setClickable(false);
    }

    /**
     * Set {@link HwAlphaSectionIndexer}
     *
     * @param alphaSectionIndexer alphaSectionIndexer
     */
    public void setAlphaSectionIndexer(HwAlphaSectionIndexer alphaSectionIndexer) {
        this.alphaSectionIndexer = alphaSectionIndexer;
    }

    /**
     * Set data; the items are copied into the adapter's own list.
     *
     * @param arrayList Indicate the new set of each FamilyNameInfo
     */
    public void setArrayList(ArrayList<AlphaIndexerOverlayAdapter$FamilyNameInfo> arrayList) {
        // The adapter owns its list: the caller's items are copied, a null argument leaves the
        // list empty, and a full refresh is signalled.
        if (familyNameInfos == null) {
            familyNameInfos = new ArrayList<AlphaIndexerOverlayAdapter$FamilyNameInfo>();
        } else {
            familyNameInfos.clear();
        }
        if (arrayList != null) {
            familyNameInfos.addAll(arrayList);
        }
        notifyDataSetChanged();
    }

    /**
     * Set to {@link AlphaIndexerOverlayAdapter}
     *
     * @param view             view
     *
     */
    public void setFamilyNameClickListener(HwAlphaIndexerRecyclerView view) {
        this.alphaIndexerRecyclerView = view;
    }

    /**
     * Set to {@link AlphaIndexerOverlayAdapter}
     *
     * @param recyclerView recyclerview
     */
    public void setFamilyRecyclerView(HwRecyclerView recyclerView) {
        this.familyRecyclerView = recyclerView;
        if (null != familyRecyclerView) {
            // Clicks on the family list reach onFamilyNameClick with the clicked row view and its
            // adapter position.
            familyRecyclerView.setOnItemClickListener((view, position, id) -> onFamilyNameClick(view, position, id));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = layoutInflater.inflate(R.layout.familyname_list_item, parent, false);
        // The cache is stored as the view tag so that binding and click handling can reach the
        // name TextView without another lookup.
        inflatedView.setTag(new AlphaIndexerOverlayAdapter$FamilyNameViewCache(inflatedView));
        return new AlphaIndexerOverlayAdapter$FamilyNameHolder(this, inflatedView);
    }

    /**
     * Always returns false, whether or not it scrolled. It does nothing unless the indexer view
     * and a section indexer with a non-null indexer are set.
     */
    private boolean onFamilyNameClick(View view, int position, long id) {
        Object tag = view.getTag();
        AlphaIndexerOverlayAdapter$FamilyNameViewCache viewCache =
            tag instanceof AlphaIndexerOverlayAdapter$FamilyNameViewCache
                ? (AlphaIndexerOverlayAdapter$FamilyNameViewCache) tag : null;
        AlphaIndexerOverlayAdapter$FamilyNameInfo dataInfo = getFamilyNameInfo(position);
        if (dataInfo != null && viewCache != null && context != null && alphaIndexerRecyclerView != null) {
            if (alphaSectionIndexer == null || alphaSectionIndexer.getIndexer() == null) {
                return false;
            }

            // No header offset is added when the target is the first item of its section or the
            // pinned header is hidden. Otherwise the alpha header height is added to the offset.
            boolean keepHeader = alphaSectionIndexer.getIndexer()
                .isFirstItemInSection(dataInfo.getPosition())
                || alphaIndexerRecyclerView.isPinnedHeaderHide();
            int headerPosOffset = keepHeader ? 0
                : context.getResources().getDimensionPixelOffset(R.dimen.alpha_header_view_height);
            // Example: a top padding of 20 and a header height of 48 give an offset of 28. In blur
            // pattern the padding is added back, giving 48.
            int offset = -alphaIndexerRecyclerView.getPaddingTop() + headerPosOffset;

            if (alphaIndexerRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                // LinearLayoutManager
                LinearLayoutManager manager = (LinearLayoutManager) alphaIndexerRecyclerView.getLayoutManager();
                offset = alphaIndexerRecyclerView.isUseForBlurPattern() ? offset
                    + alphaIndexerRecyclerView.getPaddingTop() : offset;
                manager.scrollToPositionWithOffset(dataInfo.getPosition(), offset);
            }
            // GridLayoutManager extends LinearLayoutManager, so for a grid both branches run:
            // first the scroll above, then selectSection.
            if (alphaIndexerRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
                // GridLayoutManager
                alphaIndexerRecyclerView.selectSection(dataInfo.getPosition());
            }
        }
        return false;
    }
}
