package Rijndael;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Rijndael with 128-bit blocks, one block at a time, as Utils' encode and decode use it. The
 * cipher itself is javax.crypto's AES; the expanded key is the key spec it takes.
 */
public final class Rijndael_Algorithm {

    public static Object makeKey(byte[] key) {
        return new SecretKeySpec(key, "AES");
    }

    public static byte[] blockEncrypt(byte[] in, int inOffset, Object sessionKey) throws Exception {
        return block(Cipher.ENCRYPT_MODE, in, inOffset, sessionKey);
    }

    public static byte[] blockDecrypt(byte[] in, int inOffset, Object sessionKey) throws Exception {
        return block(Cipher.DECRYPT_MODE, in, inOffset, sessionKey);
    }

    private static byte[] block(int mode, byte[] in, int inOffset, Object sessionKey) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(mode, (SecretKeySpec) sessionKey);
        return cipher.doFinal(in, inOffset, 16);
    }
}
