/*
 * Applies list card styling to item views. It targets the child with id
 * R.id.magic_card_effect_view_id when the item has one, and otherwise the item itself. It adds top
 * and bottom padding and minimum height for a card type, and drawCardBackground also installs and
 * configures an HnCardDrawable background. Both public entry points first restore the padding and
 * minimum height saved in view tags by the previous call. They then read that baseline, apply the
 * type's extra space and store the baseline again, so rebinding a recycled view does not stack the
 * padding. The static dimension fields are rewritten from resources on each apply and shared by
 * all views.
 */
package com.hihonor.uikit.hwrecyclerview.card.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;

/**
 * This class provides auxiliary functions for card effects.
 *
 */
public class HnCardEffectUtils {
    private static final String LOG_TAG = "HnCardEffectUtils";

    /**
     * These hold cached dimensions that each apply method reloads from resources before use. They
     * are shared by every view handled here, so they are only valid right after a reload.
     */
    private static int listCardPaddingTop;

    private static int listCardPaddingBottom;

    private static int singleCardMinHeight;

    private HnCardEffectUtils() {

    }

    /**
     * Returns true when the view has no HnCardDrawable background. It also returns true when the
     * drawable's card type, divider paddings or user inset offsets differ from what the callback
     * now reports for this position. A negative divider padding from the callback is replaced by
     * the magic_dimens_max_start or magic_dimens_max_end dimension before the comparison.
     */
    private static boolean needsCardRedraw(View view, int type, HnCardTypeCallBack callBack, int position) {
        Drawable oldDrawable = view.getBackground();
        if (oldDrawable instanceof HnCardDrawable) {
            HnCardDrawable mCardDrawable = (HnCardDrawable) oldDrawable;
            int viewPaddingStart = callBack.getDividerPaddingStart(position) < 0
                    ? (int) view.getResources().getDimension(R.dimen.magic_dimens_max_start)
                    : callBack.getDividerPaddingStart(position);
            int viewPaddingEnd = callBack.getDividerPaddingEnd(position) < 0
                    ? (int) view.getResources().getDimension(R.dimen.magic_dimens_max_end)
                    : callBack.getDividerPaddingEnd(position);
            return mCardDrawable.getCardType() != type
                    || mCardDrawable.getDividerPaddingStart() != viewPaddingStart
                    || mCardDrawable.getDividerPaddingEnd() != viewPaddingEnd
                    || mCardDrawable.getInsetStartOffsetByUser() != callBack.getInsetStartOffset()
                    || mCardDrawable.getInsetEndOffsetByUser() != callBack.getInsetEndOffset();
        } else {
            return true;
        }
    }

    /**
     * view set id R.id.magic_card_effect_view_id
     *
     * @param view view need to adjust padding
     * @param type card type
     */
    public static void adjustCardPadding(View view, int type) {
        if (view == null) {
            return;
        }
        // A null view is ignored. When the item contains a child with the card effect id, that
        // child gets the padding instead of the item.
        View itemView = view.findViewById(R.id.magic_card_effect_view_id);
        view = itemView != null ? itemView : view;

        // The work is skipped only when the view already carries an HnCardDrawable of this same
        // type. Any other background, including none, counts as a mismatch.
        if (!isCardTypeMismatch(view, type)) {
            HnLogger.info(LOG_TAG, "There is no need to adjust the card padding. type = " + type);
            return;
        }

        // 先还原之前修改的值
        restoreCardPadding(view);

        // These values are read after the restore, so they are the view's values without any card
        // padding.
        int viewMinHeight = view.getMinimumHeight();
        int viewPaddingTop = view.getPaddingTop();
        int viewPaddingBottom = view.getPaddingBottom();

        // 设置新的值
        applyCardTypePadding(view, type);

        // Must run after applying the new padding; the baseline is stored whatever the background
        // is, so the next call restores it before adding the card padding again.
        view.setTag(R.id.magic_card_view_old_minimum_height, viewMinHeight);
        view.setTag(R.id.magic_card_view_old_padding_top, viewPaddingTop);
        view.setTag(R.id.magic_card_view_old_padding_bottom, viewPaddingBottom);
    }

    /**
     * Add card background drawable to the view.
     *
     * @param view view set background
     * @param callBack call back
     * @param position item view position
     * @param defStyleAttr background drawable resource
     */
    public static void drawCardBackground(View view, HnCardTypeCallBack callBack, int position, int defStyleAttr) {
        drawCardBackground(view, callBack.getCardType(position), callBack, position, defStyleAttr);
    }

    /**
     * view set id<p></p>
     * view in view R.id.magic_card_effect_view_id
     *
     * @param view view will set background
     * @param type card type
     * @param callBack card type call back
     * @param position item view position
     * @param defStyleAttr defStyleAttr is 0 means not need
     */
    public static void drawCardBackground(View view, int type, HnCardTypeCallBack callBack,
                                          int position, int defStyleAttr) {
        // A zero defStyleAttr means no background resource is wanted, so nothing is changed, not
        // even the padding.
        if (defStyleAttr == 0 || view == null) {
            return;
        }

        View itemView = view.findViewById(R.id.magic_card_effect_view_id);
        view = itemView != null ? itemView : view;

        // The early return happens only in decoration mode with a drawable that already matches.
        // Without decoration mode the whole layout is always reapplied.
        if (callBack.isApplyCardEffectByDecoration() && !needsCardRedraw(view, type, callBack, position)) {
            HnLogger.info(LOG_TAG, "There is no need to draw the card background. " + " type = " + type);
            return;
        }

        // 先还原之前修改的值
        restoreCardPadding(view);

        int viewMinHeight = view.getMinimumHeight();
        int viewPaddingTop = view.getPaddingTop();
        int viewPaddingBottom = view.getPaddingBottom();
        // Padding is added on top of the restored baseline, so earlier card padding never
        // accumulates.
        applyCardTypeLayout(view, type, callBack, position, defStyleAttr);

        saveCardPadding(view, viewMinHeight, viewPaddingTop, viewPaddingBottom);
    }

    /**
     * Puts back the minimum height and the top and bottom padding saved in view tags, leaving
     * start and end padding as they are. Padding is restored only when both padding tags hold
     * Integers. A view that was never processed is left unchanged.
     */
    private static void restoreCardPadding(View preConvertView) {
        Object tagMinHeight = preConvertView.getTag(R.id.magic_card_view_old_minimum_height);
        if (tagMinHeight instanceof Integer) {
            preConvertView.setMinimumHeight((Integer) tagMinHeight);
        }
        Object tagPaddingTop = preConvertView.getTag(R.id.magic_card_view_old_padding_top);
        Object tagPaddingBottom = preConvertView.getTag(R.id.magic_card_view_old_padding_bottom);
        if (tagPaddingTop instanceof Integer && tagPaddingBottom instanceof Integer) {
            preConvertView.setPaddingRelative(preConvertView.getPaddingStart(), (Integer) tagPaddingTop,
                preConvertView.getPaddingEnd(), (Integer) tagPaddingBottom);
        }
    }

    private static boolean isCardTypeMismatch(View preConvertView, int type) {
        Drawable old = preConvertView.getBackground();
        return !(old instanceof HnCardDrawable) || ((HnCardDrawable) old).getCardType() != type;
    }

    /**
     * 根据item的cardType，调整其最小高度和上下padding。
     *
     * @param view view
     * @param type card type
     */
    private static void applyCardTypePadding(View view, int type) {
        // Dimensions are truncated to int and reread on each call, so they follow the view's
        // current resources.
        listCardPaddingTop = (int) view.getResources().getDimension(R.dimen.magic_dimens_listcard_padding_top);
        listCardPaddingBottom = (int) view.getResources().getDimension(R.dimen.magic_dimens_listcard_padding_bottom);
        singleCardMinHeight = (int) view.getResources().getDimension(R.dimen.single_card_min_height);
        int originMinimumHeight = view.getMinimumHeight();
        // Type 0 adds both paddings, 1 adds top only and 3 adds bottom only. Type 2 adds nothing
        // and 4 removes the background; any other value changes nothing.
        switch (type) {
            case 0:
                // 单卡
                int finalHeight = originMinimumHeight + listCardPaddingTop + listCardPaddingBottom;
                // Example: a minimum height of 40 with top and bottom padding of 8 each gives 56.
                // A single card minimum of 64 would raise that to 64.
                if (finalHeight < singleCardMinHeight) {
                    view.setMinimumHeight(singleCardMinHeight);
                } else {
                    view.setMinimumHeight(finalHeight);
                }

                view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop() + listCardPaddingTop,
                        view.getPaddingEnd(), view.getPaddingBottom() + listCardPaddingBottom);
                break;
            case 1:
                // 组头
                view.setMinimumHeight(originMinimumHeight + listCardPaddingTop);
                view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop() + listCardPaddingTop,
                    view.getPaddingEnd(), view.getPaddingBottom());
                break;
            case 2:
                // 组内间距为零
                break;
            case 3:
                // 组尾
                view.setMinimumHeight(originMinimumHeight + listCardPaddingBottom);
                view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(),
                    view.getPaddingEnd(), view.getPaddingBottom() + listCardPaddingBottom);
                break;
            case 4:
                view.setBackground(null);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same per-type padding and minimum height rules as applyCardTypePadding. Types 0 to
     * 3 then go on to applyCardBackground, and type 2 gets a background with no extra padding.
     */
    private static void applyCardTypeLayout(View view, int type, HnCardTypeCallBack callBack, int position,
                                             int defStyleAttr) {
        listCardPaddingTop = (int) view.getResources().getDimension(R.dimen.magic_dimens_listcard_padding_top);
        listCardPaddingBottom = (int) view.getResources().getDimension(R.dimen.magic_dimens_listcard_padding_bottom);
        singleCardMinHeight = (int) view.getResources().getDimension(R.dimen.single_card_min_height);
        int originMinimumHeight = view.getMinimumHeight();
        switch (type) {
            case 0:
                // 单卡
                int finalHeight = originMinimumHeight + listCardPaddingTop + listCardPaddingBottom;
                if (finalHeight < singleCardMinHeight) {
                    view.setMinimumHeight(singleCardMinHeight);
                } else {
                    view.setMinimumHeight(finalHeight);
                }

                view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop() + listCardPaddingTop,
                        view.getPaddingEnd(), view.getPaddingBottom() + listCardPaddingBottom);
                applyCardBackground(view, type, callBack, position, defStyleAttr);
                break;
            case 1:
                // 组头
                view.setMinimumHeight(originMinimumHeight + listCardPaddingTop);
                view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop() + listCardPaddingTop,
                        view.getPaddingEnd(), view.getPaddingBottom());
                applyCardBackground(view, type, callBack, position, defStyleAttr);
                break;
            case 2:
                applyCardBackground(view, type, callBack, position, defStyleAttr);
                break;
            case 3:
                // 组尾
                view.setMinimumHeight(originMinimumHeight + listCardPaddingBottom);
                view.setPaddingRelative(view.getPaddingStart(), view.getPaddingTop(),
                        view.getPaddingEnd(), view.getPaddingBottom() + listCardPaddingBottom);
                applyCardBackground(view, type, callBack, position, defStyleAttr);
                break;
            case 4:
                view.setBackground(null);
                break;
            default:
                break;
        }
    }

    /**
     * In decoration mode the drawable is always reconfigured; otherwise it is reconfigured only
     * when needsCardRedraw reports a change.
     */
    private static void applyCardBackground(View view, int type, HnCardTypeCallBack callBack, int position,
                                            int defStyleAttr) {
        if (callBack.isApplyCardEffectByDecoration() || needsCardRedraw(view, type, callBack, position)) {
            // 要添加视图背景，或判所卡片类型和当前的卡片值不一样，定制显示效果
            if (!(view.getBackground() instanceof HnCardDrawable)) {
                view.setBackgroundResource(defStyleAttr);
                Object startOffsetSafe = view.getTag(R.id.magic_safe_inset_start_offset);
                Object endOffsetSafe = view.getTag(R.id.magic_safe_inset_end_offset);
                Drawable viewBG = view.getBackground();
                // 判断获取到背景，是直接添加的itemView，通过tag来设置安全区域内缩信息
                if (viewBG instanceof HnCardDrawable && startOffsetSafe instanceof Integer
                    && endOffsetSafe instanceof Integer) {
                    HnCardDrawable hnCardDrawable = (HnCardDrawable) viewBG;
                    hnCardDrawable.setSafeInsetStartOffset((int) startOffsetSafe);
                    hnCardDrawable.setSafeInsetEndOffset((int) endOffsetSafe);
                }
            }
            // The background is read again because setBackgroundResource may have replaced it. If
            // the resource is not an HnCardDrawable, the view keeps that plain background with no
            // card configuration.
            Drawable background = view.getBackground();
            if (background instanceof HnCardDrawable) {
                // mutate keeps these type and padding changes from reaching other drawables loaded
                // from the same resource.
                HnCardDrawable hnCardDrawable = (HnCardDrawable) background.mutate();
                hnCardDrawable.setCardPadding(callBack.getCardPaddingStart(position),
                    callBack.getCardPaddingEnd(position));
                hnCardDrawable.setCardBackground(type, callBack.getDividerPaddingStart(position),
                    callBack.getDividerPaddingEnd(position),
                    callBack.getInsetStartOffset(), callBack.getInsetEndOffset());
            }
        } else {
            HnLogger.info(LOG_TAG, "There is no need to draw the card background. "
                + " type = " + type);
        }
    }

    /**
     * Stores the pre-padding baseline for the next restoreCardPadding, but only on views now
     * showing an HnCardDrawable. For example, type 4 clears the background, so nothing is stored
     * for it.
     */
    private static void saveCardPadding(View view, int viewMinHeight, int viewPaddingTop, int viewPaddingBottom) {
        if (view.getBackground() instanceof HnCardDrawable) {
            view.setTag(R.id.magic_card_view_old_minimum_height, viewMinHeight);
            view.setTag(R.id.magic_card_view_old_padding_top, viewPaddingTop);
            view.setTag(R.id.magic_card_view_old_padding_bottom, viewPaddingBottom);
        }
    }
}
