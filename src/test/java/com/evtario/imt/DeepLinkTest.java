package com.evtario.imt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.evtario.imt.activity.DeepLinkOenFile;
import com.evtario.imt.activity.GuideActivity;
import com.evtario.imt.activity.HandleFileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The deep link: a complete link downloads the flow's file with progress into the reader, also after one that could not start; an incomplete one goes to the guide. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private static Intent link(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }

    private static DeepLinkOenFile open(String link) {
        return Robolectric.buildActivity(DeepLinkOenFile.class, link(link)).setup().get();
    }

    @Test
    public void aLinkDownloadsTheFileAndOpensTheViewer() throws Exception {
        Server.resetEventBus();
        Server.login("zhangsan", "123456");
        String report = "imt://openfile?flowId=1001&fileId=1001-report.txt&fileName=report.txt&fileSize=30B";
        // With the saved server address removed, the first attempt cannot start and must show the
        // empty-address toast.
        RuntimeEnvironment.getApplication().getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE).edit().remove("server_ip").commit();
        ActivityController<DeepLinkOenFile> controller = Robolectric.buildActivity(DeepLinkOenFile.class, link(report)).setup();
        DeepLinkOenFile activity = controller.get();
        assertEquals(activity.getString(R.string.toast_msg_server_address_is_empty), Server.toast());
        Server.pointAppAtStandIn();
        // newIntent hands the link to the activity that is already running instead of building a
        // new one. This checks that a link that failed once can still succeed on the same screen.
        controller.newIntent(link(report)); // the same link again, once the server is set
        Server.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Progress is checked once the viewer's intent is queued, so it shows the final value.
        assertEquals("100%", ((TextView) activity.findViewById(R.id.tvProgress)).getText().toString());
        HandleFileActivity viewer = Robolectric.buildActivity(HandleFileActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Server.await(() -> DocumentTest.page(viewer).length() > 0);
        // endsWith is used because the page starts with the file name line.
        assertTrue(DocumentTest.page(viewer).endsWith("\n季度报告\nquarterly report"));

        // The fileId is there but the flowId is missing, so the link counts as incomplete.
        DeepLinkOenFile incomplete = open("imt://openfile?fileId=1001-report.txt");
        assertEquals(GuideActivity.class.getName(), shadowOf(incomplete).getNextStartedActivity().getComponent().getClassName());
        assertTrue(incomplete.isFinishing());
    }
}
