/*
 * Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh), which no registry here
 * serves: told when the content has reached its end and the next page should be loaded.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
