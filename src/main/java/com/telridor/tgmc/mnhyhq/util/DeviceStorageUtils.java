/*
 * Reports device memory and picks a writable storage directory, as megabyte counts or as a path.
 * getStoragePath tries each source in turn: the primary external storage, then the paths
 * getMountedPaths parses from a text file read by readFileText, then a path from an environment
 * variable, then the app cache directory. Every step except the last needs more than 1 MiB free.
 * getAvailableBytes underlies each free-space check and counts 0 for paths that are missing,
 * unreadable or unwritable. readFileText and getMountedPaths use the same decoded separator
 * string, so the lines one joins are the lines the other splits.
 */
package com.telridor.tgmc.mnhyhq.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class DeviceStorageUtils {

    /**
     * 获取可用内存（MB）
     * @param context 上下文
     * @return 可用内存（MB）
     */
    public static int getAvailableMemoryMb(Context context) {
        // The service name is decoded at runtime, and nothing in this method catches exceptions,
        // so a failed lookup or cast reaches the caller.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecryptor.getInstance().decryptString(EncodedStrings.encodedData43));
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        // Two integer divisions truncate to whole MiB: 3,221,225,472 bytes gives 3,145,728 KiB and
        // then 3072.
        return (int)((info.availMem / 1024) / 1024);
    }

    /**
     * 获取路径的可用字节数
     * @param file 文件
     * @return 可用字节数，路径不存在或不可读写时返回0
     */
    private static long getAvailableBytes(File file) {
        // Stays 0 unless all three checks pass, so such a path always fails the 1 MiB thresholds
        // in getStoragePath.
        long availableBytes = 0L;

        if (file.exists()) {
            if (file.canRead()) {
                if (file.canWrite()) {
                    StatFs statFs = new StatFs(file.getPath());
                    long blockSize = statFs.getBlockSize();
                    long availableBlocks;

                    // getAvailableBlocksLong exists from API 18; older releases fall back to the
                    // int-returning getAvailableBlocks.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        availableBlocks = statFs.getAvailableBlocksLong();
                    } else {
                        availableBlocks = statFs.getAvailableBlocks();
                    }

                    // blockSize is a long, so the product is computed in 64 bits: 512 free blocks
                    // of 4096 bytes give 2,097,152, just over the 1,048,576 threshold.
                    availableBytes = blockSize * availableBlocks;
                }
            }
        }

        return availableBytes;
    }

    /**
     * 获取可用存储路径
     * @param context 上下文
     * @return 可用存储路径，失败返回null
     */
    public static String getStoragePath(Context context) {
        try {
            // First choice: primary external storage, taken only when it is reported available and
            // has more than 1024 × 1024 = 1,048,576 bytes free.
            if (isExternalStorageAvailable()) {
                File externalDir = Environment.getExternalStorageDirectory();
                long availableBytes = getAvailableBytes(externalDir);
                if (availableBytes > (1024 * 1024)) {
                    return Environment.getExternalStorageDirectory().getAbsolutePath();
                }
            }

            String path = null;
            Iterator<String> iterator = getMountedPaths().iterator();

            while (iterator.hasNext()) {
                File mountDir = new File(iterator.next());
                // A mount point is skipped unless it is a directory, is writable and has more than
                // 1 MiB free.
                if (!mountDir.isDirectory() || !mountDir.canWrite() || getAvailableBytes(mountDir) <= (1024 * 1024)) {
                    continue;
                }

                String candidate = mountDir.getAbsolutePath();
                // The probe directory name ends with the current time, formatted with a pattern
                // decoded at runtime.
                SimpleDateFormat sdf = new SimpleDateFormat(StringDecryptor.getInstance().decryptString(EncodedStrings.encodedData242));
                Date date = new Date();
                String format = sdf.format(date);

                // 通过创建临时目录检测路径是否真正可写
                File probeDir = new File(candidate, StringDecryptor.getInstance().decryptString(EncodedStrings.encodedData243) + format);
                // mkdirs returns false when the directory already exists and when it cannot be
                // created; in both cases the candidate is skipped.
                if (!probeDir.mkdirs()) {
                    continue;
                }
                // The probe is removed at once because only its successful creation matters; the
                // delete result is not checked.
                probeDir.delete();
                // The first mount point that passes every check wins, and later ones are not
                // examined.
                path = candidate;
                break;
            }

            if (TextUtils.isEmpty(path)) {
                // Third choice: the environment variable's name is decoded at runtime, and getenv
                // returns null when it is unset.
                String envPath = System.getenv(StringDecryptor.getInstance().decryptString(EncodedStrings.encodedData244));
                if (envPath != null && getAvailableBytes(new File(envPath)) > (1024 * 1024)) {
                    return envPath;
                }
                // Last resort: the cache directory is accepted with no free-space check, as long
                // as it exists and is readable and writable.
                File cacheDir = context.getCacheDir();
                if (cacheDir != null && cacheDir.exists() && cacheDir.canRead() && cacheDir.canWrite()) {
                    return cacheDir.getAbsolutePath();
                }
                return null;
            }
            return path;
        } catch (Exception e) {
        }

        // Any exception during the search ends it with null, the same result as finding nothing.
        return null;
    }

    /**
     * Returns null when the path is not a regular file, an empty string when building the File
     * throws, and otherwise every line followed by the separator that getMountedPaths splits on. A
     * read error partway through keeps the lines already joined.
     */
    private static String readFileText(String path) {
        String result = "";
        File file;

        try {
            file = new File(path);
            if (file == null) {
                return null;
            }
            if (!file.isFile()) {
                return null;
            }
        } catch (Exception e) {
            return result;
        }
        InputStreamReader reader = null;
        BufferedReader bufferedReader = null;
        try {
            String line;
            reader = new InputStreamReader(new FileInputStream(file));
            bufferedReader = new BufferedReader(reader);
            while (true) {
                line = bufferedReader.readLine();
                if (line != null) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(result);
                    builder.append(line);
                    builder.append(StringDecryptor.getInstance().decryptString(EncodedStrings.encodedData155));

                    result = builder.toString();
                } else {
                    // The readers are closed here at end of input; the finally block closes them
                    // again, which has no further effect.
                    bufferedReader.close();
                    reader.close();
                    break;
                }
            }
        } catch (Exception e) {
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }

        return result;
    }

    /**
     * Splits the text of a decoded file path into lines and, for each line containing a decoded
     * marker, keeps parts[i + 2] when that path exists.
     */
    private static ArrayList<String> getMountedPaths() {
        ArrayList<String> paths = new ArrayList<String>();

        try {
            String content = readFileText(StringDecryptor.getInstance().decryptString(EncodedStrings.encodedData246));
            if (!TextUtils.isEmpty(content)) {
                String separator = StringDecryptor.getInstance().decryptString(EncodedStrings.encodedData155);
                String[] parts = content.split(separator);

                // A match in one of the last two elements makes parts[i + 2] throw; the catch
                // below then returns the paths collected so far.
                for (int i = 0; i < parts.length; i++) {
                    String marker = StringDecryptor.getInstance().decryptString(EncodedStrings.encodedData247);
                    // 匹配项之后第二个字段为挂载路径
                    if (parts[i].contains(marker) && new File(parts[i + 2]).exists()) {
                        paths.add(parts[i + 2]);
                    }
                }
            }
        } catch (Exception e) {
        }

        // Empty when the file is missing or empty or when nothing matches.
        return paths;
    }

    /**
     * From API 11, availability means Environment.isExternalStorageEmulated() alone; earlier
     * releases compare the storage state with a decoded expected state. Any exception gives false.
     */
    private static boolean isExternalStorageAvailable() {
        boolean available = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                available = Environment.isExternalStorageEmulated();
            } else {
                String state = Environment.getExternalStorageState();
                String expectedState = StringDecryptor.getInstance().decryptString(EncodedStrings.encodedData245);
                available = state.equals(expectedState);
            }
        } catch (Exception e) {
        }

        return available;
    }

    /**
     * Same lookup as getAvailableMemoryMb, but reads MemoryInfo.totalMem and truncates it to whole
     * MiB; exceptions propagate.
     */
    public static int getTotalMemoryMb(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecryptor.getInstance().decryptString(EncodedStrings.encodedData43));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return (int) ((memoryInfo.totalMem / 1024) / 1024);
    }

    /**
     * Runs the whole getStoragePath search and converts the free bytes to whole MiB. The result is
     * 0 when no path is found or the path has vanished. A cache directory chosen without a space
     * check is counted here as well.
     */
    public static int getAvailableStorageMb(Context context) {
        int availableMb = 0;
        String path = getStoragePath(context);
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                long availableBytes = getAvailableBytes(file);
                availableMb = (int)((availableBytes / 1024) / 1024);
            }
        }

        return availableMb;
    }
}
