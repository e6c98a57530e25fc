/*
 * Computes MD5 digests of files, strings and byte arrays as 32 lowercase hex characters. Every
 * method shares one MessageDigest created in the static initializer; each digest() call returns
 * the hash and resets it for the next input. If MD5 is unavailable, the error is printed and the
 * field stays null.
 */
package com.daldadex.jiuding.support;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 *
 * MD5 文件校验 辅助类
 *
 */
public class Md5Util {

    protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    protected static MessageDigest messagedigest = null;

    static {
        try {
            messagedigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            System.err.println(Md5Util.class.getName()
                    + "初始化失败，MessageDigest不支持MD5Util。");
            e.printStackTrace();
        }
    }

    public static String md5OfFile(File file) throws IOException {
        InputStream fis;
        fis = new FileInputStream(file);
        byte[] buffer = new byte[1024];
        int numRead = 0;
        // read returns -1 at end of stream, which ends the loop; each chunk of up to 1024 bytes is
        // fed to the digest.
        while ((numRead = fis.read(buffer)) > 0) {
            messagedigest.update(buffer, 0, numRead);
        }
        fis.close();
        return toHex(messagedigest.digest());
    }

    public static String md5OfString(String data) {
        // getBytes uses the platform default charset, so the hash of non-ASCII text depends on it.
        return md5OfBytes(data.getBytes());
    }

    public static String md5OfBytes(byte[] bytes) {
        messagedigest.update(bytes);
        return toHex(messagedigest.digest());
    }

    private static String hexOf(byte[] b, int offset, int limit) {
        StringBuffer sb = new StringBuffer(limit * 2);
        for (int i = offset, len = offset + limit; i < len; ++i)
            appendHexByte(b[i], sb);
        return sb.toString();
    }

    private static void appendHexByte(byte b, StringBuffer sb) {
        // Masking keeps a negative byte from sign-extending: for byte 0xFF, (b & 0xf0) >> 4 is 15
        // and b & 0xf is 15, giving "ff".
        char c0 = hexDigits[(b & 0xf0) >> 4];
        char c1 = hexDigits[b & 0xf];
        sb.append(c0);
        sb.append(c1);
    }

    private static String toHex(byte[] b) {
        return hexOf(b, 0, b.length);
    }
}
