/*
 * Field-less signal; ActiveFragment and ActiveSquareFragment refetch their first page on it.
 */
package com.lanvonix.shangxueyuan.business.active.event;

public class ActiveSquareRefreshEvent {

    public ActiveSquareRefreshEvent() {
    }

}
