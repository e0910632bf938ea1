/*
 * Logs the user in by name. The button reads and trims the text field, shows a hint toast when it
 * is empty, and otherwise sends the name to the user/login endpoint. A successful response
 * supplies a token, which LoginStateChecker saves together with the name before the screen closes.
 * A failed one only shows the server message and leaves the screen open for another try.
 */
package com.zalnevo.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dataoke.shoppingguide.app539011.R;
import com.google.gson.JsonObject;
import com.zalnevo.shoppingguide.network.ApiClient;
import com.zalnevo.shoppingguide.network.ApiResponse;
import com.zalnevo.shoppingguide.util.common.LoginStateChecker;

/**
 * 登录：输入用户名，接口返回用户和token
 */
public class UserLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        final EditText editName = (EditText) findViewById(R.id.edit_login_name);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that input made only of spaces counts as empty and is never sent.
                final String name = editName.getText().toString().trim();
                if (name.isEmpty()) {
                    Toast.makeText(UserLoginActivity.this, R.string.login_name_hint, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The trailing arguments pair the key "name" with the trimmed input.
                ApiClient.get(UserLoginActivity.this, "user/login", JsonObject.class, new ApiClient.Callback<JsonObject>() {
                    @Override
                    public void onSuccess(ApiResponse<JsonObject> response) {
                        // The saved name is the locally typed one, captured as final in the
                        // listener; only the token comes from the response JSON object.
                        LoginStateChecker.saveLogin(UserLoginActivity.this, name, response.getData().get("token").getAsString());
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        Toast.makeText(UserLoginActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }, "name", name);
            }
        });
    }
}
