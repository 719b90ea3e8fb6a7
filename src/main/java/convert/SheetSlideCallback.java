/*
 * Relays bottom sheet events to the manager. Each slide step triggers the manager's slide
 * handling, followed by an offset update using the sheet view. A transition into the HIDDEN state
 * calls the hidden handler, and any other state change is only logged.
 */
package convert;

import android.view.View;

import com.hihonor.calculator.AppLog;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

/**
 * Bottom sheet slide regulation handler
 */
class SheetSlideCallback implements HwBottomSheet.SheetSlideListener {
    final ConvertBottomSheetManager manager;

    SheetSlideCallback(ConvertBottomSheetManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSheetSlide(View bottomSheet, float slideOffset) {
        ConvertBottomSheetManager.onSheetSlide(manager);
        ConvertBottomSheetManager.updateSheetOffset(manager, bottomSheet);
    }

    @Override
    public void onSheetStateChanged(View bottomSheet, HwBottomSheet.SheetState oldState,
                                    HwBottomSheet.SheetState newState) {
        AppLog.info("ConvertBottomSheetManager",
            "showBottomSheet::bottomSheet onSheetStateChanged newState:" + newState);
        // Only HIDDEN triggers an action; for example, a move to an expanded state just logs.
        if (newState == HwBottomSheet.SheetState.HIDDEN) {
            ConvertBottomSheetManager.onSheetHidden(manager);
        } else {
            AppLog.info("ConvertBottomSheetManager",
                "showBottomSheet::bottomSheet onSheetStateChanged do nothing.");
        }
    }
}
