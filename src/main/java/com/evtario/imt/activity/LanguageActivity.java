/*
 * Lets the user pick the app language from four radio buttons, store the choice as an int code 0–3
 * under "save_language", and apply the matching Locale to this activity's resources. onCreate
 * loads the preferences before initViews, which pre-checks the stored option. Confirm runs
 * changeLanguage on the checked button. For codes 1–3 it first reports the choice to a server,
 * through LoginPresenter.reportClientInfo or syncLanguageToServer depending on the "dispServer"
 * preference. It then saves the code, applies the locale, relaunches this screen and starts
 * MainActivity. Back returns to MainActivity with CLEAR_TOP and finishes this screen.
 */
package com.evtario.imt.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtario.imt.R;
import com.evtario.imt.mvp.presenter.LoginPresenter;
import com.evtario.imt.net.manage.RetrofitManage;
import com.evtario.imt.util.MyApplication;
import com.evtario.imt.util.Utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LanguageActivity extends BaseActivity implements View.OnClickListener {
    private String logTag = "LanguageActivity";
    public SharedPreferences preferences;
    public RadioGroup radioGroup;
    public RadioButton rb_followSystem;
    public RadioButton rb_chinese;
    public RadioButton rb_chinese_tw;
    public RadioButton rb_english;
    public TextView tv_back;
    public Button btn_confirm;
    public String selectedLanguage;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before initViews, which reads the saved language from it.
        preferences = getSharedPreferences("shared_pre_user_info", MODE_PRIVATE);
        setContentView(R.layout.lan_activity);
        initViews();
    }

    private void initViews() {
        tv_back = findViewById(R.id.back);
        tv_back.setText(R.string.change_languag);
        tv_back.setOnClickListener(this);
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        radioGroup = findViewById(R.id.select_language);
        rb_followSystem = findViewById(R.id.radioGroupButton0);
        rb_chinese = findViewById(R.id.radioGroupButton1);
        rb_chinese_tw = findViewById(R.id.radioGroupButton2);
        rb_english = findViewById(R.id.radioGroupButton3);
        // With nothing saved the default 1 checks the first Chinese option, while a stored value
        // outside 0–3 leaves no button checked.
        int savedLanguage = preferences.getInt("save_language", 1);
        if (savedLanguage == 0) {
            rb_followSystem.setChecked(true);
        } else if (savedLanguage == 1) {
            rb_chinese.setChecked(true);
        } else if (savedLanguage == 2) {
            rb_chinese_tw.setChecked(true);
        } else if (savedLanguage == 3) {
            rb_english.setChecked(true);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP reuses an existing MainActivity in the task and removes the activities
            // stacked above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (id == R.id.btn_confirm) {
            changeLanguage();
        }
    }

    /**
     * The child index i is used as the stored language code, so the order of buttons in the layout
     * must match codes 0–3, and every child of the group must be a RadioButton or the cast fails.
     * The server code is not the stored code: index 1 sends "0", index 2 sends "2" and index 3
     * sends "1" to syncLanguageToServer, while the presenter receives 0, 2 and 3. If no button is
     * checked, nothing is saved and no navigation happens.
     */
    public final void changeLanguage() {
        LoginPresenter presenter = new LoginPresenter();
        // Only the exact value "dsip" takes the presenter path; the empty default sends the choice
        // through syncLanguageToServer.
        String dipServer = preferences.getString("dispServer", "");

        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
            if (rb.isChecked()) {
                selectedLanguage = rb.getText().toString().trim();
                Log.e(logTag,"changeLan{},selectValue==>" +selectedLanguage);
                // Following the system is saved and applied locally only; no server report is made
                // for it.
                if (i == 0) {
                    Log.e(logTag,"changeLan{},updateLanguage{i==0} 0==>0");
                    saveLanguage(0);
                    applyLocale(0);
                }
                if (i == 1) {
                    if (dipServer.equals("dsip")) {
                        presenter.reportClientInfo(this,0);
                    } else {
                        syncLanguageToServer("0");
                    }
                    Log.e(logTag,"changeLan{},updateLanguage{i==1} synLanSetting(0)==>1");
                    saveLanguage(1);
                    applyLocale(1);
                }
                if (i == 2) {
                    if (dipServer.equals("dsip")) {
                        presenter.reportClientInfo(this,2);
                    } else {
                        syncLanguageToServer("2");
                    }
                    Log.e(logTag,"changeLan{},updateLanguage{i==2} synLanSetting(2) ==>2");
                    saveLanguage(2);
                    applyLocale(2);
                }
                if (i == 3) {
                    if (dipServer.equals("dsip")) {
                        presenter.reportClientInfo(this,3);
                    } else {
                        syncLanguageToServer("1");
                    }
                    Log.e(logTag,"changeLan{},updateLanguage{i==3} synLanSetting(1)==>3");
                    saveLanguage(3);
                    applyLocale(3);
                }
                // The relaunch and the MainActivity start run once for whichever option is
                // checked, after the save and locale change.
                restartActivity();
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    /**
     * Maps the stored code to a Locale, for example 3 gives Locale.ENGLISH, while 0 or any unknown
     * value falls back to the device locale. updateConfiguration changes the configuration of this
     * activity's Resources object in place. Views that are already inflated keep their old text,
     * which is why changeLanguage relaunches the screen afterwards.
     */
    private void applyLocale(int language) {
        Locale locale;
        if (language == 1) {
            locale = Locale.CHINESE;
        } else if (language == 2) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else if (language == 3) {
            locale = Locale.ENGLISH;
        } else {
            // 0 follows the system: the device's own locale.
            locale = Resources.getSystem().getConfiguration().locale;
        }
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private void restartActivity() {
        // The intent is read before finish so the same launch intent can start a fresh instance
        // that inflates with the new locale.
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /**
     * commit writes synchronously, and its boolean result is not checked. Any exception is only
     * printed, so a failed write leaves the old code in place without telling the user.
     */
    public final void saveLanguage(int language) {
        try {
            SharedPreferences sp = getSharedPreferences("shared_pre_user_info", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("save_language", language);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The sign is the MD5 of userName, "android", the language code and the current millis joined
     * by "|||||". For example, user "a", code "1" and time 1000 give
     * "a|||||android|||||1|||||1000". The timestamp goes into the params as a Long, and an empty
     * string is used when no login name is stored.
     */
    public final void syncLanguageToServer(String language) {
        Map<String, Object> params = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        try {
            String userName = preferences.getString("loginName", "");
            String terType = "android";
            long timestamp = System.currentTimeMillis();
            builder.append(userName)
                    .append("|||||")
                    .append(terType)
                    .append("|||||")
                    .append(language)
                    .append("|||||")
                    .append(timestamp);
            String signStr = Utils.getInstance().getMD5String(builder.toString());
            params.put("userName", userName);
            params.put("terType", terType);
            params.put("lan", language);
            params.put("timestamp", timestamp);
            params.put("sign", signStr);
            params.put("flag", "syn_user_policy");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The session id from "jkrz" is attached only when MyApplication.anyUserlogin is 0;
        // otherwise the cookie is sent with an empty JSESSIONID value.
        String cookie = "JSESSIONID=";
        if (MyApplication.anyUserlogin == 0) {
            String sessionIdStr = preferences.getString("jkrz", "");
            cookie = "JSESSIONID=" + sessionIdStr;
        }
        String baseUrl = RetrofitManage.getInstance().getBaseUrl(this);
        // An empty base URL shows a message and skips the request. The caller still saves and
        // applies the language, because those steps come after this call.
        if (TextUtils.isEmpty(baseUrl)) {
            Utils.getInstance().showMyView(this, R.string.toast_msg_server_address_is_empty);
            return;
        }
        Observable<String> observable = RetrofitManage.getInstance()
                .getHttpServiceConnection(baseUrl)
                .updateLan(cookie, params);
        // The server reply and any error are only written to the log; the saved setting and the UI
        // do not depend on whether the request succeeds.
        RetrofitManage.getInstance().toSubscribe(observable, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(String s) {
                logResponse(s);
            }
            private void logResponse(String response) {
                Log.e(logTag,"synLanSetting_noNext=>"+ response);
            }
            @Override
            public void onError(Throwable e) {
                // 如果出现错误调用该函数
                Log.e(logTag,"synLanSetting_onError==>"+ e.getMessage());
            }
            @Override
            public void onComplete() {
            }
        });
    }
}
