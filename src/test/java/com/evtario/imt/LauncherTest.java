package com.evtario.imt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evtario.imt.activity.ConfirmGuideActivity;
import com.evtario.imt.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: the consent screen, its agree button, and a second start that skips it. */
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

        ConfirmGuideActivity second = Robolectric.buildActivity(ConfirmGuideActivity.class).create().get();
        assertEquals(GuideActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }
}
