/*
 * Persists a history of opened goods as one JSON array in the private "footprint" preferences
 * file. getAll parses the stored array and returns an empty list when nothing was saved yet. add
 * reads that list, drops any entry with the same id, puts the new goods first and writes the whole
 * list back.
 */
package com.zalnevo.shoppingguide.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalnevo.shoppingguide.model.NormGoodsBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 足迹：打开过的商品，最新的在前，不重复
 */
public class FootprintStore {

    private static final String PREFS = "footprint";

    private static final Gson GSON = new Gson();

    public static List<NormGoodsBean> getAll(Context context) {
        String json = prefs(context).getString("goods", "[]");
        return GSON.fromJson(json, new TypeToken<List<NormGoodsBean>>() {
        }.getType());
    }

    /**
     * Example: stored ids [b, a], adding a gives [a, b]; ids are compared with equals, so stored
     * entries need a non-null id.
     */
    public static void add(Context context, NormGoodsBean goods) {
        List<NormGoodsBean> list = getAll(context);
        for (Iterator<NormGoodsBean> it = list.iterator(); it.hasNext(); ) {
            if (it.next().getId().equals(goods.getId())) {
                it.remove();
            }
        }
        list.add(0, goods);
        // apply saves in the background, but the in-memory preferences already hold the new
        // string, so an immediate getAll sees it.
        prefs(context).edit().putString("goods", GSON.toJson(list)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
