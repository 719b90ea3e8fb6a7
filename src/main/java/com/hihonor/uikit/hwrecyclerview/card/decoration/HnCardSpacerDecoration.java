/*
 * Adds a bottom gap under card items so that neighbouring cards are kept apart. getItemOffsets
 * casts the adapter to HnCardTypeCallBack to get the card type at the child's position. Only types
 * 0 and 3 get a gap, and only when a later item exists, or the layout is a grid, and the next
 * item's type is not 4. The gap is the normal spacer height, or the group spacer height when the
 * adapter is also an HnGroupTypeCallback that reports group type 1. It is zero while a delete tag
 * or a type-update tag is on the child.
 */
package com.hihonor.uikit.hwrecyclerview.card.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack;
import com.hihonor.uikit.hwrecyclerview.card.HnGroupTypeCallback;

/**
 * 卡片与卡片的空隙Decoration
 */
public final class HnCardSpacerDecoration extends RecyclerView.ItemDecoration {
    private static final String logTag = "HnCardSpacerDecoration";

    // 普通卡片的间隙高度
    private int spacerHeight;

    // 分组列表中的组间隙高度
    private int groupSpacerHeight;

    /**
     * With a null context or null resources both heights stay 0; only spacerHeight can be changed
     * later, through setSpacerHeight.
     */
    public HnCardSpacerDecoration(Context context) {
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        // getDimension returns pixels as a float, and the cast truncates it, so 12.75 becomes 12.
        spacerHeight = (int) resources.getDimension(R.dimen.magic_dimens_listcard_middle_2);
        groupSpacerHeight = (int) resources.getDimension(R.dimen.magic_dimens_listcard_middle);
    }

    @Override
    public void getItemOffsets(
            Rect rect, View child, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, child, parent, state);

        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Position -1 (NO_POSITION, a child with no adapter position) or a non-card adapter leaves
        // the rect at the zero offsets set by super.
        if ((position < 0) || !(adapter instanceof HnCardTypeCallBack)) {
            HnLogger.error(logTag,
                    "Adapter is not instanceof HnCardTypeCallBack, position = " + position);
            return;
        }

        HnCardTypeCallBack cardAdapter = (HnCardTypeCallBack) adapter;
        int cardType = cardAdapter.getCardType(position);
        // rect.bottom is written only inside the type 0 or 3 branch; every other type keeps a zero
        // bottom offset.
        int spacerBottom = spacerHeight;

        // 仅卡片类型为0或3时设置间隙
        if ((cardType == 0)
                || (cardType == 3)) {
            // 非最后一项（或网格布局）且下一项类型不为4时设置底部间隙
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            // With 5 items, position 4 gets no gap in a linear list, but in a grid it passes this
            // test and getCardType is called with 5.
            if (((position < adapter.getItemCount() - 1) || (layoutManager instanceof GridLayoutManager))
                    && (cardAdapter.getCardType(position + 1) != 4)) {
                // The delete tag gives a zero gap once and is then cleared, so the next offset
                // pass uses the normal rules again.
                if (Boolean.TRUE.equals(child.getTag(R.id.magic_card_view_delete_item))) {
                    HnLogger.info(logTag, "Get offset of delete view " + child);
                    spacerBottom = 0;
                    child.setTag(R.id.magic_card_view_delete_item, null);
                } else if (child.getTag(R.id.update_item_card_type) != null) {
                    // 存在类型更新标记时不产生间隔，且不清除该标记
                    spacerBottom = 0;
                } else {
                    // Group type 1 switches to the group gap; any other group type keeps
                    // spacerHeight.
                    if (adapter instanceof HnGroupTypeCallback) {
                        HnGroupTypeCallback groupAdapter = (HnGroupTypeCallback) adapter;
                        int currentItemGroupType = groupAdapter.getGroupTypeByPosition(position);
                        if (currentItemGroupType == 1) {
                            spacerBottom = groupSpacerHeight;
                        }
                    }
                }
                // Written whenever the next-item test passes, even when the chosen value is 0.
                rect.bottom = spacerBottom;
            }
        }
    }

    /**
     * 设置卡片间的间隔尺寸
     *
     * @param spacer 间隔尺寸
     */
    public void setSpacerHeight(int spacer) {
        // Used from the next getItemOffsets call onward; nothing here requests a new layout.
        spacerHeight = spacer;
    }
}
