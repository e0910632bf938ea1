/*
 * Offers a single logout button that clears the login state through LoginStateChecker and then
 * closes the screen, returning to whatever activity opened it.
 */
package com.zalnevo.shoppingguide.page.personal.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dataoke.shoppingguide.app539011.R;
import com.zalnevo.shoppingguide.util.common.LoginStateChecker;

/**
 * 设置：退出登录
 */
public class UserSettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        findViewById(R.id.btn_user_setting_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout runs before finish, so the state is already cleared when the previous
                // screen resumes.
                LoginStateChecker.logout(UserSettingActivity.this);
                finish();
            }
        });
    }
}
