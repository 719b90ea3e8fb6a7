/*
 * Turns gesture-detector callbacks into item clicks and long clicks for the owning list. Each
 * callback ignores null events and does nothing while the owner's gesture flag is set. A tap
 * resolves the child view under the touch point to an adapter position and item id. It offers the
 * tap to the item click listener unless a select helper exists and choice mode is 2, then to
 * performItemClick, and otherwise falls back to default handling. The owner's
 * secondaryPressHandled flag is shared: onDown clears it on a secondary-button press, and the next
 * pointer tap only sets it again and consumes the event.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.GestureDetector;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final HwRecyclerView owner;

    GestureListener(HwRecyclerView recyclerView) {
        this.owner = recyclerView;
    }

    /**
     * Only the up event of the second tap is handled here; other actions go to the default.
     * Non-pointer events, or pointer events with the flag already set, are treated like a single
     * tap.
     */
    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        if ((event == null) || (this.owner.gestureDisabled)) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                break;
            default:
                return super.onDoubleTapEvent(event);
        }

        /* Swallow the first pointer tap after a secondary-button press. */
        if ((this.owner.secondaryPressHandled == true) || (!event.isFromSource(InputDevice.SOURCE_CLASS_POINTER))) {
            // While a selection is in progress, taps go to default handling so they do not click
            // items.
            if ((this.owner.selectHelper != null) && (this.owner.selectHelper.isSelecting())) {
                return super.onDoubleTapEvent(event);
            }

            View clickView = this.owner.findChildViewUnder(event.getX(), event.getY());
            if (clickView != null) {
                int position = this.owner.getChildAdapterPosition(clickView);
                RecyclerView.Adapter adapter = this.owner.getAdapter();
                if (adapter == null) {
                    return false;
                }

                // Positions outside the adapter, such as NO_POSITION (-1) for a view being
                // removed, return false without clicking.
                if ((position < 0) || (position >= adapter.getItemCount())) {
                    return false;
                }

                long id = adapter.getItemId(position);
                // The click listener is skipped when a select helper exists and choice mode is 2,
                // leaving only performItemClick.
                if ((this.owner.selectHelper == null) || (this.owner.getChoiceMode() != 2)) {
                    if ((this.owner.onItemClickListener != null)
                            && (this.owner.onItemClickListener.onItemClick(clickView, position, id))) {
                        return true;
                    }
                }

                if (this.owner.performItemClick(clickView, position, id)) {
                    return true;
                }
            }
            return super.onDoubleTapEvent(event);
        }

        this.owner.secondaryPressHandled = true;
        return true;
    }


    /**
     * Only a button state exactly equal to the secondary button clears the flag. The default
     * result is returned either way.
     */
    public boolean onDown(MotionEvent event) {
        if ((event == null) || (this.owner.gestureDisabled)) {
            return false;
        }
        if (MotionEvent.BUTTON_SECONDARY == event.getButtonState()) {
            this.owner.secondaryPressHandled = false;
        }
        return super.onDown(event);
    }

    /**
     * Secondary-button long presses are ignored. touchMode becomes -1 and the owner is notified
     * when the long click was handled, or 2 when it was not.
     */
    public void onLongPress(MotionEvent event) {
        if ((event == null) || (this.owner.gestureDisabled)) {
            return;
        }

        View view = this.owner.findChildViewUnder(event.getX(), event.getY());
        if ((view != null) && (MotionEvent.BUTTON_SECONDARY != event.getButtonState())) {
            int position = this.owner.getChildAdapterPosition(view);
            long id = this.owner.getChildItemId(view);
            if (this.owner.performItemLongClick(view, position, id, event.getX(), event.getY())) {
                this.owner.touchMode = -1;
                this.owner.onLongPressConsumed();
            } else {
                this.owner.touchMode = 2;
            }
        }
        super.onLongPress(event);
    }

    /**
     * Unlike the double-tap path, a click taken by the listener also sets the owner's
     * item-click-handled flag.
     */
    public boolean onSingleTapUp(MotionEvent event) {
        if ((event == null) || (this.owner.gestureDisabled)) {
            return false;
        }
        /* Swallow the first pointer tap after a secondary-button press. */
        if ((this.owner.secondaryPressHandled != true) && (event.isFromSource(InputDevice.SOURCE_CLASS_POINTER))) {
            this.owner.secondaryPressHandled = true;
            return true;
        }

        if ((this.owner.selectHelper != null) && (this.owner.selectHelper.isSelecting())) {
            return super.onSingleTapUp(event);
        }

        View itemView = this.owner.findChildViewUnder(event.getX(), event.getY());
        if (itemView != null) {
            int position = this.owner.getChildAdapterPosition(itemView);
            RecyclerView.Adapter adapter = this.owner.getAdapter();
            if (adapter == null) {
                return false;
            }
            if ((position < 0) || (position >= adapter.getItemCount())) {
                return false;
            }
            long id = adapter.getItemId(position);
            if ((this.owner.selectHelper == null) || (this.owner.getChoiceMode() != 2)) {
                if ((this.owner.onItemClickListener != null) && (this.owner.onItemClickListener.onItemClick(itemView, position, id))) {
                    this.owner.setItemClickHandled(true);
                    return true;
                }
            }
            if (this.owner.performItemClick(itemView, position, id)) {
                return true;
            }
        }
        return super.onSingleTapUp(event);
    }
}
