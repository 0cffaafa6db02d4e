/*
 * Encrypts strings with DES, makes the ciphertext printable by percent-escaping it twice, and
 * reverses both steps. The constructor builds one encrypting Cipher and one decrypting Cipher from
 * the same eight-byte key, and every later call reuses them. bytesToHex and hexToBytes are a
 * separate hex conversion that encrypt and decrypt do not use.
 */
package com.tormelin.changdulib.util.encrypter;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DES {
    public static String DEFAULT_KEY = "YOUR_KEY";

    public Cipher encryptCipher = null;
    public Cipher decryptCipher = null;

    /**
     * Decodes percent-style text. Letters, digits and '.' are copied as they are, and a zero byte
     * ends the input. Any other byte is a marker whose next two characters form one hex value, so
     * "%4A" gives 4*16 + 10 = 74. ISO-8859-1 maps each decoded byte to one char and back.
     */
    public static String hexToString(byte[] data, int dataLen) {
        if (data == null) return "";
        int length = dataLen + 2;
        byte result[] = new byte[length];
        for (int j1 = 0; j1 < length; j1++) {
            result[j1] = 0;
        }
        int i = 0;
        int k = 0;
        for (; i < dataLen; i++) {
            char c;
            if (((data[i] >= 97) && (data[i] <= 122))
                    || ((data[i] >= 65) && (data[i] <= 90))
                    || ((data[i] >= 48) && (data[i] <= 57))
                    || (data[i] == 46)) {
                result[k] += data[i];
                k++;
            } else if (data[i] == 0) {
                break;
            } else {
                // escaped byte: the two following characters are hex digits
                c = (char) data[i + 1];
                // '0'-'9' have 48 subtracted, lowercase letters 87 and anything else 55, so both
                // 'a' and 'A' give 10.
                if ((c < 0x30) || (c > 57))
                    if ((c >= 97) && (c <= 122)) {
                        c = (char) (c - 87);
                    } else
                        c = (char) (c - 55);
                else
                    c -= 48;

                result[k] += c * 16;
                i += 2;
                c = (char) data[i];
                if ((c < 0x30) || (c > 57))
                    if ((c >= 97) && (c <= 122)) {
                        c = (char) (c - 87);
                    } else
                        c = (char) (c - 55);
                else
                    c -= 48;

                result[k] += c;
                k++;
            }
        }

        result[k] = 0;
        return new String(result, 0, k, StandardCharsets.ISO_8859_1);
    }

    /**
     * Letters and digits pass through. Every other byte, '.' included, becomes '%' plus two
     * uppercase hex digits, after negative bytes are lifted into 0-255, so -1 is written as "%FF".
     */
    public static String urlEncode(byte[] data, int len) {
        char acharConvert[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        String s = "";
        if (data == null) return s;
        for (int j = 0; j < len; j++) {
            int c = data[j];
            if (c < 0) c += 256;
            if ((c >= 'a') && (c <= 'z')) {
                s += (char) c;
                continue;
            }
            if ((c >= 'A') && (c <= 'Z')) {
                s += (char) c;
                continue;
            }
            if ((c >= '0') && (c <= '9')) {
                s += (char) c;
                continue;
            }
            s += "%";
            s += acharConvert[c / 0x10];
            s += acharConvert[c % 0x10];
        }

        return s;
    }

    public static String bytesToHex(byte[] data) throws Exception {
        String ConvertArray;
        int j;
        int i;
        i = data.length;
        j = 0;
        StringBuffer s = new StringBuffer(i * 2);
        for (; j < i; j++) {
            int k = data[j];
            for (; k < 0; k += 256);
            if (k < 0x10) s.append("0");
            s.append(Integer.toString(k, 16));
        }

        ConvertArray = s.toString();
        return ConvertArray;
    }

    /**
     * Reads character pairs as hex bytes. The input must have even length, or the last pair read
     * runs past the end and throws.
     */
    public static byte[] hexToBytes(String s) throws Exception {
        byte src[] = s.getBytes();
        int j = src.length;
        byte result[] = new byte[j / 2];
        int i = 0;
        for (; i < j; i += 2) {
            String s1 = new String(src, i, 2);
            result[i / 2] = (byte) Integer.parseInt(s1, 16);
        }

        return result;
    }

    public DES() throws Exception {
        this(DEFAULT_KEY);
    }

    public DES(String s) throws Exception {
        Key key = buildKey(s.getBytes());
        encryptCipher = Cipher.getInstance("DES");
        encryptCipher.init(Cipher.ENCRYPT_MODE, key);
        decryptCipher = Cipher.getInstance("DES");
        decryptCipher.init(Cipher.DECRYPT_MODE, key);
    }

    /**
     * Two hexToString passes undo the double escape: "%25FF" becomes "%FF" and then the byte 0xFF.
     */
    public String decrypt(String s) throws Exception {
        int datalen = 0;
        byte block[] = new byte[8];
        String s0 = "";
        byte buffer[] = hexToString(s.getBytes(), s.getBytes().length)
                .getBytes(StandardCharsets.ISO_8859_1);
        byte[] newStr = hexToString(buffer, buffer.length).getBytes(StandardCharsets.ISO_8859_1);
        datalen = newStr.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Blocks with more data after them go through update. The block that reaches the end goes
        // through doFinal, which finishes the cipher and resets it, so with 16 bytes the first
        // block uses update and the second uses doFinal.
        for (int j = 0; j < datalen; ) {
            int k = j + 8;
            if (k <= datalen) {
                for (int l = 0; l < 8; l++) block[l] = newStr[j + l];

            } else {
                for (int i1 = 0; i1 < datalen - j; i1++)
                    block[i1] = newStr[j + i1];
            }
            j += 8;
            buffer = j < datalen ? decryptCipher.update(block) : decryptBlock(block);
            // update returns null when it has no output ready yet.
            if (buffer != null) out.write(buffer, 0, buffer.length);
        }
        s0 = new String(out.toByteArray());
        return s0;
    }

    public byte[] decryptBlock(byte data[]) throws Exception {
        return decryptCipher.doFinal(data);
    }

    /**
     * The first urlEncode turns 0xFF into "%FF", and the second escapes the '%', giving "%25FF".
     */
    public String encrypt(String s) throws Exception {
        byte data[] = encryptBlock(s.getBytes());
        data = urlEncode(data, data.length).getBytes();
        s = urlEncode(data, data.length);
        return s;
    }

    public byte[] encryptBlock(byte data[]) throws Exception {
        data = encryptCipher.doFinal(data);
        return data;
    }

    /**
     * Longer key strings keep their first 8 bytes and shorter ones are zero-padded, so "abc" gives
     * a, b, c and five zero bytes.
     */
    public final Key buildKey(byte keyBytes[]) throws Exception {
        byte[] keyData = new byte[8];
        for (int i = 0; i < keyBytes.length && i < 8; i++)
            keyData[i] = keyBytes[i];
        return new SecretKeySpec(keyData, "DES");
    }
}
