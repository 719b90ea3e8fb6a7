package app.dragdrop;

import android.graphics.Point;
import android.view.View;

class MinShadowBuilder extends View.DragShadowBuilder {

    final TextDragTask owner;

    /**
     * Creates a minimal shadow builder for the given drag task.
     *
     * @param task the dragTask.
     */
    MinShadowBuilder(TextDragTask task) {
        super();
        owner = task;
    }

    // Defines a callback that sends the drag shadow dimensions
    // and touch point back to the system.
    @Override
    public void onProvideShadowMetrics(Point shadowSize, Point touchPoint) {
        if (shadowSize != null && touchPoint != null) {
            super.onProvideShadowMetrics(shadowSize, touchPoint);
            shadowSize.set(1, 1);
        }
    }
}
