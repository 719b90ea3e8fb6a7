/*
 * Exposes the update remind layout resource ID as a constant.
 */
package app.update3;

import com.hihonor.calculator.R;

/**
 * 所有布局id写此类中
 */
public final class UpdateLayoutIds {
    public static final int update_sdk_layout_update_remind = R.layout.update_sdk_layout_update_remind;
}
