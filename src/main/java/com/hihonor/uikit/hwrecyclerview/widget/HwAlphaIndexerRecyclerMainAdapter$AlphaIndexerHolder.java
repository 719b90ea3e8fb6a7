package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwrecyclerview.R;

/**
 * The holder used for alpha indexer item View, it contains the list item view used for fans
 * card by default and section decoration ui view.
 *
 * @param <VH> VH
 */
public class HwAlphaIndexerRecyclerMainAdapter$AlphaIndexerHolder<VH> extends RecyclerView.ViewHolder  {

    /**
     * vh util
     **/
    VH vh;

    /**
     * 字母检索索引标识
     **/
    TextView sortTextView;

    /**
     * 分组标题
     **/
    TextView sectionTitleView;

    /**
     * Construct method
     *
     * @param itemView item view
     * @param sortTextView sort text view
     */
    HwAlphaIndexerRecyclerMainAdapter$AlphaIndexerHolder(View itemView, TextView sortTextView) {
        super(itemView);
        this.sortTextView = sortTextView;
        // Looked up in the container view, not in the user item layout.
        this.sectionTitleView = itemView.findViewById(R.id.section_text);
    }

    /**
     * Get VH
     *
     * @return return VH
     */
    public VH getVh() {
        return vh;
    }

    /**
     * Set VH
     *
     * @param vh VH
     */
    public void setVh(VH vh) {
        this.vh = vh;
    }
}
