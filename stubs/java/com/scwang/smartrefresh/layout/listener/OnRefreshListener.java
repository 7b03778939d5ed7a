/*
 * Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh), which no registry here
 * serves: told when the user pulls the content down to refresh it.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
