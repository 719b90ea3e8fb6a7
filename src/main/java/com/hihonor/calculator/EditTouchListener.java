/*
 * On a finger press it puts the caret at the touched character, clamped to the text length, and
 * reports the caret to the manager. If the touched field is the inactive one, it passes that field
 * to the manager's touch handler to switch sides. All other touch actions are ignored. It returns
 * false, so the view still does its own touch handling.
 */
package com.hihonor.calculator;

import android.text.Editable;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the cursor to the touched position and switches the active convert field.
 */
class EditTouchListener implements View.OnTouchListener {

    final ConvertTextManager manager;
    /**
     * The view this listener was built for, compared with the manager's views to decide which side
     * was touched.
     */
    private ConvertTextView textView;

    public EditTouchListener(ConvertTextManager manager, ConvertTextView textView) {
        this.manager = manager;
        this.textView = textView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ConvertTextView view = (ConvertTextView)v;
                // TextView.getOffsetForPosition returns -1 when there is no layout yet; the clamp
                // below maps -1 to 0 and, for example, 12 on eight characters to 8.
                int offset = view.getOffsetForPosition(e.getX(), e.getY());
                Editable text = view.getText();
                int length = (text != null) ? text.length() : 0;
                offset = Math.max(0, Math.min(offset, length));
                // Selection.setSelection can make things crash if pos is negative.
                if (length > 0 && text != null) {
                    Selection.setSelection(text, offset);
                }
                view.setCursorVisible(true);
                // The selection end is reported, which equals the clamped offset whenever the
                // selection was set above.
                manager.onIndexSelected(view.getSelectionEnd());
                // A switch happens only when the touched field is inactive: the primary field
                // while the secondary is active, or the secondary field while the primary is
                // active. Touching the active field only moves the caret.
                if(textView.equals(ConvertTextManager.getPrimaryTextView(manager)) && !ConvertTextManager.isConvertOnTopOf(manager)) {
                    ConvertTextManager.handleEditTouchOf(manager, ConvertTextManager.getPrimaryTextView(manager));
                } else if(textView.equals(ConvertTextManager.getSecondaryTextView(manager)) && ConvertTextManager.isConvertOnTopOf(manager)) {
                    ConvertTextManager.handleEditTouchOf(manager, ConvertTextManager.getSecondaryTextView(manager));
                }else {
                    AppLog.info("ConvertTextViewManager", "EditTouchListener::onTouch:else do nothing.");
                }
                break;
            default:
                break;
        }
        return false;
    }
}
