/*
 * Signs a user in: a click on the button reads the phone and password, rejects an empty field with
 * a toast, and otherwise posts both to ApiClient.login. On success the returned user is stored in
 * DataModel, which keeps it across restarts, and the screen finishes. On failure the message from
 * the server or the network is shown.
 */
package com.pelnenia.jztrip.uis.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelnenia.jztrip.R;
import com.pelnenia.jztrip.models.api.ApiClient;
import com.pelnenia.jztrip.models.api.ResponseListener;
import com.pelnenia.jztrip.models.api.bean.UserMessage;
import com.pelnenia.jztrip.models.api.bean.request.ApiRequest;
import com.pelnenia.jztrip.models.data.DataModel;
import com.pelnenia.jztrip.uis.base.TntNavigatorActivity;

/**
 * 登录
 */
public class LoginActivity extends TntNavigatorActivity {
    private EditText mEtTel;
    private EditText mEtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mEtTel = findViewById(R.id.et_tel);
        mEtPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
    }

    private void login() {
        String tel = mEtTel.getText().toString();
        String password = mEtPassword.getText().toString();
        // Only an empty field is rejected; a field holding only spaces passes and is sent as
        // typed.
        if (TextUtils.isEmpty(tel) || TextUtils.isEmpty(password)) {
            showMessage(getString(R.string.login_empty));
            return;
        }
        ApiRequest request = new ApiRequest();
        request.addParam("tel", tel);
        request.addParam("password", password);
        // The listener runs on the main thread, so finish and showMessage are called from there.
        ApiClient.getInstance().login(request, this, new ResponseListener<UserMessage>() {
            @Override
            public void onSuccess(String msg, UserMessage obj) {
                // Stored before finish, so the screen that resumes next already sees alreadyLogin
                // as true.
                DataModel.getInstance().setUserMessage(obj);
                finish();
            }

            @Override
            public void onFail(String msg) {
                showMessage(msg);
            }
        });
    }
}
