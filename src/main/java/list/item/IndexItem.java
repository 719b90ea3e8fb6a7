/*
 * Holds one entry for the alphabet-indexed recycler list: the text it is sorted by and the
 * UnitInfo it stands for. New items start visible and enabled, and only those two flags can change
 * after construction.
 */
package list.item;

import convert.UnitInfo;

import com.hihonor.uikit.hwrecyclerview.widget.HwAlphaIndexerRecyclerMainAdapter.SortItem;

public class IndexItem implements SortItem {
    private boolean enabled;
    private UnitInfo data;
    private String sortText;
    private boolean visible;

    public UnitInfo getData() {
        return this.data;
    }

    public String getSortText() {
        return this.sortText;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public IndexItem(String sortText, UnitInfo data) {
        this.visible = true;
        this.enabled = true;
        this.sortText = sortText;
        this.data = data;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
