/*
 * Runs the main screen, a workflow's detail and approval, the pending-count job, logout and search
 * against ImtServer's seeded flows, with each test logging in through Server.login first. list
 * unwraps a PullLoadMoreRecyclerView to its RecyclerView, and rows gives its item count so that
 * awaits can poll until the server's answer has filled it. The tests open a pending row and
 * approve lisi's pending flow, then see it move to the processed tab. They also check that the
 * lists stay on page 1 when offline or unanswered, and they search by keyword.
 */
package com.evtario.imt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtario.imt.activity.LoginActivity;
import com.evtario.imt.activity.MainActivity;
import com.evtario.imt.activity.ProcessDetailActivity;
import com.evtario.imt.activity.SearchActivity;
import com.evtario.imt.service.JobSchedulerService;
import com.evtario.imt.util.MyApplication;
import com.evtario.imt.view.PullLoadMoreRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

/** The main screen's lists, a workflow's detail and approval, the pending count, and logout. */
@RunWith(RobolectricTestRunner.class)
public class WorkflowTest {

    private static RecyclerView list(MainActivity activity, int id) {
        return ((PullLoadMoreRecyclerView) activity.findViewById(id)).getRecyclerView();
    }

    private static int rows(RecyclerView list) {
        // -1 marks a list that has no adapter yet, so waiting or asserting on 0 cannot pass before
        // the list is set up.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void mainScreenListsTheTabsAndOpensAWorkflow() throws Exception {
        Server.login("zhangsan", "123456");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView pending = list(activity, R.id.pullLoadMoreRecyclerView1);
        RecyclerView mine = list(activity, R.id.pullLoadMoreRecyclerView3);
        // In ImtServer's seed, zhangsan approves the pending flows 1001 and 1002 and applied for
        // 1003. So pending (type 1) gives 2 rows, processed (type 2) gives 0 and the applicant
        // list gives 1.
        Server.await(() -> rows(pending) == 2 && rows(mine) == 1);
        assertEquals(2, rows(pending));
        assertEquals(1, rows(mine));
        // Read without waiting: 0 rather than -1 means this list's adapter is already set.
        assertEquals(0, rows(list(activity, R.id.pullLoadMoreRecyclerView2)));
        JobScheduler scheduler = (JobScheduler) activity.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(1, scheduler.getAllPendingJobs().size());

        // RecyclerView has no view holder for a row until it is laid out, so measure and layout
        // give it a 1000 by 2000 area before row 0 is clicked.
        pending.measure(0, 0);
        pending.layout(0, 0, 1000, 2000);
        pending.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProcessDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void approvingEndsThePendingCountAndLogoutEndsTheSession() throws Exception {
        MyApplication.flowclickable = true; // as at a fresh start: the other test left a click open
        Server.login("lisi", "654321");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // onStartJob is called directly with null parameters. lisi approves only flow 1003 in the
        // seed, so the pending count is 1 and the notification text is expected to contain it.
        Robolectric.setupService(JobSchedulerService.class).onStartJob(null);
        Server.await(() -> shadowOf(notifications).size() == 1);
        assertTrue(shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString().contains("1"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView pending = list(main, R.id.pullLoadMoreRecyclerView1);
        Server.await(() -> rows(pending) == 1);
        pending.measure(0, 0);
        pending.layout(0, 0, 1000, 2000);
        pending.findViewHolderForAdapterPosition(0).itemView.performClick();
        ProcessDetailActivity detail = Robolectric.buildActivity(ProcessDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView reason = detail.findViewById(R.id.application_reason);
        // The detail loads asynchronously; 出差离线办公 is flow 1003's reason, and 72小时 matches the
        // detail's offLineTime of 72.
        Server.await(() -> reason.getText().length() > 0);
        assertEquals("出差离线办公", reason.getText().toString());
        assertEquals("72小时", ((TextView) detail.findViewById(R.id.application_time_length)).getText().toString());
        ((EditText) detail.findViewById(R.id.approval_opinions_edit)).setText("同意出差");
        // ImtServer marks an accepted submit as processed and appends the approval; the detail
        // screen is then expected to finish.
        detail.findViewById(R.id.agree_btn).performClick();
        Server.await(detail::isFinishing);
        assertTrue(detail.isFinishing());

        // A fresh main screen loads again: flow 1003 now shows under processed, and the pending
        // list is empty.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView processed = list(again, R.id.pullLoadMoreRecyclerView2);
        Server.await(() -> rows(processed) == 1);
        assertEquals(0, rows(list(again, R.id.pullLoadMoreRecyclerView1)));

        again.findViewById(R.id.account_logout).performClick();
        // The logout click opens a confirmation dialog, whose confirm_tv is clicked through the
        // latest dialog's window.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.confirm_tv).performClick();
        Server.await(again::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // Logout is expected to clear the loginName that Server.login stored.
        assertEquals("", again.getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE).getString("loginName", ""));
    }

    @Test
    public void offlineOrFailingTheListsStopLoadingAndKeepTheirPage() throws Exception {
        Server.login("zhangsan", "123456");
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the tabs' first loads; while offline, no loading dialog may stay shown and
        // no list may stay refreshing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        for (int id : new int[]{R.id.pullLoadMoreRecyclerView1, R.id.pullLoadMoreRecyclerView2, R.id.pullLoadMoreRecyclerView3}) {
            assertFalse(((SwipeRefreshLayout) list(main, id).getParent()).isRefreshing());
        }
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        // pageIndex is read by reflection from every fragment of the main screen, and each is
        // expected to be 1.
        BooleanSupplier firstPage = () -> tabs.stream().allMatch(tab -> (int) ReflectionHelpers.getField(tab, "pageIndex") == 1);
        tabs.forEach(tab -> ((PullLoadMoreRecyclerView.PullLoadMoreListener) tab).onLoadMore()); // pushed up
        assertTrue(firstPage.getAsBoolean()); // asked again when online

        main.getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE).edit().putString("server_port", "1").commit(); // a server that does not answer
        // Back on Wi-Fi, the load-more requests now go to port 1 and fail; once they are handled,
        // each tab is expected to be on page 1.
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        tabs.forEach(tab -> ((PullLoadMoreRecyclerView.PullLoadMoreListener) tab).onLoadMore());
        Server.await(firstPage);
        assertTrue(firstPage.getAsBoolean());
    }

    @Test
    public void searchFindsThePendingWorkflowsByKeyword() throws Exception {
        Server.login("zhangsan", "123456");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText keywords = search.findViewById(R.id.search_edit);
        keywords.setText("图纸");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = ((PullLoadMoreRecyclerView) search.findViewById(R.id.search_list)).getRecyclerView();
        // Of the seeded flows, only 1002 has 图纸 in its text, in the reason 图纸转换, so one row is
        // expected.
        Server.await(() -> rows(found) == 1);
        assertEquals(1, rows(found));

        // While offline, a pull-down refresh is expected to clear the spinner set by hand below
        // without loading.
        shadowOf((ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SwipeRefreshLayout pull = (SwipeRefreshLayout) found.getParent();
        pull.setRefreshing(true); // pulled down
        search.onRefresh();
        assertFalse(pull.isRefreshing());
    }
}
