/*
 * Drives ZipHandleFileActivity under Robolectric with archives read from target/stub-data or built
 * during the test, then checks the names its list shows and the intents its clicks start. unpack
 * starts the activity on a path extra, list reaches the inner RecyclerView, and entries lays that
 * out and joins the row names into one space-separated string for each check. Every test logs in
 * first through logIn, because handling a protected archive depends on the logged-in user. The RAR
 * input is written byte by byte by rar and block, and the 7z input is written with Commons
 * Compress.
 */
package com.evtario.imt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtario.imt.activity.HandleFileActivity;
import com.evtario.imt.activity.ProcessDetailActivity;
import com.evtario.imt.activity.ZipHandleFileActivity;
import com.evtario.imt.view.PullLoadMoreRecyclerView;

import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.CRC32;

/** Archives: decrypted when protected, unpacked and listed by ZipHandleFileActivity, their entries opened. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveTest {

    @Before
    public void logIn() throws Exception {
        // The event bus is reset before each fresh login so that each test starts from the same
        // logged-in state.
        Server.resetEventBus();
        Server.login("zhangsan", "123456");
    }

    /** ZipHandleFileActivity on the archive, as an attachment or a recent row starts it. */
    private static ZipHandleFileActivity unpack(File archive) {
        // The toast log is cleared here so that toast checks after this call see only the toasts
        // raised for this archive.
        ShadowToast.reset();
        // setup() runs create, start and resume, and the tests read the list straight after this
        // returns without waiting.
        return Robolectric.buildActivity(ZipHandleFileActivity.class, new Intent().putExtra("dfilePath", archive.getAbsolutePath())).setup().get();
    }

    /** The listed entries' names, the rows laid out so that they can be clicked. */
    static String entries(RecyclerView list) {
        // A RecyclerView that was never attached has no view holders until it is measured and laid
        // out. Without these two calls, findViewHolderForAdapterPosition returns null and the
        // click or read fails. The 1000x2000 box is tall enough for the few rows these tests list.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        StringBuilder names = new StringBuilder();
        // When there is no adapter, the loop runs zero times and the result is the empty string.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            names.append(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.fileName)).getText()).append(' ');
        }
        // Each name is followed by a space, so two rows give "a b " and trim turns it into "a b".
        return names.toString().trim();
    }

    private static RecyclerView list(ZipHandleFileActivity activity) {
        return ((PullLoadMoreRecyclerView) activity.findViewById(R.id.zip_recent_list)).getRecyclerView();
    }

    @Test
    public void anArchiveAttachmentUnpacksAndAnEntryOpens() throws Exception {
        // The first attachment of this flow is the archive, so clicking row 0 leads to
        // ZipHandleFileActivity.
        ProcessDetailActivity detail = DocumentTest.detail("1002", 4).get();
        RecyclerView files = detail.findViewById(R.id.file_list);
        files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.file_item_linear).performClick();
        // The click starts a download, and the next activity is only queued once it ends, so the
        // test waits for that intent.
        Server.await(() -> shadowOf(detail).peekNextStartedActivity() != null);

        // The queued intent is replayed into a new activity, as the system would do.
        ZipHandleFileActivity zip = Robolectric.buildActivity(ZipHandleFileActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("/drawings/plan.txt", entries(list(zip)));
        // Clicking an entry starts the viewer with only the entry's own name ("plan.txt"), not its
        // "/drawings/" prefix.
        list(zip).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_linear900).performClick();
        Intent entry = shadowOf(zip).getNextStartedActivity();
        assertEquals("plan.txt", entry.getStringExtra("fileName"));
        HandleFileActivity viewer = Robolectric.buildActivity(HandleFileActivity.class, entry).setup().get();
        Server.await(() -> DocumentTest.page(viewer).length() > 0);
        // The reader shows the file name on the first line and the content below it.
        assertEquals("plan.txt\nplan", DocumentTest.page(viewer));
    }

    @Test
    public void aProtectedArchiveIsDecryptedFirstWithinTheUsersLevel() throws Exception {
        // Both protected archives are within the logged-in user's level, so each one unpacks and
        // lists its single entry.
        assertEquals("/sealed/minutes.txt", entries(list(unpack(new File("target/stub-data/sealed.zip")))));
        assertEquals("/ledger/2026.txt", entries(list(unpack(new File("target/stub-data/ledger.zip")))));

        ZipHandleFileActivity classified = unpack(new File("target/stub-data/classified.zip"));
        // The level refusal is shown first and the general unpack failure last, so both the shown
        // set and the latest toast are checked.
        assertTrue(ShadowToast.showedToast(classified.getString(R.string.toast_msg_file_level_fail)));
        assertEquals("文件解压失败！", ShadowToast.getTextOfLatestToast()); // and no list of the locked archive itself
        // The refused archive gets no adapter at all, not an empty one.
        assertNull(list(classified).getAdapter());
    }

    @Test
    public void rarAnd7zArchivesUnpackAndANestedArchiveOpensAsAnArchive() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File rar = new File(dir, "scans.rar");
        // The app's files directory is writable under Robolectric, so generated archives go there
        // instead of target/stub-data.
        Files.write(rar.toPath(), rar("scan.txt", "scan\n".getBytes(StandardCharsets.UTF_8)));
        assertEquals("/scan.txt", entries(list(unpack(rar))));

        File sevenZ = new File(dir, "bundle.7z");
        // createArchiveEntry takes the RAR file only for its metadata and stores it under the
        // given name. The bytes come from the write call that follows.
        try (SevenZOutputFile out = new SevenZOutputFile(sevenZ)) {
            out.putArchiveEntry(out.createArchiveEntry(rar, "bundle/scans.rar"));
            out.write(Files.readAllBytes(rar.toPath()));
            out.closeArchiveEntry();
        }
        ZipHandleFileActivity bundle = unpack(sevenZ);
        assertEquals("/bundle/scans.rar", entries(list(bundle)));
        // The listed entry is itself an archive, so the click opens another ZipHandleFileActivity
        // on the extracted file instead of the viewer.
        list(bundle).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_linear900).performClick();
        Intent nested = shadowOf(bundle).getNextStartedActivity();
        assertEquals(ZipHandleFileActivity.class.getName(), nested.getComponent().getClassName());
        assertTrue(nested.getStringExtra("dfilePath").endsWith("/bundle/scans.rar"));
    }

    /** Another app's files, offered by content URI as a file manager offers them, with no file path. */
    public static class SharedFiles extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }
        /**
         * Serves the file of the same last-segment name from target/stub-data, read-only, as the
         * bytes behind the URI.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File("target/stub-data", uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        /**
         * Every URI is typed as a zip. The write operations below do nothing, because the app only
         * reads here.
         */
        @Override public String getType(Uri uri) { return "application/zip"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aZipThatAnotherAppViewsIsCopiedAndOpensHere() throws Exception {
        // Registers the provider under the authority used in the URI below.
        Robolectric.setupContentProvider(SharedFiles.class, "files.example");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://files.example/shared/drawings.zip"), "application/zip");
        // The component is resolved through the manifest's intent filters, as a chooser would. The
        // assertion that follows proves the ACTION_VIEW zip filter belongs to
        // ZipHandleFileActivity.
        view.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.getComponentName());
        assertEquals(ZipHandleFileActivity.class.getName(), view.getComponent().getClassName());
        // The list appears even though the intent carries no file path, so the content had to be
        // read through the provider.
        assertEquals("/drawings/plan.txt", entries(list(Robolectric.buildActivity(ZipHandleFileActivity.class, view).setup().get())));
    }

    @Test
    public void aDocumentGoesOnToTheViewerAndAnUnknownTypeIsRefused() throws Exception {
        // A plain document passed to the archive screen is forwarded to HandleFileActivity under
        // its own name.
        ZipHandleFileActivity report = unpack(new File("target/stub-data/report.txt"));
        Intent started = shadowOf(report).getNextStartedActivity();
        assertEquals(HandleFileActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("report.txt", started.getStringExtra("fileName"));

        unpack(new File("target/stub-data/data.xyz"));
        // An extension the app does not know ends with the unsupported-type toast.
        assertEquals("不支持的文件类型！", ShadowToast.getTextOfLatestToast());
    }

    /** A RAR 4 archive holding one stored file (no served package writes RAR). */
    private static byte[] rar(String name, byte[] content) {
        // The stored file's CRC-32 goes into its header, so a reader can check the content after
        // extracting it.
        CRC32 crc = new CRC32();
        crc.update(content);
        byte[] fileName = name.getBytes(StandardCharsets.US_ASCII);
        // This is the RAR 4 file header after its 7 common bytes: packed and unpacked size (both
        // the content length, since it is stored), host OS 3, file CRC, time 0, version 20, method
        // 0x30 (store), name length, attributes 0, then the name. That adds up to 25 bytes plus
        // the name; "scan.txt" gives 33.
        ByteBuffer file = ByteBuffer.allocate(25 + fileName.length).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(content.length).putInt(content.length).put((byte) 3).putInt((int) crc.getValue()).putInt(0)
                .put((byte) 20).put((byte) 0x30).putShort((short) fileName.length).putInt(0).put(fileName);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // RAR 4 marker block, which every RAR 4 archive begins with.
        out.writeBytes(new byte[]{'R', 'a', 'r', '!', 0x1a, 7, 0});
        // Main archive header with its 6 reserved bytes, 13 bytes in all.
        block(out, 0x73, 0, new byte[6]);
        // Flag 0x8000 marks a block followed by data whose size is in the header, here the packed
        // size. The stored content is written straight after the header.
        block(out, 0x74, 0x8000, file.array());
        out.writeBytes(content);
        // End-of-archive block with no extra fields.
        block(out, 0x7b, 0x4000, new byte[0]);
        return out.toByteArray();
    }

    /** One RAR block: its CRC, type, flags and size, then the rest of its header. */
    private static void block(ByteArrayOutputStream out, int type, int flags, byte[] rest) {
        // Type (1 byte), flags (2) and size (2) make 5 bytes plus the rest. The recorded size adds
        // the 2 CRC bytes, so a 6-byte rest gives 13.
        byte[] head = ByteBuffer.allocate(5 + rest.length).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) type).putShort((short) flags).putShort((short) (7 + rest.length)).put(rest).array();
        CRC32 crc = new CRC32();
        crc.update(head);
        // The header CRC is the low 16 bits of the CRC-32 of everything after it, written
        // little-endian. write(int) keeps only the low byte, so this line and the shifted one
        // below give bytes 0 and 1.
        out.write((int) crc.getValue());
        out.write((int) crc.getValue() >> 8);
        out.writeBytes(head);
    }
}
