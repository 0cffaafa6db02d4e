package com.tormelin.changdulib.util;

import com.tormelin.changdulib.util.encrypter.DES;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** DES encryption with a per-call key, in the text form of DES.encrypt. */
public class DESAlgorithm {
    private static final DESAlgorithm INSTANCE = new DESAlgorithm();

    public static DESAlgorithm getInstance() {
        return INSTANCE;
    }

    /** The first 8 bytes of key (zero padded) are the DES key; null when encryption fails. */
    public String encrypt(String key, String data) {
        try {
            byte[] keyData = new byte[8];
            byte[] keyBytes = key.getBytes("UTF-8");
            System.arraycopy(keyBytes, 0, keyData, 0, Math.min(8, keyBytes.length));
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyData, "DES"));
            byte[] out = cipher.doFinal(data.getBytes());
            out = DES.urlEncode(out, out.length).getBytes();
            return DES.urlEncode(out, out.length);
        } catch (Exception e) {
            return null;
        }
    }
}
