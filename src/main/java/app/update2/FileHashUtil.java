/*
 * Computes a file's SHA-256 digest as hexadecimal text, reading the file in 16 KB chunks and
 * turning each digest byte into two hex digits. computeFileHash returns null for a missing file or
 * when hashing fails. computeFileHashByPath and computeFileHashLower are lowercase shortcuts.
 */
package app.update2;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.Locale;

public class FileHashUtil {
    public static String computeFileHash(File file, boolean lowerCase) {
        if (!file.exists()) {
            return null;
        }
        String code = null;
        try {
            // computeSha256 returns null on failure instead of throwing, so a null digest reaches
            // toHexString and produces null here.
            byte[] bytes = computeSha256(file);
            code = toHexString(bytes);
            if (code == null) {
                return null;
            }
            code = lowerCase ? code.toLowerCase(Locale.ENGLISH) : code.toUpperCase(Locale.ENGLISH);
        } catch (Exception e) {
            Logger.logExceptionWithTag("FileUtil", "get file code: error ", e);
        }
        return code;
    }

    public static String computeFileHashByPath(String path) {
        if (TextUtils.isEmpty(path))
            return null;
        // An empty or null path returns null without touching the file system.
        return computeFileHashLower(new File(path));
    }

    private static String toHexString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder(2 * bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            // Integer.toHexString sign-extends, so byte -128 gives ffffff80, which is cut to its
            // last two digits, 80. Byte 5 gives 5, which is padded to 05.
            String s = Integer.toHexString(b);
            if (s.length() == 1)
                sb.append("0");
            else if (s.length() == 8)
                s = s.substring(6);
            sb.append(s);
        }
        return sb.toString();
    }

    private static byte[] computeSha256(File file) {
        // Directories and other paths that are not regular files return null.
        if (!file.isFile())
            return null;
        byte[] buffer = new byte[16384];
        try (FileInputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            int len;
            while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                digest.update(buffer, 0, len);
            }
            return digest.digest();
        } catch (Exception e) {
            Logger.logExceptionWithTag("FileUtil", "getFileHash: error ", e);
            return null;
        }
    }

    public static String computeFileHashLower(File file) {
        return computeFileHash(file, true);
    }
}
