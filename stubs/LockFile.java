/*
 * Stand-in for the protected-file format of the FileLock native libraries ("filelock",
 * "fileControllock900"), which cannot be had: a simple format of its own, written by the server
 * stand-in (ImtServer) and read by the FileLock stand-in (ShadowFileLock).
 *
 * A file is a header line, "IMTLOCK <kind> <secret level> <file id>\n", then its body:
 *   820, 900  a locked document: "IMT!" and the document, through AES-128 with the 16-character
 *             key, so that another key does not open it;
 *   DRM       a permission-wrapped file: the wrapped file (plain or locked) as it is.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class LockFile {

    private static final String MAGIC = "IMTLOCK";
    private static final byte[] CHECK = "IMT!".getBytes(StandardCharsets.US_ASCII);

    final String kind;
    final int level;
    final String fileId;
    final byte[] body;

    private LockFile(String kind, int level, String fileId, byte[] body) {
        this.kind = kind;
        this.level = level;
        this.fileId = fileId;
        this.body = body;
    }

    /** A file of the given kind; the body of an 820 or 900 file is locked with the key. */
    static byte[] write(String kind, int level, String fileId, byte[] content, String key) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write((MAGIC + " " + kind + " " + level + " " + fileId + "\n").getBytes(StandardCharsets.UTF_8));
        if ("DRM".equals(kind)) {
            out.write(content);
        } else {
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            plain.write(CHECK);
            plain.write(content);
            out.write(cipher(Cipher.ENCRYPT_MODE, key, plain.toByteArray()));
        }
        return out.toByteArray();
    }

    /** The file at the path, or null when it is missing or not of this format. */
    static LockFile read(String path) {
        try {
            byte[] bytes = Files.readAllBytes(Paths.get(path));
            int end = 0;
            while (end < bytes.length && end < 512 && bytes[end] != '\n') {
                end++;
            }
            String[] header = new String(bytes, 0, end, StandardCharsets.UTF_8).split(" ", 4);
            if (end == bytes.length || header.length < 4 || !MAGIC.equals(header[0])) {
                return null;
            }
            return new LockFile(header[1], Integer.parseInt(header[2]), header[3], Arrays.copyOfRange(bytes, end + 1, bytes.length));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The locked document, or null when the key does not open it. */
    byte[] open(String key) {
        try {
            byte[] plain = cipher(Cipher.DECRYPT_MODE, key, body);
            if (plain.length >= CHECK.length && Arrays.equals(Arrays.copyOf(plain, CHECK.length), CHECK)) {
                return Arrays.copyOfRange(plain, CHECK.length, plain.length);
            }
        } catch (IOException | RuntimeException e) {
            // another key: the padding does not come out
        }
        return null;
    }

    private static byte[] cipher(int mode, String key, byte[] data) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.ISO_8859_1), 16), "AES"));
            return cipher.doFinal(data);
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
