/*
 * Drives the first screens under Robolectric. The first test builds ConfirmGuideActivity, clicks
 * its agree button and expects GuideActivity to start and the consent screen to finish, then
 * builds a second consent screen and expects it to pass straight to the guide. The second test
 * writes save_language into the shared_pre_user_info preferences and rebuilds the consent screen
 * and MainActivity for each value, checking that their texts follow it: 2 gives traditional
 * Chinese and 3 gives English, although the device locale is zh-rCN.
 */
package com.evtario.imt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.evtario.imt.activity.ConfirmGuideActivity;
import com.evtario.imt.activity.GuideActivity;
import com.evtario.imt.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The start: the consent screen in the saved language, its agree button, and a second start that skips it. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void agreeingOpensTheGuideAndIsRemembered() {
        ActivityController<ConfirmGuideActivity> first = Robolectric.buildActivity(ConfirmGuideActivity.class).setup();
        ConfirmGuideActivity activity = first.get();
        assertTrue(activity.tvdialogView3.getText().length() > 0);
        activity.buttonConfirm.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Only create() runs here, so the jump to the guide is expected in onCreate, from the
        // agreement stored by the click above; Robolectric keeps preferences for the length of one
        // test.
        ConfirmGuideActivity second = Robolectric.buildActivity(ConfirmGuideActivity.class).create().get();
        assertEquals(GuideActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void theSavedLanguageShowsOnTheConsentScreenAndAfterIt() {
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE);
        // commit() writes at once, so the value is there when the next screen is created.
        sp.edit().putInt("save_language", 2).commit();
        ConfirmGuideActivity consent = Robolectric.buildActivity(ConfirmGuideActivity.class).setup().get();
        assertTrue(consent.tvdialogView3.getText().toString().contains("《隱私政策》"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("最近文檔", ((TextView) main.findViewById(R.id.recent_doc)).getText().toString());

        // Rebuilding both screens after the change shows that each reads the saved value when it
        // is created.
        sp.edit().putInt("save_language", 3).commit();
        consent = Robolectric.buildActivity(ConfirmGuideActivity.class).setup().get();
        assertTrue(consent.tvdialogView3.getText().toString().contains("Privacy Policy"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Recent documents", ((TextView) main.findViewById(R.id.recent_doc)).getText().toString());
    }
}
