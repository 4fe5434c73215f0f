/*
 * Encrypts strings with DES in CBC mode and PKCS5 padding, using a key and IV built from fixed
 * literals, and writes the ciphertext as uppercase hex. decode reverses this. Both methods return
 * null for null input. Any exception is printed and the input is returned unchanged.
 */
package cn.m4399.recharge.utils;

import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES加密工具，失败时原样返回输入
 */
public class DesCipher {

    private static final SecurityForYddm security = new SecurityForYddm();

    public static String encode(String origin) {
        // 加密
        String encode = origin;
        // Checked before the try, so null never reaches getBytes.
        if (origin == null) {
            return null;
        }
        try {
            DESKeySpec dks = new DESKeySpec("abcdefghigadfasf"
                    .getBytes());
            // key的长度不能够小于8位字节
            // 创建一个密匙工厂，然后用它把DESKeySpec转换成SecretKey
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(dks);
            // Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // 用密匙初始化Cipher对象
            IvParameterSpec iv = new IvParameterSpec(
                    "12345678".getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, securekey, iv);
            // Padding rounds the output up to the next multiple of 8 bytes. A 5-byte input gives 8
            // bytes (16 hex characters), and an 8-byte input gives 16 bytes. Both directions use
            // the platform default charset.
            byte[] encodeB = cipher.doFinal(origin.getBytes());
            encode = bytesToHex(encodeB);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure this is still the plaintext, so callers cannot tell encrypted output from a
        // failed attempt.
        return encode;
    }

    public static String decode(String encodeStr) {
        // 解密
        String decode = encodeStr;
        if (encodeStr == null) {
            return null;
        }
        try {
            DESKeySpec dks = new DESKeySpec("abcdefghigadfasf"
                    .getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(dks);
            // Cipher对象实际完成解密操作
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(
                    "12345678".getBytes());

            cipher.init(Cipher.DECRYPT_MODE, securekey, iv);
            // A malformed hex string makes hexToBytes throw, and a wrong length or padding makes
            // doFinal throw. Either way the catch leaves decode equal to the input string.
            decode = new String(cipher.doFinal(hexToBytes(encodeStr.getBytes())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decode;
    }

    /**
     * Masking with 0xFF makes negative bytes positive, e.g. -1 becomes 255, which gives "ff". A
     * single digit is zero-padded, so 0x0A gives "0a". The result is uppercased with Locale.US, so
     * every byte takes exactly two characters.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder formatter = new StringBuilder();

        for (int i = 0; bytes != null && i < bytes.length; ++i) {
            String tempStr = Integer.toHexString(bytes[i] & 0xFF);
            if (tempStr.length() == 1) {
                formatter.append('0');
            }
            formatter.append(tempStr);
        }
        return formatter.toString().toUpperCase(Locale.US);
    }

    private static byte[] hexToBytes(byte[] src) {
        // Each byte needs two hex characters, so an odd length cannot be parsed.
        if (src.length % 2 != 0) {
            throw new IllegalArgumentException();
        }
        byte[] b2 = new byte[src.length / 2];

        for (int n = 0; n < src.length; n += 2) {
            String item = new String(src, n, 2);
            // The cast wraps values above 127: "FF" parses to 255 and is stored as -1, which
            // undoes bytesToHex.
            b2[n / 2] = (byte) Integer.parseInt(item, 16);
        }

        return b2;
    }
}
