package com.zalnevo.shoppingguide.page.personal.login;

import android.support.v7.app.AppCompatActivity;

// TODO skeleton
public class UserLoginActivity extends AppCompatActivity {
}
