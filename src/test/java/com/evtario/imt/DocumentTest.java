/*
 * Opens documents in HandleFileActivity and checks what its reader shows, the watermark count and
 * the toasts it raises. open(Intent) closes the previous viewer, kept in the viewer field, before
 * it builds the next one, then waits until a page shows, the activity finishes or a toast appears.
 * page, text and watermarks read the result from the view tree, and recent reads the database row
 * that opening a document leaves behind. Other test classes reuse detail, page and copy, so their
 * signatures are shared.
 */
package com.evtario.imt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtario.imt.activity.HandleFileActivity;
import com.evtario.imt.activity.LoginActivity;
import com.evtario.imt.activity.ProcessDetailActivity;
import com.evtario.imt.activity.RecentActivity;
import com.evtario.imt.mvp.model.Document;
import com.evtario.imt.mvp.model.DocumentDao;
import com.evtario.imt.util.MyApplication;
import com.evtario.imt.util.WatermarkConfig;
import com.evtario.imt.view.PullLoadMoreRecyclerView;
import com.evtario.imt.view.RotateTextView;
import com.tencent.smtt.sdk.TbsReaderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** Opening documents: attachments, plain, 820, 900 and permission-wrapped files that the stand-ins made. */
@RunWith(RobolectricTestRunner.class)
public class DocumentTest {

    /**
     * The logged-in user's preferences, which tests edit to change the keys, the server port or
     * the login time.
     */
    private SharedPreferences user;
    /**
     * The controller of the last viewer opened, so that the next open can close it first.
     */
    private ActivityController<HandleFileActivity> viewer;

    @Before
    public void logIn() throws Exception {
        Server.resetEventBus();
        Server.login("zhangsan", "123456");
        user = RuntimeEnvironment.getApplication().getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE);
    }

    /** Opens one of the stand-in server's files in HandleFileActivity. */
    private HandleFileActivity open(String name) throws InterruptedException {
        // The path points into target/stub-data, and the name is passed separately as the viewer
        // expects.
        return open(new Intent(RuntimeEnvironment.getApplication(), HandleFileActivity.class)
                .putExtra("filePath", new File("target/stub-data", name).getAbsolutePath()).putExtra("fileName", name));
    }

    /** Leaves the last viewer, as the back key does, starts HandleFileActivity and waits for the document to show, fail or close. */
    private HandleFileActivity open(Intent intent) throws InterruptedException {
        // The previous viewer is taken through pause, stop and destroy, as the back key does, so
        // only one viewer is ever live and anything it keeps open is released.
        if (viewer != null) {
            viewer.pause().stop().destroy();
        }
        // Cleared so that the toast-count exit in the wait below is not met by an earlier test's
        // toast.
        ShadowToast.reset();
        viewer = Robolectric.buildActivity(HandleFileActivity.class, intent).setup();
        HandleFileActivity activity = viewer.get();
        // Any of the three outcomes ends the wait, so callers must check which one happened.
        Server.await(() -> page(activity).length() > 0 || activity.isFinishing() || ShadowToast.shownToastCount() > 0);
        return activity;
    }

    /** The document's text below the name that the reader shows first. */
    private static String text(HandleFileActivity activity) {
        // Drops the first line, the file name: "plan.txt\nplan" becomes "plan". A page with no
        // newline comes back whole, since indexOf gives -1.
        return page(activity).substring(page(activity).indexOf('\n') + 1);
    }

    /** What the reader shows, or "". */
    static String page(HandleFileActivity activity) {
        ViewGroup root = activity.findViewById(R.id.fl_container);
        for (int i = 0; i < root.getChildCount(); i++) {
            // Only a reader view that already has a child counts as shown. Its first child is read
            // as a TextView.
            if (root.getChildAt(i) instanceof TbsReaderView && ((ViewGroup) root.getChildAt(i)).getChildCount() > 0) {
                return ((TextView) ((ViewGroup) root.getChildAt(i)).getChildAt(0)).getText().toString();
            }
        }
        return "";
    }

    static int watermarks(View view) {
        // Counts every RotateTextView in the subtree, this view included, by recursing through
        // each ViewGroup.
        int count = view instanceof RotateTextView ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += watermarks(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    /** A copy of one of the stand-in server's files in the app's files, which deleting a recent row may remove. */
    static File copy(String name) throws IOException {
        File copy = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // Files.copy fails if the target already exists, so each name can be copied only once per
        // files directory.
        Files.copy(new File("target/stub-data", name).toPath(), copy.toPath());
        return copy;
    }

    static Document recent(String name) {
        // unique() expects at most one matching row, so each test opens a given name only once per
        // user.
        return MyApplication.getDaoInstance().getDocumentDao().queryBuilder().where(DocumentDao.Properties.FileName.eq(name)).unique();
    }

    /** A workflow's detail screen, once its attachments are listed and laid out. */
    static ActivityController<ProcessDetailActivity> detail(String flowId, int attachments) throws InterruptedException {
        // The detail screen reads its flow from a Serializable map. Type 1 and flowType 1 are the
        // values these flows are opened with.
        Map<String, Object> item = new HashMap<>();
        item.put("flowId", flowId);
        item.put("type", 1);
        item.put("flowType", 1);
        ActivityController<ProcessDetailActivity> controller = Robolectric.buildActivity(ProcessDetailActivity.class,
                new Intent().putExtra("item", (Serializable) item)).setup();
        RecyclerView files = controller.get().findViewById(R.id.file_list);
        // Attachments load in the background, so the test waits until the expected count is listed
        // before laying out rows for clicks.
        Server.await(() -> files.getAdapter() != null && files.getAdapter().getItemCount() == attachments);
        files.measure(0, 0);
        files.layout(0, 0, 1000, 2000);
        return controller;
    }

    @Test
    public void anAttachmentDownloadsOpensAndOpensFromItsCachedCopy() throws Exception {
        ActivityController<ProcessDetailActivity> controller = detail("1001", 6);
        ProcessDetailActivity detail = controller.get();
        RecyclerView files = detail.findViewById(R.id.file_list);

        files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.file_item_linear).performClick();
        // The progress dialog is already showing right after the click, before the download ends.
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the download's progress
        Server.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals("季度报告\nquarterly report", text(open(started)));

        // A second click on the same attachment starts the viewer on the same path, so the cached
        // copy is reused instead of downloaded again.
        files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.file_item_linear).performClick();
        assertEquals(started.getStringExtra("filePath"), shadowOf(detail).getNextStartedActivity().getStringExtra("filePath"));

        // Pausing and stopping the detail screen shows that its toasts and dialogs still work
        // while it is covered.
        controller.pause().stop(); // as when the viewer covers it
        files.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.file_item_linear).performClick();
        assertEquals(detail.getString(R.string.toast_msg_unknown_file_type), Server.toast());
        Dialog refused = ShadowDialog.getLatestDialog();
        // The unknown-type row is refused with a toast, and its dialog is not left showing.
        assertFalse(refused.isShowing());
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE));
        // With no active network, the next download is refused before it starts.
        network.setActiveNetworkInfo(null);
        files.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.file_item_linear).performClick();
        Dialog offline = ShadowDialog.getLatestDialog();
        // Each click builds a new dialog, so a refused one does not block later downloads.
        assertNotSame(refused, offline); // a new download may start
        assertFalse(offline.isShowing());
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // Port 1 has no listener, so the download starts, fails, and its dialog must close by
        // itself.
        user.edit().putString("server_port", "1").commit(); // a server that does not answer
        files.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.file_item_linear).performClick();
        assertNotSame(offline, ShadowDialog.getLatestDialog());
        Server.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void plainAnd820FilesOpenWithTheLoginsKeysAndWatermark() throws Exception {
        // Reset so that the watermark comes only from what this login and document provide.
        WatermarkConfig.getInstance().setWatermarkStatus(0); // as in a new process, before any document
        HandleFileActivity report = open("report.txt");
        assertEquals("report.txt\n季度报告\nquarterly report", page(report));
        // The count must be the same after the activity restarts, so returning to the screen does
        // not add watermarks a second time.
        assertEquals(4, watermarks(report.findViewById(R.id.frame)));
        viewer.pause().stop().restart().start().resume(); // the user leaves and comes back
        assertEquals(4, watermarks(report.findViewById(R.id.frame)));

        // The document was encrypted with another account's key, which the logged-in user holds
        // among its multiKeys.
        assertEquals("budget.txt\n预算\nbudget", page(open("budget.txt"))); // lisi's key, one of the multiKeys

        // Without multiKeys, that document cannot be decrypted, and the watermark setting is
        // switched off.
        user.edit().remove("multiKeys").putString("waterMark", "{\"watermarkStatus\":\"0\"}").commit();
        HandleFileActivity budget = open("budget.txt");
        assertEquals(budget.getString(R.string.toast_msg_file_decrypt_fail), ShadowToast.getTextOfLatestToast());
        assertEquals("", page(budget));
        // A document that fails to decrypt shows no page and no watermark.
        assertEquals(0, watermarks(budget.findViewById(R.id.frame)));
    }

    @Test
    public void nineHundredFilesOpenWithinTheUsersSecretLevel() throws Exception {
        assertEquals("plan.txt\n计划\nplan", page(open("plan.txt")));
        // The recent-documents row is written after the page shows, so the test waits for it
        // before reading the secret level stored with it.
        Server.await(() -> recent("plan.txt") != null);
        assertEquals("秘密", recent("plan.txt").getSecretLevel());

        HandleFileActivity secret = open("secret.txt");
        // This document's level is above the user's, so it is refused with the level toast and
        // shows no page.
        assertEquals(secret.getString(R.string.toast_msg_file_level_fail), ShadowToast.getTextOfLatestToast());
        assertEquals("", page(secret));
    }

    @Test
    public void aPermissionFileIsReadOnlyAsOftenAsTheServerAllows() throws Exception {
        assertEquals("通知\nnotice", text(open("notice.txt")));
        // the read that the viewer records on the server, whose answer the presenter logs
        Server.await(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("已记录阅读")));
        HandleFileActivity again = open("notice.txt");
        // The refusal comes from the server's answer, so the test waits for the viewer to finish.
        Server.await(again::isFinishing);
        assertEquals("没有阅读权限", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
    }

    @Test
    public void openedDocumentsAreListedForTheirUserNewestFirstReopenAndDelete() throws Exception {
        // Copies in the app's files directory can be deleted through the recent list, which leaves
        // target/stub-data as it is.
        File report = copy("report.txt");
        File plan = copy("plan.txt");
        open(new Intent().putExtra("filePath", report.getPath()).putExtra("fileName", "report.txt"));
        Server.await(() -> recent("report.txt") != null);
        String opened = recent("report.txt").getTime();
        // Stored times have one-second resolution, so the test waits for the clock to pass the
        // first row's time. Without this, the later rows could have the same time and the
        // newest-first order would not show.
        Server.await(() -> !opened.equals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        // A document opened by a second account must not appear in the first account's list.
        Server.login("lisi", "654321");
        open("budget.txt");
        Server.await(() -> recent("budget.txt") != null);
        Server.login("zhangsan", "123456");
        open(new Intent().putExtra("filePath", plan.getPath()).putExtra("fileName", "plan.txt"));
        Server.await(() -> recent("plan.txt") != null);

        RecentActivity activity = Robolectric.buildActivity(RecentActivity.class).setup().get();
        RecyclerView list = ((PullLoadMoreRecyclerView) activity.findViewById(R.id.recent_list)).getRecyclerView();
        // The newest row comes first, and only the logged-in user's rows are listed.
        assertEquals("plan.txt report.txt", ArchiveTest.entries(list)); // not lisi's budget.txt
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_linear900).performClick();
        // A plain click reopens the row's file from the path it was stored with.
        assertEquals(plan.getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra("filePath"));

        View held = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_linear900);
        // Set as it is once an opened file has closed, so the row accepts input again after the
        // click above.
        MyApplication.clickable = true; // as when the opened file is closed
        Intent last = shadowOf(activity).peekNextStartedActivity();
        // Pressing, idling one second and releasing forms a long press. The default long-press
        // timeout is shorter than that, so the hold counts as a long press and not a tap.
        held.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        held.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame proves no new activity was queued by the hold.
        assertSame(last, shadowOf(activity).peekNextStartedActivity()); // held to delete, not opened
        // Confirming the delete dialog removes the list row, its database row and the copied file.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
        assertEquals("plan.txt", ArchiveTest.entries(list));
        assertNull(recent("report.txt"));
        assertFalse(report.exists());
    }

    @Test
    public void pastTheOfflinePeriodTheKeysGoAndAMissingFileCloses() throws Exception {
        HandleFileActivity missing = open("missing.txt");
        // A path with no file behind it gives the not-exist toast and closes the viewer.
        assertEquals(missing.getString(R.string.toast_msg_file_not_exist), Server.toast());
        assertTrue(missing.isFinishing());

        // Moves the last login 73 hours into the past, beyond the offline period this test expects
        // the app to allow.
        user.edit().putLong("last_login_time", System.currentTimeMillis() - 73 * 3600 * 1000L).commit();
        HandleFileActivity expired = open("report.txt");
        assertEquals(expired.getString(R.string.toast_msg_policy_expired), Server.toast());
        // Once the period has passed, the stored secret key is cleared and the user is sent to log
        // in again.
        assertEquals("", user.getString("secretKey", ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(expired).getNextStartedActivity().getComponent().getClassName());
    }
}
