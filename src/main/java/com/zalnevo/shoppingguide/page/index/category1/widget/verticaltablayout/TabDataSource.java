/*
 * Interface that gives a vertical tab layout its per-index data: the tab count and each tab's
 * offset, badge, icon and height.
 */
package com.zalnevo.shoppingguide.page.index.category1.widget.verticaltablayout;

public interface TabDataSource {

    public int getTabCount();

    public int getTabOffset(int index);

    public TabItem.TabBadge getTabBadge(int index);

    public TabItem.TabIcon getTabIcon(int index);

    public int getTabHeight(int index);
}
