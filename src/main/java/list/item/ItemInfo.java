/*
 * Describes one list row by position, optional sub-position, title, subtitle and UnitInfo, with
 * visible and enabled flags that can be switched after construction. The three-argument
 * constructor fills the sub-position with -1 and the data with null.
 */
package list.item;

import convert.UnitInfo;

public class ItemInfo {
    private UnitInfo data;
    private boolean visible;
    private boolean enabled;
    private int position;
    private int subPosition;
    private String subtitle;
    private String title;

    public int getSubPosition() {
        return this.subPosition;
    }

    public int getPosition() {
        return this.position;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    public UnitInfo getData() {
        return this.data;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public ItemInfo(int position, String title, String subtitle) {
        this(position, -1, title, subtitle, null);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * The other constructor delegates here, so both flags start true whichever constructor is
     * used.
     */
    public ItemInfo(int position, int subPosition, String title, String subtitle, UnitInfo data) {
        this.visible = true;
        this.enabled = true;
        this.position = position;
        this.subPosition = subPosition;
        this.title = title;
        this.subtitle = subtitle;
        this.data = data;
    }
}
