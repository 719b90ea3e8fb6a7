/*
 * Restyles the Calculator's toolbar on the first layout pass that finds a toolbar, then removes
 * itself from the toolbar's ViewTreeObserver. It hides the first two menu items, then looks up the
 * overflow button and two icon containers by name in androidhnext. The button is set to GONE, yet
 * it still gets a 35 dp setting drawable, the color call, a description and a clipped outline. The
 * left and right icons get outline providers and clipping. A missing button, drawable or container
 * logs a warning and skips everything after it.
 */
package com.hihonor.calculator;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hihonor.android.widget.ActionBarEx;

import java.util.Objects;

import androidx.core.content.ContextCompat;

class ToolbarMenuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Calculator calculator;
    ToolbarMenuLayoutListener(final Calculator owner) {
        this.calculator = owner;
    }
    @Override
    @SuppressWarnings("PMD.PrematureDeclaration")
    public void onGlobalLayout() {
        // With no toolbar the method returns before it removes itself.
        if (Objects.isNull(Calculator.accessToolbar(calculator))) {
            AppLog.warn("Calculator", "setMenuIcon onGlobalLayout mHwToolbar is null");
            return;
        }
        // Removal happens before any setup, so an early return below is not retried on later
        // layout passes.
        Calculator.accessToolbar(calculator).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // For a one-item menu, item 0 is hidden and index 1 only logs "Menu size=1, skip idx=1".
        int[] indices = new int[]{0, 1};
        Menu menu = Calculator.accessToolbar(calculator).getMenu();
        if (Objects.nonNull(menu)) {
            for (int index : indices) {
                if (menu.size() > index) {
                    final MenuItem item = menu.getItem(index);
                    if (Objects.isNull(item)) {
                        continue;
                    }
                    item.setVisible(false);
                } else {
                    AppLog.warn("Calculator", "Menu size=" + menu.size() + ", skip idx=" + index);
                }
            }
        }
        final Button button = Calculator.accessToolbar(calculator)
                .findViewById(calculator.getResources().getIdentifier("action_menu_more_button", "id",
                "androidhnext"));
        if (Objects.isNull(button)) {
            AppLog.warn("Calculator", "setMenuIcon button null");
            return;
        }
        button.setVisibility(View.GONE);
        final Drawable drawable = ContextCompat.getDrawable(
                Calculator.accessToolbar(calculator).getContext(), R.drawable.ic_toolbar_setting);
        if (drawable == null) {
            AppLog.warn("Calculator", "drawable is null");
            return;
        }
        // mutate() gives this button its own drawable state, so changing the bounds leaves other
        // users of ic_toolbar_setting unaffected.
        final Drawable post = drawable.mutate();
        Calculator.accessSetInsetsApplied(calculator, false);
        // setCompoundDrawables uses these bounds exactly: 35 dp wide and 0 tall. At density 3.0
        // that is 105 px wide.
        post.setBounds(0, 0, (int) (35 * calculator.getResources().getDisplayMetrics().density), 0);
        button.setCompoundDrawables(post, null, null, null);
        final ColorStateList colorPrimary = ContextCompat.getColorStateList(calculator.getApplicationContext(), R.color.magic_color_primary);
        ActionBarEx.setSmartColor(Calculator.accessToolbar(calculator), colorPrimary, colorPrimary);
        button.setContentDescription(calculator.getString(R.string.desc_setting));
        button.setOutlineProvider(new SettingButtonOutlineProvider(this, button));
        button.setClipToOutline(true);
        // The cast requires the container to be a LinearLayout; any other ViewGroup type throws
        // ClassCastException.
        @SuppressWarnings("PMD.PrematureDeclaration")
        final ViewGroup viewGroupLeft = (LinearLayout) Calculator.accessToolbar(calculator)
                .findViewById(calculator.getResources()
                        .getIdentifier("actionbar_layout_icon1", "id", "androidhnext"));
        if (Objects.isNull(viewGroupLeft)) {
            AppLog.warn("Calculator", "setMenuIcon leftView null");
            return;
        }
        // getChildAt(0) returns null for an empty container, which skips only the left icon's
        // setup; the right container is still processed.
        final ImageView leftView = (ImageView) viewGroupLeft.getChildAt(0);
        if (Objects.nonNull(leftView)) {
            leftView.setContentDescription(calculator.getString(R.string.cal_history_record));
            leftView.setOutlineProvider(new HistoryIconOutlineProvider(this, leftView));
            leftView.setClipToOutline(true);
        }
        @SuppressWarnings("PMD.PrematureDeclaration")
        final ViewGroup viewGroupRight = (LinearLayout) Calculator.accessToolbar(calculator)
                .findViewById(calculator.getResources().getIdentifier("actionbar_layout_icon2", "id", "androidhnext"));
        if (Objects.isNull(viewGroupRight)) {
            AppLog.warn("Calculator", "setMenuIcon rightView null");
            return;
        }
        final ImageView rightView = (ImageView) viewGroupRight.getChildAt(0);
        if (Objects.nonNull(rightView)) {
            rightView.setOutlineProvider(new SettingIconOutlineProvider(this, rightView));
            rightView.setClipToOutline(true);
        }
    }
}
