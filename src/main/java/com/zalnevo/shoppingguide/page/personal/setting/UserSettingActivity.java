package com.zalnevo.shoppingguide.page.personal.setting;

import android.support.v7.app.AppCompatActivity;

// TODO skeleton
public class UserSettingActivity extends AppCompatActivity {
}
