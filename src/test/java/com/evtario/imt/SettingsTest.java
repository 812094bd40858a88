/*
 * Checks the server settings screen and the language screen against the shared_pre_user_info
 * preferences. The first test fills in protocol, IP and port and clicks the save icon for each bad
 * case, reading the toast each time. It then saves a good set, expects it stored and LoginActivity
 * started, and reopens the settings through the login screen's link to see the values shown again.
 * The second test picks each language from 3 down to 0 under an en-US locale, checking the saved
 * index and MainActivity's label in that language.
 */
package com.evtario.imt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.evtario.imt.activity.LanguageActivity;
import com.evtario.imt.activity.LoginActivity;
import com.evtario.imt.activity.MainActivity;
import com.evtario.imt.activity.ServerConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The server settings screen's checks and save, and the language screen's choices. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final SharedPreferences sp = RuntimeEnvironment.getApplication()
            .getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE);

    private static void save(ServerConfigActivity activity, String protocol, String ip, String port) {
        ((EditText) activity.findViewById(R.id.protocols)).setText(protocol);
        ((EditText) activity.findViewById(R.id.ip)).setText(ip);
        ((EditText) activity.findViewById(R.id.port)).setText(port);
        activity.findViewById(R.id.right_img).performClick();
    }

    private static String text(ServerConfigActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void serverSettingsAreCheckedSavedAndShownAgain() throws Exception {
        // This test waits for an asynchronous toast, so the default EventBus is dropped first in
        // case an earlier test left its main-thread poster stalled.
        Server.resetEventBus();
        ServerConfigActivity activity = Robolectric.buildActivity(ServerConfigActivity.class).setup().get();
        // With nothing saved yet, the protocol field is expected to start as https.
        assertEquals("https", text(activity, R.id.protocols));
        save(activity, "http", "", "18080");
        assertEquals(activity.getString(R.string.toast_msg_ip_is_empty), Server.toast());
        save(activity, "http", "127.0.0.1", "");
        assertEquals(activity.getString(R.string.toast_msg_port_is_empty), Server.toast());
        save(activity, "http", "127.0.0.1", "80");
        // 80 is refused with the port-error toast although the field is not empty, while 18080 is
        // accepted below.
        assertEquals(activity.getString(R.string.toast_msg_port_error), Server.toast());
        // The unclosed bracket is the only bad case whose toast comes later, so it is awaited; the
        // empty server_ip shows that none of the refused values was saved.
        save(activity, "http", "[::1", "18080");
        Server.await(() -> Server.toast().equals(activity.getString(R.string.toast_msg_ip_error)));
        assertEquals(activity.getString(R.string.toast_msg_ip_error), Server.toast());
        assertEquals("", sp.getString("server_ip", ""));

        save(activity, "http", "127.0.0.1", "18080");
        assertEquals("127.0.0.1", sp.getString("server_ip", ""));
        assertEquals("18080", sp.getString("server_port", ""));
        assertEquals("http", sp.getString("server_protocols", ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.server_config).performClick();
        Intent again = shadowOf(login).getNextStartedActivity();
        // The intent that the login link started is passed on, so the settings screen is built as
        // the app opens it.
        ServerConfigActivity shown = Robolectric.buildActivity(ServerConfigActivity.class, again).setup().get();
        assertEquals("127.0.0.1", text(shown, R.id.ip));
        assertEquals("18080", text(shown, R.id.port));
        assertEquals("http", text(shown, R.id.protocols));
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void eachLanguageIsSavedAndOpensTheMainScreenInIt() {
        Server.pointAppAtStandIn();
        String[] recentDoc = {"Recent documents", "最近文档", "最近文檔", "Recent documents"}; // following the system's English
        // Going down from 3 leaves 0, follow system, as the last saved choice, which the final
        // line expects to be checked on a fresh screen.
        for (int choice = 3; choice >= 0; choice--) {
            LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
            activity.radioGroup.getChildAt(choice).performClick();
            activity.btn_confirm.performClick();
            assertEquals(choice, sp.getInt("save_language", -1));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            assertEquals(recentDoc[choice], ((TextView) main.findViewById(R.id.recent_doc)).getText().toString());
        }
        assertTrue(Robolectric.buildActivity(LanguageActivity.class).setup().get().rb_followSystem.isChecked());
    }
}
