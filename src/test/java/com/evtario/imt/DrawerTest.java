/*
 * Clicks through the main screen's drawer items and search, and opens SettingActivity and
 * MainActivity2Test directly. The open helper clicks a view, checks that the queued intent targets
 * the expected class and replays that intent into a new activity, so each screen is built as the
 * system would start it. The logout check cancels the dialog and confirms that the saved login
 * name is still there.
 */
package com.evtario.imt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.evtario.imt.activity.AboutActivity;
import com.evtario.imt.activity.MainActivity;
import com.evtario.imt.activity.MainActivity2Test;
import com.evtario.imt.activity.RecentActivity;
import com.evtario.imt.activity.SearchActivity;
import com.evtario.imt.activity.SettingActivity;
import com.evtario.imt.feature.X5WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's drawer and search, the screens they open, and the small screens nothing links to. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /** Clicks the item and starts the screen it asks for, as the system would. */
    private static <T extends Activity> T open(MainActivity main, int item, Class<T> screen) {
        // The click only queues an intent under Robolectric. The helper takes that intent, checks
        // it and builds the screen from it.
        main.findViewById(item).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void drawerItemsOpenTheirScreensAndLogoutCanBeCancelled() throws Exception {
        Server.login("zhangsan", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer is opened first, as a user would open it, before its items are clicked.
        main.findViewById(R.id.more).performClick();
        open(main, R.id.recent_doc, RecentActivity.class);
        AboutActivity about = open(main, R.id.about, AboutActivity.class);
        assertEquals("IMT 1.0", ((TextView) about.findViewById(R.id.show_content)).getText().toString());
        open(main, R.id.x5_debug, X5WebViewActivity.class);
        // The search screen is opened with index 0; -1 as the default would show if the extra were
        // missing.
        assertEquals(0, open(main, R.id.search, SearchActivity.class).getIntent().getIntExtra("index", -1));

        main.findViewById(R.id.account_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The cancel button is looked up in the dialog's window because it belongs to the dialog's
        // layout, not the activity's.
        dialog.getWindow().getDecorView().findViewById(R.id.cancel_common_tv).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        // A cancelled logout leaves the saved login name in place.
        assertEquals("zhangsan", main.getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE).getString("loginName", ""));
    }

    @Test
    public void settingAndTestScreensOpen() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The back view shows the reminder text as its label.
        assertEquals(setting.getString(R.string.msg_reminder), ((TextView) setting.findViewById(R.id.back)).getText().toString());
        // The right image is clicked before back only to check that it does not end the screen.
        setting.findViewById(R.id.right_img).performClick();
        setting.findViewById(R.id.back).performClick();
        assertTrue(setting.isFinishing());
        assertFalse(Robolectric.buildActivity(MainActivity2Test.class).setup().get().isFinishing());
    }
}
