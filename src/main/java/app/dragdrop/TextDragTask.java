/*
 * Starts a system drag-and-drop of a view's text. The text travels as plain-text ClipData and is
 * shown in an inflated text thumbnail. The constructor prepares the clip and a display copy of the
 * text, and run() then builds the shadow and starts the drag. Shadow construction falls back to
 * the source view's own shadow when the thumbnail layout is unusable, or to the one-pixel
 * MinShadowBuilder when the thumbnail has no size.
 */
package app.dragdrop;

import android.content.ClipData;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.calculator.R;
import com.hihonor.calculator.AppLog;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class TextDragTask implements Runnable {
    private ClipData clipData;
    private View view;
    /**
     * Defaults to empty, so a null argument still gives the thumbnail a non-null string.
     */
    private String text = "";

    public TextDragTask(View view, String text) {
        this.view = view;
        if (text != null) {
            this.text = text;
            // Only the display copy is capped at 20 characters: a 25-character text shows just its
            // first 20 in the thumbnail.
            if (text.length() > 20) {
                this.text = text.substring(0, 20);
            }
        }
        // Built from the parameter, not the field, so the dropped data carries the full,
        // untruncated text.
        this.clipData = ClipData.newPlainText("text", text);

    }

    // 创建拖拽阴影构造器
    private View.DragShadowBuilder createShadowBuilder() {
        View dragView = View.inflate(view.getContext(), R.layout.text_drag_thumbnail, null);
        // If the layout's root is not an HwTextView, the thumbnail is skipped and the source view
        // itself is drawn as the shadow.
        if (!(dragView instanceof HwTextView)) {
            return new View.DragShadowBuilder(view);
        }
        HwTextView thumbnailTxt = (HwTextView) dragView;
        thumbnailTxt.setText(text);
        if (view instanceof HwTextView) {
            thumbnailTxt.setTextColor(((HwTextView) view).getTextColors());
        } else if (view instanceof HwEditText) {
            thumbnailTxt.setTextColor(((HwEditText) view).getTextColors());
        } else {
            AppLog.error("DragTask", "other view");
        }
        thumbnailTxt.setGravity(Gravity.CENTER);
        float textSize = thumbnailTxt.getResources().getDimensionPixelSize(R.dimen.text_size_result_fold);
        thumbnailTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        thumbnailTxt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The thumbnail is never attached to a window, so it must be measured at its natural size
        // and laid out by hand. Otherwise its width and height stay zero.
        int widthAndHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        thumbnailTxt.measure(widthAndHeightSpec, widthAndHeightSpec);
        thumbnailTxt.layout(0, 0, thumbnailTxt.getMeasuredWidth(), thumbnailTxt.getMeasuredHeight());
        thumbnailTxt.invalidate();

        // A zero width or height would hand the platform an empty shadow, so MinShadowBuilder is
        // used instead and reports a 1×1 size.
        boolean isInvalidWidthOrHeight = thumbnailTxt.getWidth() <= 0 || thumbnailTxt.getHeight() <= 0;
        if (isInvalidWidthOrHeight) {
            return new MinShadowBuilder(this);
        }
        return new View.DragShadowBuilder(thumbnailTxt);
    }

    // 开始拖拽的方法
    @Override
    public void run() {
        if (clipData != null && view != null) {
            View.DragShadowBuilder dragShadowBuilder = createShadowBuilder();
            // The global flags let the drag leave this app's window and grant read and write
            // access to any URIs in the clip.
            view.startDragAndDrop(clipData, dragShadowBuilder, null,
                    View.DRAG_FLAG_GLOBAL | View.DRAG_FLAG_GLOBAL_URI_READ
                            | View.DRAG_FLAG_GLOBAL_URI_WRITE);
        }
    }
}
