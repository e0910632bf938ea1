// Plain stand-in for the SwipeToLoadLayout library's listener (library not on Maven Central).
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
