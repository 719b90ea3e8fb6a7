/*
 * Callbacks for page selection, page enter and leave, and per-page transforms during paging.
 */
package app.transform;

import android.view.View;

public interface PageTransformListener {
    void onPageSelected(int position);
    void transformPage(View page, float position);
    void onPageEnter(View page);
    void onPageLeave(View page);
}
