/*
 * Keeps, in memory only, the category id last set from a push; "-1" is the value meaning none.
 */
package com.zalnevo.shoppingguide.data.cache;

/**
 * 推送来的目录id，"-1"为无
 */
public class SelectedCategoryStore {

    private static String cid = "-1";

    public static String getCid() {
        return cid;
    }

    public static void setCid(String cid) {
        SelectedCategoryStore.cid = cid;
    }
}
