/*
 * Reads, writes and deletes files as byte arrays, or as text encoded with Settings.charset. Text
 * reads go through readFileBytes, which fills its buffer with readAllBytes. Text writes encode the
 * string and end in writeBytesToFile; writeFileText and writeBytesToDir create the target
 * directory first. Streams are closed in finally blocks through closeInputStream and
 * closeOutputStream. Errors are swallowed, so callers see null or false rather than exceptions.
 */
package com.telridor.tgmc.mnhyhq.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import com.telridor.tgmc.mnhyhq.config.Settings;

public class FileUtils {

    /**
     * 确保目录存在
     * @param dir 目录路径
     * @return File对象
     */
    public static File ensureDirectory(String dir) {
        // The mkdirs result is ignored, so the returned File may not exist when creation fails;
        // that shows up only when a later write fails.
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return dirFile;
    }

    /**
     * 读取指定目录下的文件文本内容
     * @param dir 目录
     * @param fileName 文件名
     * @return 文件文本内容
     */
    public static String readFileTextFromDir(String dir, String fileName) {
        // Null when the file is missing or unreadable, or when its bytes cannot be decoded with
        // Settings.charset.
        byte[] fileContent = readFileBytes(dir + File.separator + fileName);
        String result = null;
        if (fileContent != null) {
            try {
                result = new String(fileContent, Settings.charset);
            }
            catch (Exception e) {
                return result;
            }
        }
        return result;
    }

    /**
     * 读取文件文本内容
     * @param filePath 文件路径
     * @return 文件文本内容
     */
    public static String readFileText(String filePath) {
        byte[] fileContent = readFileBytes(filePath);
        String result = null;
        if (fileContent != null) {
            try {
                result = new String(fileContent, Settings.charset);
            }
            catch (Exception e) {
                return result;
            }
        }
        return result;
    }

    /**
     * 写入文本内容到文件
     * @param filePath 文件路径
     * @param content 文本内容
     * @return 是否写入成功
     */
    public static boolean writeFileText(String filePath, String content) {
        boolean result = false;
        try {
            // The directory part is everything before the last occurrence of a decoded separator
            // string; with no occurrence, substring(0, -1) throws and the method returns false.
            int lastSeparatorIndex = filePath.lastIndexOf(StringDecryptor.getInstance().decryptString(EncodedStrings.encodedData16));
            String dirPath = filePath.substring(0, lastSeparatorIndex);
            // The directory is created before content is checked, so a null content still leaves
            // the directory in place and returns false.
            ensureDirectory(dirPath);
            if (content != null) {
                byte[] contentBytes = content.getBytes(Settings.charset);
                result = writeBytesToFile(filePath, contentBytes);
            }
        }
        catch (Exception e) {
        }
        return result;
    }

    /**
     * 写入文本内容到指定目录下的文件
     * @param dir 目录
     * @param fileName 文件名
     * @param content 文本内容
     * @return 是否写入成功
     */
    public static boolean writeTextToDir(String dir, String fileName, String content) {
        boolean result = false;
        // Null content returns false without creating the directory; otherwise writeBytesToDir
        // creates it.
        if (content != null) {
            try {
                byte[] contentBytes = content.getBytes(Settings.charset);
                result = writeBytesToDir(dir, fileName, contentBytes);
            }
            catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 写入字节数组到文件
     * @param filePath 文件路径
     * @param content 字节数组内容
     * @return 是否写入成功
     */
    public static boolean writeBytesToFile(String filePath, byte[] content) {
        boolean result = false;
        FileOutputStream fos = null;
        try {
            File file = new File(filePath);
            // Opening truncates an existing file, so its old content is replaced rather than
            // appended to. The parent directory must already exist, or this throws and the result
            // stays false.
            fos = new FileOutputStream(file);
            result = writeBytesToStream(fos, content);
        }
        catch (Exception e) {
        }
        finally {
            // 关闭输出流
            closeOutputStream(fos);
        }
        return result;
    }

    /**
     * 写入字节数组到指定目录下的文件
     * @param dir 目录
     * @param fileName 文件名
     * @param content 字节数组内容
     * @return 是否写入成功
     */
    public static boolean writeBytesToDir(String dir, String fileName, byte[] content) {
        // The directory is created first so that writeBytesToFile can open a file inside it.
        ensureDirectory(dir);
        String filePath = dir + File.separator + fileName;
        return writeBytesToFile(filePath, content);
    }

    /**
     * 写入字节数组到输出流
     * @param fos 文件输出流
     * @param content 字节数组内容
     * @return 是否写入成功
     */
    private static boolean writeBytesToStream(FileOutputStream fos, byte[] content) {
        boolean result = false;
        try {
            // Success means both write and flush returned normally; closing is left to the caller.
            fos.write(content);
            fos.flush();
            result = true;
        }
        catch (Exception e) {
        }
        return result;
    }

    /**
     * 读取文件字节内容
     * @param filePath 文件路径
     * @return 文件字节数组
     */
    public static byte[] readFileBytes(String filePath) {
        byte[] result = null;
        FileInputStream fis = null;
        // A missing file yields null without opening a stream; an existing empty file yields a
        // zero-length array.
        File file = new File(filePath);
        try {
            if (file.exists()) {
                fis = new FileInputStream(file);
                result = readAllBytes(fis);
            }
        }
        catch (Exception e) {
        }
        finally {
            closeInputStream(fis);
        }
        return result;
    }

    /**
     * 删除文件或目录（递归删除）
     * @param path 文件或目录路径
     * @return 是否删除成功
     */
    public static boolean deleteFileOrDirectory(String path) {
        boolean result = false;
        try {
            File file = new File(path);
            result = deleteRecursively(file);
        }
        catch (Exception e) {
        }
        return result;
    }

    /**
     * 递归删除文件或目录
     * @param file 文件或目录
     * @return 是否删除成功
     */
    private static boolean deleteRecursively(File file) {
        // Children are deleted depth-first before their directory, because a non-empty directory
        // cannot be removed. The first child that fails ends the walk with false and leaves the
        // remaining children and the directory in place. Any exception also gives false.
        boolean isDeleted = false;
        try {
            if (file.isDirectory()) {
                String[] children = file.list();
                for (int i = 0; i < children.length; i++) {
                    if (!deleteRecursively(new File(file, children[i]))) {
                        return isDeleted;
                    }
                }
            }
            isDeleted = file.delete();
        }
        catch (Exception e) {
        }
        return isDeleted;
    }

    /**
     * 删除文件（若存在）
     * @param filePath 文件路径
     * @return 是否删除成功
     */
    public static boolean deleteFileIfExists(String filePath) {
        // A null path, an empty path and a path that does not exist all count as success; an
        // existing directory is not deleted and returns false.
        boolean result = false;
        boolean hasPath = false;
        if (filePath != null) {
            hasPath = filePath.length() > 0;
            if (!hasPath) {
                result = true;
            }
            else {
                File targetFile = new File(filePath);
                if (!targetFile.exists()) {
                    result = true;
                }
                else {
                    if (targetFile.isFile()) {
                        result = targetFile.delete();
                    }
                }
            }
        }
        else {
            result = true;
        }
        return result;
    }

    /**
     * 关闭输入流
     * @param fis 文件输入流
     */
    public static void closeInputStream(FileInputStream fis) {
        // Null-safe, and errors while closing are swallowed, so it can run in finally blocks after
        // any failure.
        if (fis != null) {
            try {
                fis.close();
            }
            catch (Exception e) {
            }
        }
    }

    /**
     * 关闭输出流
     * @param fos 文件输出流
     */
    public static void closeOutputStream(FileOutputStream fos) {
        if (fos != null) {
            try {
                fos.close();
            }
            catch (Exception e) {
            }
        }
    }

    /**
     * 读取输入流所有字节
     * @param fis 文件输入流
     * @return 字节数组
     */
    public static byte[] readAllBytes(FileInputStream fis) {
        byte[] result = null;
        try {
            // Expects a stream at the start of a file: the buffer is sized from available() and
            // filled by one read. If available() throws, the result is null; if read throws, the
            // allocated array is returned as it stands.
            int availableBytes = fis.available();
            result = new byte[availableBytes];
            fis.read(result);
        }
        catch (Exception e) {
        }
        return result;
    }
}
