/*
 * Exercises FileUtils on real files inside a JUnit TemporaryFolder, and JsonUtils' getters on keys
 * that are present and keys that are missing. The folder is deleted after each test, so paths need
 * no cleanup.
 */
package com.telridor.tgmc.mnhyhq.util;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TelridorUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fileUtilsWriteReadAndDeleteRealFiles() throws Exception {
        // a/b does not exist yet, so writeTextToDir is expected to create missing folders.
        String dir = new File(tmp.getRoot(), "a/b").getPath();
        assertTrue(FileUtils.writeTextToDir(dir, "t.txt", "你好"));
        // Non-ASCII text must come back unchanged, so reading and writing have to use the same
        // encoding.
        assertEquals("你好", FileUtils.readFileTextFromDir(dir, "t.txt"));
        String path = dir + File.separator + "bytes";
        assertTrue(FileUtils.writeBytesToFile(path, new byte[]{1, 2}));
        assertArrayEquals(new byte[]{1, 2}, FileUtils.readFileBytes(path));
        assertTrue(FileUtils.deleteFileIfExists(path));
        // Reading a file that is gone gives null, not an exception.
        assertNull(FileUtils.readFileText(path));
        // Removes a folder that is not empty; the check below confirms b went with it.
        assertTrue(FileUtils.deleteFileOrDirectory(new File(tmp.getRoot(), "a").getPath()));
        assertFalse(new File(dir).exists());
    }

    @Test
    public void jsonUtilsGiveDefaultsForMissingKeys() throws Exception {
        JSONObject json = new JSONObject("{\"n\":3,\"s\":\"x\",\"a\":[1]}");
        assertEquals(3, JsonUtils.getInt(json, "n"));
        assertEquals("x", JsonUtils.getString(json, "s"));
        assertEquals(1, JsonUtils.getJsonArray(json, "a").length());
        // Missing keys give 0, "" and null, where JSONObject's own getInt, getString and
        // getJSONArray would throw a JSONException.
        assertEquals(0, JsonUtils.getInt(json, "none"));
        assertEquals("", JsonUtils.getString(json, "none"));
        assertNull(JsonUtils.getJsonArray(json, "none"));
    }
}
