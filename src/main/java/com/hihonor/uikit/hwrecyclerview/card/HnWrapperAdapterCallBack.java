package com.hihonor.uikit.hwrecyclerview.card;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Provides an interface for obtaining the adapter.
 *
 */
public interface HnWrapperAdapterCallBack {
    /**
     * Obtains the wrapped adapter.
     * @return The wrapped adapter
     */
    RecyclerView.Adapter getAdapter();
}
