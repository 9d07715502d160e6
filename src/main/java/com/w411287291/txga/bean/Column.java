package com.w411287291.txga.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A column of the site. Its style is kept as text; getColumnStyleIndex gives its number.
 */
public class Column implements Serializable {

    public int columnId;
    public String columnName;
    public String columnStyle;
    public String phoneIcon;
    public String padIcon;
    public String description;
    /**
     * The column's path from the site root, e.g. "首页/本地".
     */
    public String fullNodeName;
    /**
     * The child columns, as the server sends them with their parent.
     */
    public ArrayList<Column> columns;
    /**
     * The web page of a page column.
     */
    public String linkUrl;

    public int getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getPhoneIcon() {
        return phoneIcon;
    }

    public String getPadIcon() {
        return padIcon;
    }

    public String getDescription() {
        return description;
    }

    public String getFullNodeName() {
        return fullNodeName;
    }

    public String getColumnStyle() {
        return columnStyle;
    }

    public void setColumnStyle(String columnStyle) {
        this.columnStyle = columnStyle;
    }

    /**
     * The style as a number; a style that is not a number gives 0.
     */
    public int getColumnStyleIndex() {
        try {
            return Integer.parseInt(columnStyle.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Column && ((Column) o).columnId == columnId;
    }

    @Override
    public int hashCode() {
        return columnId;
    }
}
