/*
 * Runs GuideActivity until it hands over to the next screen, and checks which screen that is for
 * different saved server, login, permission and network states. route plays the user's part: it
 * waits past the fade, accepts the privacy dialog if it is showing, answers the permission request
 * with the grants the app has been given, and cancels any all-files-access settings screen. It
 * then collects every started intent and requires exactly one of them to name a screen. started
 * drains the intents queued so far, so route calls it again after the guide finishes to catch
 * later starts.
 */
package com.evtario.imt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import com.evtario.imt.activity.GuideActivity;
import com.evtario.imt.activity.LoginActivity;
import com.evtario.imt.activity.MainActivity;
import com.evtario.imt.activity.ServerConfigActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The guide after the consent screen: privacy terms once, permissions, then routing by the saved server and login. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    /**
     * The preferences the guide reads when routing, and where it records that the privacy terms
     * were read.
     */
    private final SharedPreferences sp = RuntimeEnvironment.getApplication()
            .getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        // Gives the app an external storage volume, as on a phone.
        ShadowEnvironment.addExternalDir("sdcard"); // a phone's storage volume
    }

    /** Starts the guide, lets its two-second fade end and waits until it has moved on. */
    private String route() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Three seconds covers the two-second fade with time to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The privacy dialog appears only until its terms are accepted, so later runs of route may
        // find none.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.confirm_tv).performClick();
        }
        PermissionsRequest request = shadowOf(guide).getLastRequestedPermission();
        if (request != null) { // answered as the system would, with the app's grants
            // Each requested permission is answered with its current grant state, so a test
            // controls the outcome only by what it granted beforehand.
            guide.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    Arrays.stream(request.requestedPermissions).mapToInt(guide::checkSelfPermission).toArray());
        }
        List<Intent> started = started(guide);
        for (Intent intent : started) {
            // This settings intent has an action and no component. It gets a cancel result so the
            // guide continues as if the user came back without granting access.
            if (Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION.equals(intent.getAction())) { // which the user leaves again
                shadowOf(guide).receiveResult(intent, Activity.RESULT_CANCELED, null);
            }
        }
        // The guide may move on only after these answers, so the test waits for it to finish
        // before draining once more.
        Server.await(guide::isFinishing);
        started.addAll(started(guide));
        // Intents with no component, such as the settings one, are not screens and are left out.
        List<String> screens = started.stream().filter(intent -> intent.getComponent() != null)
                .map(intent -> intent.getComponent().getClassName()).collect(Collectors.toList());
        // Exactly one screen must be started, so the guide must not route twice.
        assertEquals(1, screens.size()); // moved on once
        return screens.get(0);
    }

    private static List<Intent> started(GuideActivity guide) {
        List<Intent> started = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns and gives null once the queue is
        // empty.
        for (Intent intent; (intent = shadowOf(guide).getNextStartedActivity()) != null; ) {
            started.add(intent);
        }
        return started;
    }

    @Test
    public void routesToServerSettingsLoginOrMainScreen() throws Exception {
        // All the runtime permissions the guide asks for are granted, so the permission step
        // passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // All-files access is marked as not yet allowed, so the guide opens the settings screen,
        // which route then cancels.
        shadowOf((AppOpsManager) RuntimeEnvironment.getApplication().getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(),
                AppOpsManager.MODE_ERRORED); // no all-files access yet
        // With no server saved, the guide goes to server settings, and accepting the privacy
        // dialog has been recorded.
        assertEquals(ServerConfigActivity.class.getName(), route());
        assertTrue(sp.getBoolean("isRead", false));

        Server.pointAppAtStandIn();
        // With a server but no login, it goes to login. Once a user is logged in, it goes to the
        // main screen.
        assertEquals(LoginActivity.class.getName(), route());

        Server.login("zhangsan", "123456");
        assertEquals(MainActivity.class.getName(), route());
    }

    @Test
    public void deniedPermissionsAndNoNetworkAreToldAndLeadToLogin() throws Exception {
        Server.login("zhangsan", "123456");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(LoginActivity.class.getName(), route());
        List<String> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .map(Server::text).collect(Collectors.toList());
        // The network toast comes before the permission toast, and the list holds only these two.
        assertEquals(Arrays.asList(RuntimeEnvironment.getApplication().getString(R.string.toast_msg_network_unavailabe),
                RuntimeEnvironment.getApplication().getString(R.string.toast_msg_permission_not_granted)), toasts);
    }
}
