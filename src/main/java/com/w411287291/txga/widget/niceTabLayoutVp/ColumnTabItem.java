package com.w411287291.txga.widget.niceTabLayoutVp;

/**
 * One tab of the home column bar: its title in its colours, and the column's icons.
 */
public class ColumnTabItem {
    public String title;
    public int selectedColor;
    public int normalColor;
    public String padIcon;
    public String phoneIcon;

    public ColumnTabItem(String title, int selectedColor, int normalColor, String padIcon, String phoneIcon) {
        this.title = title;
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        this.padIcon = padIcon;
        this.phoneIcon = phoneIcon;
    }
}
