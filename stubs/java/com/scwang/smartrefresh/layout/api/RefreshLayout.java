/*
 * Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh), which no registry here
 * serves: the refresh container as its listeners see it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends the pull-to-refresh spinner. */
    RefreshLayout finishRefresh();
}
