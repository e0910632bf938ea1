package com.zalnevo.shoppingguide.page.footprint;

import android.support.v7.app.AppCompatActivity;

// TODO skeleton
public class BrowseGoodsActivity extends AppCompatActivity {
}
