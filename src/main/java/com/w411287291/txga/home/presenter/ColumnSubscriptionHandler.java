package com.w411287291.txga.home.presenter;

import com.w411287291.txga.bean.Column;

/**
 * Adds a column to the reader's subscriptions or takes it out.
 */
public interface ColumnSubscriptionHandler {

    void subscribeColumn(Column column, String parentColumnId, String parentNodeName, String nodeKey);

    void unsubscribeColumn(Column column, String parentColumnId, String nodeKey);
}
