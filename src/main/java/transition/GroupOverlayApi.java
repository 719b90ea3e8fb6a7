/*
 * Extends the drawable overlay contract with adding and removing views.
 */
package transition;

import android.view.View;

interface GroupOverlayApi extends OverlayApi {

    void addView(View view);

    void removeView(View view);
}
