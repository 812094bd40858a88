/*
 * Before each test, drops EventBus's default instance and logs zhangsan in through the login
 * screen. The first test opens ShowOfficeFileActivity on a copy of report.txt and waits for the
 * server's read record and the recent-document entry. It then replays the intent that screen
 * started into PreviewActivity and checks the reader's text and the watermark count across pause
 * and resume of both screens. It also checks that destroying the preview empties the reader. The
 * second test writes a PNG into the files dir and checks that ShowImgActivity shows it.
 */
package com.evtario.imt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtario.imt.activity.PreviewActivity;
import com.evtario.imt.activity.ShowImgActivity;
import com.evtario.imt.activity.ShowOfficeFileActivity;
import com.evtario.imt.util.WatermarkConfig;
import com.tencent.smtt.sdk.TbsReaderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** ShowOfficeFileActivity hands a document to PreviewActivity; ShowImgActivity shows an image. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    @Before
    public void logIn() throws Exception {
        // Dropped before logging in, so that a poster left stalled by an earlier test cannot hold
        // back this test's events.
        Server.resetEventBus();
        Server.login("zhangsan", "123456");
    }

    @Test
    public void anOfficeFileIsRecordedAndPreviewedUnderTheWatermark() throws Exception {
        File report = DocumentTest.copy("report.txt");
        WatermarkConfig.getInstance().setWatermarkStatus(0); // as in a new process, before any document
        ActivityController<ShowOfficeFileActivity> controller = Robolectric.buildActivity(ShowOfficeFileActivity.class, new Intent()
                .putExtra("filePath", report.getPath()).putExtra("srcFile", report.getPath()).putExtra("fileName", "report.txt")
                .putExtra("fileId", "1001-report.txt").putExtra("loginName", "zhangsan").putExtra("docSecretLevelName", "秘密")).setup();
        ShowOfficeFileActivity office = controller.get();
        // 已记录阅读 is ImtServer's updatePermission reply. The seed gives zhangsan|1001-report.txt 3
        // reads, because zhangsan approves flow 1001, and each such answer uses one of them.
        BooleanSupplier readRecorded = () -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("已记录阅读"));
        Server.await(readRecorded); // the server's answer, which the presenter logs
        assertTrue(readRecorded.getAsBoolean());
        Server.await(() -> DocumentTest.recent("report.txt") != null);
        assertEquals(report.getPath(), DocumentTest.recent("report.txt").getFilePath());
        assertEquals("秘密", DocumentTest.recent("report.txt").getSecretLevel());

        ActivityController<PreviewActivity> preview = Robolectric.buildActivity(PreviewActivity.class, shadowOf(office).getNextStartedActivity()).setup();
        ViewGroup container = preview.get().findViewById(R.id.container);
        TbsReaderView reader = (TbsReaderView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertEquals("report.txt\n季度报告\nquarterly report", ((TextView) reader.getChildAt(0)).getText().toString());
        // 4 matches the gridNum of 4 in the login answer. Repeating the count after each pause and
        // resume shows that the watermark is neither lost nor added twice.
        assertEquals(4, DocumentTest.watermarks(container));
        preview.pause().stop().restart().start().resume(); // the user leaves and comes back
        assertEquals(4, DocumentTest.watermarks(container));
        controller.pause().stop().restart().start().resume(); // back from the preview
        assertEquals(4, DocumentTest.watermarks(office.findViewById(R.id.fl_container)));

        preview.pause().stop().destroy();
        // Destroying the preview is expected to release the reader, leaving it with no child
        // views.
        assertEquals(0, reader.getChildCount());
    }

    @Test
    public void anImageIsShown() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "scan.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Only the width is checked, against the 40 written here; the height of 30 is not
            // asserted.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShowImgActivity activity = Robolectric.buildActivity(ShowImgActivity.class, new Intent().putExtra("imgSrc", png.getPath())).setup().get();
        BitmapDrawable image = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.show_imageview)).getDrawable();
        assertNotNull(image);
        assertEquals(40, image.getBitmap().getWidth());
    }
}
