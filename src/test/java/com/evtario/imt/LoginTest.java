/*
 * Types a name and password into LoginActivity, clicks login and checks the outcome, after setUp
 * points the app's server settings at 127.0.0.1. The success test expects the main screen to
 * start, the login answer's fields to be stored in shared_pre_user_info, and the remembered
 * password to refill a new screen until the remember box is cleared. The refusal test covers the
 * two empty-field toasts, the server's wrong-password message and the connect-error toast.
 */
package com.evtario.imt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evtario.imt.activity.LoginActivity;
import com.evtario.imt.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Login against the server stand-in, and the checks before and after the request. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        Server.pointAppAtStandIn();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void login(String name, String password) {
        ((EditText) activity.findViewById(R.id.userName)).setText(name);
        ((EditText) activity.findViewById(R.id.pwd)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void loginSavesTheKeysAndOpensTheMainScreen() throws Exception {
        login("zhangsan", "123456");
        // The request is answered asynchronously, so Server.await idles the main looper until the
        // screen finishes, for at most ten seconds.
        Server.await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE);
        assertEquals("zhangsan", sp.getString("loginName", ""));
        // ImtServer's login answer sends realName 张三, cdgVersion 900 and secretLevel as the string
        // "2", which getInt is expected to return as 2.
        assertEquals("张三", sp.getString("realName", ""));
        assertFalse(sp.getString("secretKey", "").isEmpty());
        assertEquals("900", sp.getString("cdgVersion", ""));
        assertEquals(2, sp.getInt("secretLevel", 0));
        assertTrue(sp.getBoolean("remeberPwd", false));

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("123456", ((EditText) again.findViewById(R.id.pwd)).getText().toString());
        ((CheckBox) again.findViewById(R.id.reminder_pwd)).setChecked(false);
        // No login is clicked between these screens, so clearing the box is expected to be saved
        // on its own; the next screen then starts unchecked with an empty password.
        LoginActivity restarted = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(((CheckBox) restarted.findViewById(R.id.reminder_pwd)).isChecked());
        assertEquals("", ((EditText) restarted.findViewById(R.id.pwd)).getText().toString());
    }

    @Test
    public void emptyFieldsWrongPasswordAndNoServerAreRefused() throws Exception {
        login("", "123456");
        // Empty fields are refused before any request is sent, so the toast is read at once
        // without awaiting.
        assertEquals(activity.getString(R.string.toast_msg_userName_is_empty), Server.toast());
        login("zhangsan", "");
        assertEquals(activity.getString(R.string.toast_msg_pwd_is_empty), Server.toast());

        login("zhangsan", "wrong");
        Server.await(() -> Server.toast().equals("用户名或密码错误"));
        assertEquals("用户名或密码错误", Server.toast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With the port set to 1 no server answers, so the same valid login ends in the
        // connect-error toast.
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE)
                .edit().putString("server_port", "1").commit();
        login("zhangsan", "123456");
        Server.await(() -> Server.toast().equals(activity.getString(R.string.toast_msg_connect_error)));
        assertEquals(activity.getString(R.string.toast_msg_connect_error), Server.toast());
    }
}
