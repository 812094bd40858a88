/*
 * Login screen that checks the entered name and password, sends them with the configured server
 * base URL through LoginPresenter, and on success opens MainActivity. Credentials are kept in the
 * shared_pre_user_info preferences, the same store HandleFileActivity reads the login name from.
 * initData fills the form from that store, and saveUserInfo writes it back whenever the remember
 * box changes and after a successful login. The presenter answers through showLoading, which
 * dismisses the dialog that login created.
 */
package com.evtario.imt.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.evtario.imt.R;
import com.evtario.imt.mvp.presenter.LoginPresenter;
import com.evtario.imt.mvp.view.ILoginView;
import com.evtario.imt.net.manage.RetrofitManage;
import com.evtario.imt.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener, ILoginView {
    private ImageView server_config;
    private EditText userName, pwd;
    private CheckBox reminder_pwd;
    private Button login_btn;
    private SharedPreferences sp;
    private LoginPresenter mPresenter;
    /**
     * Created in login only when a request is actually sent; until then it stays null.
     */
    private Dialog dialog;

    private String TAG = "LoginActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        mPresenter = new LoginPresenter(this);
        sp = getSharedPreferences("shared_pre_user_info", MODE_PRIVATE);

        initView();
        initData();
    }

    private void initView() {
        server_config = findViewById(R.id.server_config);
        userName = findViewById(R.id.userName);
        pwd = findViewById(R.id.pwd);
        reminder_pwd = findViewById(R.id.reminder_pwd);
        login_btn = findViewById(R.id.login_btn);

        server_config.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        // Every toggle saves at once, so unchecking removes the stored password immediately rather
        // than at the next login.
        reminder_pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveUserInfo();
            }
        });
    }

    /**
     * remeberPwd defaults to true, so with no stored flag the form is filled from storage and the
     * box starts checked. The stored password is passed through decodePwd before display, while
     * saveUserInfo stores it through encodePwd.
     */
    private void initData() {
        try {
            String loginName = sp.getString("loginName", "");
            String loginPwd = sp.getString("loginPwd", "");

            boolean wetherRemeberPwd = sp.getBoolean("remeberPwd", true);

            if (wetherRemeberPwd) {
                userName.setText(loginName);
                String newPwdStr = Utils.getInstance().decodePwd(loginPwd);
                pwd.setText(newPwdStr);
                reminder_pwd.setChecked(true);
            } else {
                userName.setText("");
                pwd.setText("");
                reminder_pwd.setChecked(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 1 saves the form, opens MainActivity with CLEAR_TOP and finishes this screen. Code 0
     * shows the connection-error message. Any other code shows the server's text, unless it
     * contains "参数签名错误", in which case nothing is shown.
     */
    @Override
    public void showLoading(int code, String result) {
        dialog.dismiss();
        if (code == 1) {
            saveUserInfo();

            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        } else if (code == 0) {
            Utils.getInstance().showMyView(LoginActivity.this, R.string.toast_msg_connect_error);
        } else {
            if (!result.contains("参数签名错误")) {
                Utils.getInstance().showMyView(LoginActivity.this, result);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.server_config:
                Intent intent = new Intent(LoginActivity.this, ServerConfigActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.login_btn:
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                login();
                break;
        }
    }

    /**
     * Both fields are trimmed. An empty name, an empty password or a missing base URL stops with a
     * message before any request. With no network, a message is shown and no dialog is created.
     */
    private void login() {
        String loginName = userName.getText().toString().trim();
        if (TextUtils.isEmpty(loginName)) {
            Utils.getInstance().showMyView(LoginActivity.this, R.string.toast_msg_userName_is_empty);
            return;
        }
        String pass = pwd.getText().toString().trim();
        if (TextUtils.isEmpty(pass)) {
            Utils.getInstance().showMyView(LoginActivity.this, R.string.toast_msg_pwd_is_empty);
            return;
        }

        try {
            String baseURL = RetrofitManage.getInstance().getBaseUrl(LoginActivity.this);
            if (TextUtils.isEmpty(baseURL)) {
                Utils.getInstance().showMyView(LoginActivity.this, R.string.toast_msg_server_address_is_empty);
                return;
            }

            if (Utils.getInstance().getNetworkState(LoginActivity.this)) {
                dialog = Utils.getInstance().dialog(LoginActivity.this);

                Map<String, Object> params = new HashMap<>();
                params.put("userName", loginName);
                params.put("pwd", pass);
                params.put("baseUrl", baseURL);

                mPresenter.Login(LoginActivity.this, params);
            } else {
                Utils.getInstance().showMyView(LoginActivity.this, R.string.toast_msg_network_unavailabe);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The login name is always saved, but the password only while the box is checked, after
     * encodePwd. When unchecked, loginPwd is removed and remeberPwd stored as false. commit writes
     * synchronously, so on login success the values are stored before MainActivity starts.
     */
    private void saveUserInfo() {
        try {
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("loginName", userName.getText().toString().trim());  // 用户员工号
            if (reminder_pwd.isChecked()) {
                String newPwdStr = pwd.getText().toString().trim();
                newPwdStr = Utils.getInstance().encodePwd(newPwdStr);
                edit.putString("loginPwd", newPwdStr);
                edit.putBoolean("remeberPwd", true);
            } else {
                edit.remove("loginPwd");
                edit.putBoolean("remeberPwd", false);
            }
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loginSuccess(Object object) {
    }
}
