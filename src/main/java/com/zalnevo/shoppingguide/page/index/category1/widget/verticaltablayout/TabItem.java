/*
 * Groups two empty nested classes, TabBadge and TabIcon, under TabItem; none of them holds state.
 */
package com.zalnevo.shoppingguide.page.index.category1.widget.verticaltablayout;

/**
 * 竖向Tab的一项：角标与图标
 */
public class TabItem {

    public static class TabBadge {
    }

    public static class TabIcon {
    }
}
