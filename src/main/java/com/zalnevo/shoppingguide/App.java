/*
 * Keeps the running Application in a static field so code without its own Context can reach one
 * through getContext once onCreate has run.
 */
package com.zalnevo.shoppingguide;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口，保存全局Context
 */
public class App extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
