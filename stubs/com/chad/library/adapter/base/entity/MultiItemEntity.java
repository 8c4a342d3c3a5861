// A small stand-in for the BaseRecyclerViewAdapterHelper 2.x adapter library, written for this
// app: an item that names its own view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
