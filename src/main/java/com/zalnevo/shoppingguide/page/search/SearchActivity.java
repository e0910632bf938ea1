package com.zalnevo.shoppingguide.page.search;

import android.support.v7.app.AppCompatActivity;

// TODO skeleton
public class SearchActivity extends AppCompatActivity {
}
