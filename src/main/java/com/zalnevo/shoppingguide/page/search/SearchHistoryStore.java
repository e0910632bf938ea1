/*
 * Keeps search words in private shared preferences as one JSON array under "words", newest first
 * and without duplicates.
 */
package com.zalnevo.shoppingguide.page.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 搜索历史：最新的在前，不重复
 */
public class SearchHistoryStore {

    private static final Gson GSON = new Gson();

    public static List<String> getAll(Context context) {
        // A missing key falls back to "[]", so a fresh install returns an empty list.
        return GSON.fromJson(prefs(context).getString("words", "[]"), new TypeToken<List<String>>() {
        }.getType());
    }

    public static void add(Context context, String word) {
        List<String> list = getAll(context);
        // Removing first and then inserting at index 0 moves a repeated word to the front:
        // ["a","b"] plus "b" gives ["b","a"].
        list.remove(word);
        list.add(0, word);
        prefs(context).edit().putString("words", GSON.toJson(list)).apply();
    }

    public static void clear(Context context) {
        // Clears the whole preference file, which holds only this key.
        prefs(context).edit().clear().apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }
}
