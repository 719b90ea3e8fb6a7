/*
 * setAdapter wraps any adapter in a HeaderRecyclerAdapter that shares this view's header list by
 * reference. Header rows occupy positions 0 to count − 1 and get their own view types. Every other
 * position, view type, id, bind and lifecycle call goes to the wrapped adapter with the header
 * count subtracted. The wrapped adapter's notifications come back through ShiftingObserver with
 * the count added. addHeaderView appends to the shared list and notifies the wrapper directly.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that can show header views above its rows. The adapter it is given is wrapped in a
 * {@link HeaderRecyclerAdapter}, which puts the headers first and passes the rest to it with the
 * positions shifted back by the header count.
 */
public class HeaderRecyclerView extends HwRecyclerView {
    /**
     * Shared list: adapters built later see headers added earlier, and headers added after
     * setAdapter reach the current adapter too.
     */
    private final List<View> mHeaderViews = new ArrayList<>();

    public HeaderRecyclerView(Context context) {
        super(context);
    }

    public HeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Adds a view shown above the rows.
     *
     * @param view the header
     */
    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        Adapter adapter = getAdapter();
        if (adapter != null) {
            // The new header takes the last header slot, just before the first wrapped row; adding
            // a third header notifies position 2.
            adapter.notifyItemInserted(mHeaderViews.size() - 1);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Null passes through, and an adapter that is already wrapped is not wrapped a second
        // time.
        super.setAdapter(adapter == null || adapter instanceof HeaderRecyclerAdapter
                ? adapter : new HeaderRecyclerAdapter(mHeaderViews, adapter));
    }

    /**
     * Puts the header views before the wrapped adapter's rows and passes every other call to it,
     * shifting positions by the number of headers both ways.
     */
    public static class HeaderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Header i uses view type MIN_VALUE + i, so the wrapped adapter's own types must stay
         * outside MIN_VALUE to MIN_VALUE + count − 1.
         */
        private static final int HEADER_VIEW_TYPE = Integer.MIN_VALUE;

        private final List<View> mHeaders;

        private final RecyclerView.Adapter mWrapped;

        HeaderRecyclerAdapter(List<View> headers, RecyclerView.Adapter wrapped) {
            this.mHeaders = headers;
            this.mWrapped = wrapped;
            // Copied in the constructor, before the wrapper is set on the list;
            // RecyclerView.Adapter rejects setHasStableIds once observers are registered.
            super.setHasStableIds(wrapped.hasStableIds());
            wrapped.registerAdapterDataObserver(new ShiftingObserver());
        }

        public RecyclerView.Adapter getWrappedAdapter() {
            return mWrapped;
        }

        public int getHeadersCount() {
            return mHeaders.size();
        }

        private boolean isHeader(int position) {
            // With two headers, positions 0 and 1 are headers and position 5 is wrapped row 3.
            return position < mHeaders.size();
        }

        @Override
        public int getItemCount() {
            return mHeaders.size() + mWrapped.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return isHeader(position) ? HEADER_VIEW_TYPE + position : mWrapped.getItemViewType(position - mHeaders.size());
        }

        @Override
        public long getItemId(int position) {
            return isHeader(position) ? RecyclerView.NO_ID : mWrapped.getItemId(position - mHeaders.size());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Integer overflow sorts the cases. Type 5 gives 5 − MIN_VALUE, which wraps to a
            // negative number, and type −1 gives MAX_VALUE, so only header types land in range.
            int headerIndex = viewType - HEADER_VIEW_TYPE;
            if (headerIndex >= 0 && headerIndex < mHeaders.size()) {
                View header = mHeaders.get(headerIndex);
                // A view can have only one parent, so the header is detached from any earlier
                // parent before its holder is handed to the list.
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                // ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(header) { };
            }
            return mWrapped.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Headers are shown as they are; only wrapped rows are bound.
            if (!isHeader(position)) {
                mWrapped.onBindViewHolder(holder, position - mHeaders.size());
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            if (!isHeader(position)) {
                mWrapped.onBindViewHolder(holder, position - mHeaders.size(), payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            mWrapped.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            mWrapped.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            // Header types are the smallest possible, so every header holder falls below this
            // bound and is kept away from the wrapped adapter.
            if (holder.getItemViewType() < HEADER_VIEW_TYPE + mHeaders.size()) {
                return;
            }
            mWrapped.onViewAttachedToWindow(holder);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            if (holder.getItemViewType() < HEADER_VIEW_TYPE + mHeaders.size()) {
                return;
            }
            mWrapped.onViewDetachedFromWindow(holder);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            if (holder.getItemViewType() < HEADER_VIEW_TYPE + mHeaders.size()) {
                return;
            }
            mWrapped.onViewRecycled(holder);
        }

        /**
         * Passes the wrapped adapter's change notices on, moved down by the header count.
         */
        private final class ShiftingObserver extends RecyclerView.AdapterDataObserver {
            @Override
            public void onChanged() {
                // A full reset needs no shift.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + mHeaders.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + mHeaders.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaders.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaders.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    // Rows are moved one at a time: with two headers, a move of 2 rows from 3 to 0
                    // becomes moves 5→2 and 6→3.
                    notifyItemMoved(fromPosition + mHeaders.size() + i, toPosition + mHeaders.size() + i);
                }
            }
        }
    }
}
