package com.evtario.imt;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evtario.imt.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Test helper: points the app at the started server stand-in and waits for its answers. */
final class Server {

    static void pointAppAtStandIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE).edit()
                .putString("server_protocols", "http").putString("server_ip", "127.0.0.1")
                .putString("server_port", System.getProperty("imt.port", "18080")).commit();
    }

    /**
     * Logs in through the login screen, as the app does, and waits for the main screen; its start is
     * then cleared, so that a test waiting for the next start does not take it for its own.
     */
    static void login(String name, String password) throws InterruptedException {
        pointAppAtStandIn();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.userName)).setText(name);
        ((EditText) activity.findViewById(R.id.pwd)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
        await(activity::isFinishing);
        shadowOf(activity).clearNextStartedActivities();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the app's last toast (Utils.showMyView), or "". */
    static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return "";
        }
        return text(ShadowToast.getLatestToast());
    }

    /** The text of one of the app's toasts. */
    static String text(Toast toast) {
        return ((TextView) toast.getView().findViewById(R.id.show_msg)).getText().toString();
    }

    /** Drops EventBus's default instance, whose main-thread poster an earlier test's queued post can leave stalled. */
    static void resetEventBus() throws ReflectiveOperationException {
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
