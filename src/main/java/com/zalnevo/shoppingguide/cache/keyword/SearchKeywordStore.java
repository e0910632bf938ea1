/*
 * Holds a single keyword in a static field, in memory only for the life of the process, starting
 * as an empty string.
 */
package com.zalnevo.shoppingguide.cache.keyword;

/**
 * 记下已提示过的剪贴板关键词
 */
public class SearchKeywordStore {

    private static String savedKeyword = "";

    public static String getSavedKeyword() {
        return savedKeyword;
    }

    public static void saveKeyword(String keyword) {
        savedKeyword = keyword;
    }
}
