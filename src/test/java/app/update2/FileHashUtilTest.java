/*
 * Writes three ASCII bytes to a temporary file and checks that computeFileHashByPath returns their
 * SHA-256 as 64 lower-case hex digits. It also checks that the method returns null for a path with
 * no file and for an empty path.
 */
package app.update2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The downloaded package is checked against its SHA-256 before it is installed. */
@RunWith(RobolectricTestRunner.class)
public class FileHashUtilTest {

    @Test
    public void hashOfDownloadedFileIsLowerCaseSha256() throws Exception {
        File file = File.createTempFile("download", ".apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("abc".getBytes("US-ASCII"));
        }
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                FileHashUtil.computeFileHashByPath(file.getPath()));
        assertNull(FileHashUtil.computeFileHashByPath(file.getPath() + ".missing"));
        assertNull(FileHashUtil.computeFileHashByPath(""));
    }
}
