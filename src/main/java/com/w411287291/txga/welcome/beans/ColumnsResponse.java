package com.w411287291.txga.welcome.beans;

import com.w411287291.txga.bean.Column;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A column's children as the server gives them: the pages shown, the ones offered for adding
 * (moreColumns), how many lead pages can't be moved, and the columns of the left and right
 * buttons. The home screen caches its chosen and unchosen columns in the same form.
 */
public class ColumnsResponse implements Serializable {

    public ArrayList<Column> columns;
    public ArrayList<Column> moreColumns;
    public int navCount;
    public Column leftColumn;
    public Column rightColumn;
}
