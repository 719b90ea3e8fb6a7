/*
 * Builds its own main button in the constructor and treats every other child as an item. addView
 * places each item above the main button, hides it while the menu is closed and registers an
 * ItemAnimators for it. expand and collapse first flip isExpanded, then cancel the opposite set,
 * recompute per-item delays from the current child order and start the matching AnimatorSet. Items
 * are hidden only by the close set's end listener.
 */
package com.hihonor.uikit.hwfloatingactionbutton.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HwFloatingActionsMenu
 * 悬浮操作菜单: a column of action items (its children) stacked above a main floating action button
 * that the menu creates itself. A tap on the main button, or {@link #toggle()}, opens the menu: the
 * items show and play their open animators, the item nearest the main button first. Closing plays
 * the close animators in the opposite order and then hides the items. Each item's animators come
 * from its own {@link ItemAnimators}, which adds them to {@link #openAnimatorSet} and
 * {@link #closeAnimatorSet}.
 */
public class HwFloatingActionsMenu extends LinearLayout {
    /**
     * Items open one step later than the item below them (ItemAnimators keeps delays within 100 ms).
     */
    private static final long ITEM_DELAY_STEP_MS = 30;

    /**
     * Caps the delay: with a 30 ms step, the fifth item above the main button would get 4 × 30 =
     * 120 ms, and it is held to 100 ms.
     */
    private static final long MAX_ITEM_DELAY_MS = 100;

    /**
     * Whether the items play the reduced (lite) animators; read when an item is added.
     */
    public static boolean isLiteAnimation = false;

    /**
     * Open animators of all items, played together
     */
    AnimatorSet openAnimatorSet = new AnimatorSet();

    /**
     * Close animators of all items, played together
     */
    AnimatorSet closeAnimatorSet = new AnimatorSet();

    /**
     * Insertion-ordered map from item view to its animators. It is also the set of views whose
     * visibility expand and close change, so the main button is never in it.
     */
    private final Map<View, ItemAnimators> itemAnimators = new LinkedHashMap<>();

    private final HwFloatingActionButton mainButton;

    private boolean isExpanded = false;

    /**
     * 构造函数
     *
     * @param context 一些全局信息
     */
    public HwFloatingActionsMenu(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context 一些全局信息
     * @param attrs   自定义属性
     */
    public HwFloatingActionsMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context      一些全局信息
     * @param attrs        自定义属性
     * @param defStyleAttr 主题属性
     */
    public HwFloatingActionsMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mainButton = new HwFloatingActionButton(context);
        mainButton.setImageResource(android.R.drawable.ic_input_add);
        mainButton.setOnClickListener(view -> toggle());
        // super.addView bypasses the override below, so the main button gets no ItemAnimators. It
        // sits at index 0 until items are inserted before it.
        super.addView(mainButton, -1, generateDefaultLayoutParams());
        closeAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // An open started during the close keeps the items shown.
                if (!isExpanded) {
                    setItemsVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Widgets customize widget name
     *
     * @return class name of this widget
     */
    public String getHonorWidgetName() {
        return HwFloatingActionsMenu.class.getName();
    }

    /**
     * Every child added from XML or code becomes an item: it goes above the main button, starts
     * hidden while the menu is closed, and gets its own open and close animators.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Before the constructor has assigned mainButton, or when the child is the main button
        // itself, the view is added without becoming an item.
        if (mainButton == null || child == mainButton) {
            super.addView(child, index, params);
            return;
        }
        int mainIndex = indexOfChild(mainButton);
        // A negative or too-large index lands just before the main button. For example, with the
        // main button at 1 and item A at 0, adding B with -1 puts B at 1 and pushes the main
        // button to 2, so the last-added item sits nearest it.
        super.addView(child, index < 0 || index > mainIndex ? mainIndex : index, params);
        if (!isExpanded) {
            child.setVisibility(View.GONE);
        }
        ItemAnimators animators = new ItemAnimators(this, getContext());
        animators.bindItemTarget(child);
        itemAnimators.put(child, animators);
    }

    /**
     * @return the button that opens and closes the menu
     */
    public HwFloatingActionButton getMainButton() {
        return mainButton;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    /**
     * Opens the menu when closed, closes it when open.
     */
    public void toggle() {
        if (isExpanded) {
            collapse();
        } else {
            expand();
        }
    }

    /**
     * Shows the items and plays their open animators.
     */
    public void expand() {
        if (isExpanded) {
            return;
        }
        // The flag is set before the close set is cancelled. AnimatorSet.cancel ends that set at
        // once, and its end listener must already see the menu as open so that it leaves the items
        // visible.
        isExpanded = true;
        closeAnimatorSet.cancel();
        applyItemDelays();
        // The items are made visible before the set starts, so the open animators run on shown
        // views from the first frame.
        setItemsVisibility(View.VISIBLE);
        openAnimatorSet.start();
    }

    /**
     * Plays the items' close animators, then hides the items.
     */
    public void collapse() {
        if (!isExpanded) {
            return;
        }
        isExpanded = false;
        openAnimatorSet.cancel();
        // Delays are recomputed on every open and close because items may have been added since
        // the last run.
        applyItemDelays();
        closeAnimatorSet.start();
    }

    /**
     * Sets each item's start delay by its distance from the main button, e.g. the second item
     * above it opens after 30 ms and closes after 70 ms.
     */
    private void applyItemDelays() {
        int mainIndex = indexOfChild(mainButton);
        for (Map.Entry<View, ItemAnimators> entry : itemAnimators.entrySet()) {
            int distance = mainIndex - 1 - indexOfChild(entry.getKey());
            entry.getValue().applyStartDelay(Math.min(distance * ITEM_DELAY_STEP_MS, MAX_ITEM_DELAY_MS));
        }
    }

    private void setItemsVisibility(int visibility) {
        for (View item : itemAnimators.keySet()) {
            item.setVisibility(visibility);
        }
    }
}
