/*
 * Stand-in for the BaseRecyclerViewAdapterHelper library (com.chad.library), which no registry here
 * serves: an item that tells a multi-type adapter which layout it takes.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
