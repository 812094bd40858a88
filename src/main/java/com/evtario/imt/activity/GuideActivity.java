/*
 * Startup gate that fades in the guide image for two seconds, then shows a privacy dialog once,
 * asks for runtime permissions, and opens the all-files and write-settings screens where needed.
 * It then routes to server setup, to the login screen, or into an automatic login through
 * LoginPresenter. Each step starts the next from a callback: animation end, a dialog button,
 * onRequestPermissionsResult or onActivityResult. The steps share state through the
 * "shared_pre_user_info" preferences, and showLoading picks the screen the gate hands over to.
 */
package com.evtario.imt.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtario.imt.R;
import com.evtario.imt.mvp.presenter.LoginPresenter;
import com.evtario.imt.mvp.view.ILoginView;
import com.evtario.imt.net.manage.RetrofitManage;
import com.evtario.imt.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class GuideActivity extends BaseActivity implements ILoginView {

    private LoginPresenter mPresenter;
    /**
     * Read by several steps: isRead decides whether the privacy dialog appears, server_ip and
     * server_port decide whether setup is needed, and loginName and loginPwd decide whether
     * automatic login runs.
     */
    private SharedPreferences sp;
    private ImageView imageView;
    private String TAG = "GuideActivity";

    /**
     * Request codes that bring results back here: 101 to onRequestPermissionsResult, and 102 and
     * 103 to onActivityResult.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 101;
    private final int REQUEST_CODE_WRITE_SETTINGS = 102;
    private final int REQUEST_CODE_FILES_ACCESS_PERMISSION = 103;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);
        mPresenter = new LoginPresenter(this);
        sp = this.getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE);
        imageView = (ImageView) findViewById(R.id.guide_imageview);
        // Nothing else runs from onCreate; the rest of the flow starts from the animation
        // callbacks.
        loadAnim1();
    }

    /**
     * A loginState of 1 opens MainActivity, and any other value opens LoginActivity;
     * initEnvironment calls this with 0 when the network is down.
     */
    @Override
    public void showLoading(int loginState, String msg) {
        if (loginState == 1) {
            Intent secondActivityIntent = new Intent(GuideActivity.this, MainActivity.class);
            secondActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(secondActivityIntent);
        } else {
            Intent secondActivityIntent = new Intent(GuideActivity.this, LoginActivity.class);
            secondActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(secondActivityIntent);
        }
        // Finishing takes the guide screen off the back stack, so Back from the next screen does
        // not return here.
        finish();
    }

    @Override
    public void loginSuccess(Object object) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, so the base class cancels the toast before the presenter
        // created in onCreate is detached.
        mPresenter.detachView();
    }

    /**
     * Fades the image from 10% to full opacity over 2000 ms. setAnimation starts it on the next
     * draw, so the listener set just after it still receives every callback.
     */
    private void loadAnim1() {
        AlphaAnimation startAnimation = new AlphaAnimation(0.1f, 1.0f);
        startAnimation.setDuration(2000);
        imageView.setAnimation(startAnimation);

        startAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Only warns: the flow is not stopped here, and initEnvironment checks the network
                // again before logging in.
                init();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Defaults to false, so on a first launch, or if the user never agreed, the
                // privacy dialog is shown instead of going straight to the permission check.
                boolean isRead = sp.getBoolean("isRead", false);
                if (isRead) {
                    checkPermission();
                } else
                    showDialog(GuideActivity.this);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts as false so that an empty grantResults array, which is what a cancelled request
        // returns, counts as not granted.
        boolean isAllGranted = false;
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            if (grantResults.length > 0) {
                isAllGranted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }
            }
            if (isAllGranted) {
                requestWriteSettings();
                return;
            }
            // A refusal does not end the flow: it still moves on to the settings screens, and also
            // shows a toast.
            requestWriteSettings();
            Utils.getInstance().showMyView(this, R.string.toast_msg_permission_not_granted);
            return;
        }
        // Only code 101 is handled here; any other request code goes to the framework.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    private void init() {
        if (!Utils.getInstance().getNetworkState(this)) {
            Utils.getInstance().showMyView(this, R.string.toast_msg_network_unavailabe);
        }
    }

    /**
     * The checks run in a fixed order: server address first, then saved credentials, base URL and
     * network. The first one that fails decides the screen, so a missing server address always
     * leads to ServerConfigActivity even if credentials are stored.
     */
    private void initEnvironment() {
        String serverIp = sp.getString("server_ip", "");
        String serverPort = sp.getString("server_port", "");
        if (TextUtils.isEmpty(serverIp) || TextUtils.isEmpty(serverPort)) {
            startActivity(new Intent(this, ServerConfigActivity.class));
            finish();
            return;
        } else {
            String loginName = sp.getString("loginName", "");
            String loginPwd = sp.getString("loginPwd", "");
            if (TextUtils.isEmpty(loginName) || TextUtils.isEmpty(loginPwd)) {//第一次启动app或者退出登录后，跳转到登入页面重新登入
                Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return;
            } else {//重新登入
                try {
                    String baseUrl = RetrofitManage.getInstance().getBaseUrl(this);
                    // With an empty base URL the method shows a toast and returns without starting
                    // another screen.
                    if (TextUtils.isEmpty(baseUrl)) {
                        Utils.getInstance().showMyView(this, R.string.toast_msg_server_address_is_empty);
                        return;
                    }
                    boolean isAvailable = Utils.getInstance().getNetworkState(this);
                    if (isAvailable) {
                        // The password is stored encoded and goes through decodePwd before it is
                        // put into the request parameters.
                        String pwd = Utils.getInstance().decodePwd(loginPwd);
                        Map<String, Object> params = new HashMap<>();
                        params.put("userName", loginName);
                        params.put("pwd", pwd);
                        params.put("baseUrl", baseUrl);
                        mPresenter.Login(this, params);
                    } else {
                        showLoading(0, getResources().getString(R.string.toast_msg_network_unavailabe));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void requestWriteSettings() {
        // On R and later this may start the all-files screen; the flow then goes on once, from
        // onActivityResult, rather than also falling through to the write-settings check below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //判断是否有所有文件的访问权
            if (!Environment.isExternalStorageManager()) {
                //去开启
                Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                startActivityForResult(intent, REQUEST_CODE_FILES_ACCESS_PERMISSION);
                return;
            }
        }
        // Once the write-settings screen closes, its result comes back through onActivityResult
        // with code 102. If writing is already allowed, initEnvironment runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getApplicationContext())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
            } else {
                initEnvironment();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The checks in these branches do not change the outcome: initEnvironment runs after every
        // request code and result, so the flow goes on even if the user backs out of a settings
        // screen.
        if (requestCode == REQUEST_CODE_FILES_ACCESS_PERMISSION && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager();
        } else if (requestCode == REQUEST_CODE_WRITE_SETTINGS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.System.canWrite(getApplicationContext());
        }
        initEnvironment();
    }

    /**
     * Requests the whole permission list as soon as one entry is missing, then waits for
     * onRequestPermissionsResult. The settings step is called from here only when every permission
     * is already granted.
     */
    private void checkPermission() {
        String[] controlPermission = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        boolean isAllGranted = true;
        for (String per : controlPermission) {
            if (checkSelfPermission(per) != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives later in onRequestPermissionsResult, and break keeps the
                // request from being made once for each missing permission.
                requestPermissions(controlPermission, REQUEST_CODE_ASK_PERMISSIONS);
                isAllGranted = false;
                break;
            }
        }
        if (isAllGranted)
            requestWriteSettings();
    }

    private void showDialog(Activity context) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.privacy_dialog, null);
        TextView contentTextView = (TextView) dialogView.findViewById(R.id.show_content);
        TextView ensure = (TextView) dialogView.findViewById(R.id.confirm_tv);
        TextView cancle = (TextView) dialogView.findViewById(R.id.cancel_tv);
        String tips = "请你务必审慎阅读、充分理解\"服务协议\"和\"隐私政策\"各条款,包括但不限于:为了向你提供及时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在\"设置\"中查看、变更、删除个人信息并管理你的授权。你可阅读《服务协议》和《隐私政策》了解详细信息。如你同意，请点击\"同意\"开始接受我们的服务。";

        // The span offsets below are fixed character positions in tips, not computed from it, so
        // they must be updated whenever this text changes.
        SpannableString spannableString = new SpannableString(tips);

        spannableString.setSpan(new MyClickableSpan("https://apps.vendor.example/protocal.html"), 112, 118, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new MyClickableSpan("https://apps.vendor.example/privacy.html"), 119, 125, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans and
        // the links would do nothing.
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Colour shown behind a link while it is pressed.
        contentTextView.setHighlightColor(Color.parseColor("#36969696"));
        contentTextView.setText(spannableString);
        Dialog dialog = alertBuilder.create();
        // The back key declines, as the cancel button does.
        dialog.setOnCancelListener(d -> context.finish());
        dialog.show();
        // Set after show(), because AlertDialog installs its own layout when first shown and would
        // replace a view set before that.
        dialog.getWindow().setContentView(dialogView);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                context.finish();
            }
        });

        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("isRead", true);
                // commit() writes synchronously, so the flag is saved before the permission flow
                // starts and later launches skip the dialog.
                editor.commit();
                checkPermission();
            }
        });
    }

    /**
     * Link span that opens WebViewActivity with the URL it was built with.
     */
    class MyClickableSpan extends ClickableSpan {
        private String content;

        public MyClickableSpan(String content) {
            this.content = content;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Links are drawn in the app colour with no underline, replacing ClickableSpan's
            // default look.
            ds.setUnderlineText(false);
            ds.setColor(ContextCompat.getColor(GuideActivity.this, R.color.color_4a7fe0));
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(GuideActivity.this, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", content);
            // The WebViewActivity type comes from the URL: one containing "privacy.html" gets type
            // 1, and any other URL gets type 2.
            if (content.contains("privacy.html"))
                bundle.putInt("type", 1);
            else
                bundle.putInt("type", 2);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
