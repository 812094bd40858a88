/*
 * Lets the user edit the server address, port and protocol kept in the "shared_pre_user_info"
 * preferences, and checks them before saving. Tapping right_img runs initEnvironment. It validates
 * the port, accepts a dotted IPv4 literal at once, and otherwise resolves the host name on a
 * background thread. The outcome is reported by action id through Utils.sendActionMsg: 6 when the
 * address is usable, 5 when resolution failed. handleMsg is registered with EventBus between
 * onCreate and onDestroy and runs on the main thread. On 6 it stores the values and returns to
 * LoginActivity.
 */
package com.evtario.imt.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtario.imt.R;
import com.evtario.imt.mvp.model.MessageEvent;
import com.evtario.imt.util.Utils;

import java.net.InetAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServerConfigActivity extends BaseActivity implements OnClickListener {
    private String TAG = "ServerConfigActivity";
    private EditText ip, port, protocols;
    private TextView back;
    private FrameLayout right_img;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.server_config_activity);
        sp = getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE);
        initView();
    }

    private void initView() {
        ip = (EditText) findViewById(R.id.ip);
        port = (EditText) findViewById(R.id.port);
        protocols = (EditText) findViewById(R.id.protocols);
        back = (TextView) findViewById(R.id.back);
        back.setText(R.string.setting);
        right_img = (FrameLayout) findViewById(R.id.right_img);
        right_img.setVisibility(View.VISIBLE);
        right_img.setOnClickListener(this);
        back.setOnClickListener(this);

        // The protocol falls back to "https" when nothing is stored. An empty stored ip or port
        // leaves that field as the layout defines it.
        String ipString = sp.getString("server_ip", "");
        String portString = sp.getString("server_port", "");
        String protocolsString = sp.getString("server_protocols","https");
        if (!TextUtils.isEmpty(ipString)) {
            ip.setText(ipString);
        }
        if (!TextUtils.isEmpty(portString)) {
            port.setText(portString);
        }
        if (!TextUtils.isEmpty(protocolsString)) {
            protocols.setText(protocolsString);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_img:
                initEnvironment();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initEnvironment() {
        // Only the trimmed text is validated, and the same trimmed text is what is sent on and
        // saved.
        String ipString = ip.getText().toString().trim();
        String portString = port.getText().toString().trim();
        if (TextUtils.isEmpty(ipString)) {
            Utils.getInstance().showMyView(this, R.string.toast_msg_ip_is_empty);
            return;
        }
        if (TextUtils.isEmpty(portString)) {
            Utils.getInstance().showMyView(this, R.string.toast_msg_port_is_empty);
            return;
        }
        // The port must have at most five characters and lie between 1024 and 65535. For example,
        // "8080" passes, "80" fails the lower bound and "70000" fails the upper one. The length
        // test runs first, so a long string such as "99999999999" is rejected before
        // Integer.valueOf would overflow.
        if (portString.length() > 5 || Integer.valueOf(portString) > 65535 || Integer.valueOf(portString) < 1024) {
            Utils.getInstance().showMyView(this, R.string.toast_msg_port_error);
            return;
        }
        String regex = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
        Pattern pat = Pattern.compile(regex);
        Matcher mat = pat.matcher(ipString);
        if (mat.matches()) {
            // A literal address needs no lookup. The {ip, port} array is what handleMsg later
            // stores.
            Utils.getInstance().sendActionMsg(6, "域名可用", new String[]{ipString, portString});
        } else {
            validateDomain(ipString, portString);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMsg(MessageEvent messageEvent) {
        int action = messageEvent.getActionId();
        switch (action) {
            case 5:
                Utils.getInstance().showMyView(this, R.string.toast_msg_ip_error);
                break;
            case 6:
                // The event carries the address and port that were checked, so edits made while the
                // name was resolving are not stored.
                String[] checked = (String[]) messageEvent.getData();
                SharedPreferences.Editor ed = sp.edit();
                ed.putString("server_ip", checked[0]);
                ed.putString("server_port", checked[1]);
                // The protocol is not validated. It is read from the field at save time, so an
                // empty field stores an empty string.
                ed.putString("server_protocols", protocols.getText().toString().trim());
                ed.commit();
                Intent intent = new Intent(this, LoginActivity.class);
                // CLEAR_TOP brings back a LoginActivity instance already in the task and finishes
                // the activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }

    private void validateDomain(String domian, String port) {
        // InetAddress.getByName may block on a network lookup, and Android forbids network access
        // on the main thread, so the lookup runs on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InetAddress serverAddr = InetAddress.getByName(domian);
                    if (null != serverAddr) {
                        Utils.getInstance().sendActionMsg(6, "域名可用", new String[]{domian, port});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.getInstance().sendActionMsg(5, "域名不可用", null);
                }
            }
        }).start();
    }


}
