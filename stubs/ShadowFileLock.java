/*
 * Stand-in for the FileLock native libraries ("filelock", "fileControllock900"), which cannot be
 * had: a Robolectric shadow of com.evtario.lib.FileLock (registered in robolectric.properties) that
 * skips its static initializer's System.loadLibrary and does the natives that Utils calls on the
 * files of LockFile's format, taking their arguments in the order Utils passes them.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.evtario.lib.FileLock", isInAndroidSdk = false)
public class ShadowFileLock {

    @Implementation
    protected static void __staticInitializer__() {
    }

    private static LockFile read(String file, String kind) {
        LockFile lock = LockFile.read(file);
        return lock != null && lock.kind.equals(kind) ? lock : null;
    }

    private static boolean write(String file, byte[] content) {
        try {
            Files.write(Paths.get(file), content);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** 1 for an 820 locked file. */
    @Implementation
    protected static int IsCDGEncryptLockFile(String file) {
        return read(file, "820") != null ? 1 : 0;
    }

    /** 1 for a 900 locked file. */
    @Implementation
    protected static int CDGIsEncryptLockFile900(String file) {
        return read(file, "900") != null ? 1 : 0;
    }

    /** 1 when the key opens the 820 file and the document is written out, else 0. */
    @Implementation
    protected static int CDGDecryptLockFile2(String file, String output, String key) {
        LockFile lock = read(file, "820");
        byte[] content = lock == null ? null : lock.open(key);
        return content != null && write(output, content) ? 1 : 0;
    }

    /** 1 when the 900 file opens with the user's own key or with the other key. */
    @Implementation
    protected static int CDGIsCanDecryptLockFile900(String file, String ownKey, String key) {
        LockFile lock = read(file, "900");
        return lock != null && (lock.open(ownKey) != null || lock.open(key) != null) ? 1 : 0;
    }

    /** The 900 file's secret level, with ret 1 when the key opens it. */
    @Implementation
    protected static String CDGShowFileInfo900(String file, String key) {
        LockFile lock = read(file, "900");
        return lock != null && lock.open(key) != null ? "{\"ret\":1,\"seclevel\":" + lock.level + "}" : "{\"ret\":0}";
    }

    /** 1 when the document is written out, 2 when the key does not open the 900 file, 0 otherwise. */
    @Implementation
    protected static int CDGDecryptLockFile900(String file, String output, String key) {
        LockFile lock = read(file, "900");
        byte[] content = lock == null ? null : lock.open(key);
        if (lock != null && content == null) {
            return 2;
        }
        return content != null && write(output, content) ? 1 : 0;
    }

    /** 0 for a permission-wrapped file, 1 for any other. */
    @Implementation
    protected static int IsCDGFile(String file) {
        return read(file, "DRM") != null ? 0 : 1;
    }

    /** Unwraps a permission-wrapped file into the output: 0 when done, 1 otherwise. */
    @Implementation
    protected static int WriteCDGFile(String file, String output) {
        LockFile lock = read(file, "DRM");
        return lock != null && write(output, lock.body) ? 0 : 1;
    }

    /** The file id that a protected file carries, "" for others. */
    @Implementation
    protected static String ReadFileId(String file) {
        LockFile lock = LockFile.read(file);
        return lock == null ? "" : lock.fileId;
    }
}
