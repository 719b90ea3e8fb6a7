package sharedview;

import android.view.View;

/**
 * Stand-in for the UI kit's contract of a content view that hosts a view drawn with it (such as
 * its fast-scroll bar) at a given index.
 */
public interface SharedViewHost {
    /**
     * Adds a view that is drawn together with this one.
     *
     * @param view the shared view
     * @param index position among the shared views
     */
    void addSharedView(View view, int index);
}
