package com.evtario.imt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** The deep link: a complete link downloads the flow's file with progress into the reader, an incomplete one goes to the guide. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private static DeepLinkOenFile open(String link) {
        return Robolectric.buildActivity(DeepLinkOenFile.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
    }

    @Test
    public void aLinkDownloadsTheFileAndOpensTheViewer() throws Exception {
        Server.resetEventBus();
        Server.login("zhangsan", "123456");
        DeepLinkOenFile activity = open("imt://openfile?flowId=1001&fileId=1001-report.txt&fileName=report.txt&fileSize=30B");
        Server.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("100%", ((TextView) activity.findViewById(R.id.tvProgress)).getText().toString());
        HandleFileActivity viewer = Robolectric.buildActivity(HandleFileActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Server.await(() -> DocumentTest.page(viewer).length() > 0);
        assertTrue(DocumentTest.page(viewer).endsWith("\n季度报告\nquarterly report"));

        DeepLinkOenFile incomplete = open("imt://openfile?fileId=1001-report.txt");
        assertEquals(GuideActivity.class.getName(), shadowOf(incomplete).getNextStartedActivity().getComponent().getClassName());
        assertTrue(incomplete.isFinishing());
    }
}
