/*
 * Resolves and creates the library's cache and image directories, deletes single files or whole
 * directory trees, formats file sizes, classifies paths by extension, reads text from streams and
 * assets (optionally parsing it with Gson), and stores Java-serialized objects. writeObject,
 * readObject and deleteInnerFile share one storage directory from getInnerFilePath and the same
 * key mapping, URLEncoder.encode of the key string, so an object written under a key is found or
 * removed only with that exact key. All methods are static and keep no state of their own.
 */
package com.lanvonix.lib.yx_basic_library.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanvonix.lib.yx_basic_library.YXApplication;
import com.lanvonix.lib.yx_basic_library.YXConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLEncoder;

public class YXFileUtil {

    /**
     * 获取缓存根目录
     */
    public static String getRootDirPath() {
        File file = new File(YXConstants.DIR_ROOT);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The constant path is returned even when mkdirs fails, so callers may get a path that
        // does not exist yet.
        return YXConstants.DIR_ROOT;
    }

    /**
     * 获取默认图片存放地址
     */
    public static String getImageDefaultCatchPath() {
        File file = new File(YXConstants.DIR_IMAGE);
        if (!file.exists()) {
            file.mkdirs();
        }
        return YXConstants.DIR_IMAGE;
    }

    /**
     * 获取保存图片的完整路径
     */
    public static String getSavePicturePath(String picName) {
        // Goes through getImageDefaultCatchPath so the image directory exists before the name is
        // appended; picName is not checked, so a null name yields a path ending in "null".
        return getImageDefaultCatchPath() + "/" + picName;
    }

    /**
     * 获取指定目录的图片存储地址
     */
    public static String getImageCatchPathWithName(String catchDir, String picName) {
        // An empty or null catchDir falls back to the default image directory, otherwise the given
        // directory is created on demand; for example ("", "a.png") gives the default image path
        // plus "/a.png".
        if (TextUtils.isEmpty(catchDir)) {
            catchDir = getImageDefaultCatchPath();
        } else {
            File file = new File(catchDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return catchDir + "/" + picName;
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String filePath) {
        // Blank paths and paths that do not exist count as already deleted and return true.
        if (isBlank(filePath)) {
            return true;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        } else if (file.isDirectory()) {
            // A directory is emptied first because File.delete removes only empty directories:
            // plain files are deleted directly and subdirectories through recursion.
            File[] files = file.listFiles();
            for (File f : files) {
                if (f.isFile()) {
                    f.delete();
                } else if (f.isDirectory()) {
                    deleteFile(f.getAbsolutePath());
                }
            }
            // The result reflects only this final delete; a child that could not be removed leaves
            // the directory non-empty, so this call then returns false.
            return file.delete();
        } else {
            // Reached for an existing entry that is neither a regular file nor a directory.
            return false;
        }
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(File file) {
        // A null File yields false, unlike a blank path string, which yields true.
        if (file == null) {
            return false;
        }
        return deleteFile(file.getPath());
    }

    /**
     * Removes the file that writeObject wrote for the same key, encoding the key the same way so
     * the name matches; any exception is only printed.
     */
    public static void deleteInnerFile(String snuyUrl) {
        try {
            String filePath = getInnerFilePath();
            final File tempReaderFile = new File(filePath, URLEncoder.encode(snuyUrl));
            tempReaderFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getFileName(String filePath) {
        File file = new File(filePath);
        return file.getName();
    }

    /**
     * Kilobytes with two decimals until the size passes 1024 K, then megabytes, formatted in the
     * default locale: 1536 bytes gives "1.50K", 2097152 bytes is 2048 K and gives "2.00M", exactly
     * 1048576 bytes stays "1024.00K" because the test is strictly greater, and a missing file has
     * length 0 and gives "0.00K".
     */
    public static String getFileSize(String filePath) {
        File file = new File(filePath);
        long size = file.length();
        float size_K = size / 1024f;
        String sizeTemp;
        if (size_K > 1024) {
            float sizeTempMb = size_K / 1024f;
            sizeTemp = String.format("%.2f", sizeTempMb).toString() + "M";
        } else {
            sizeTemp = String.format("%.2f", size_K).toString() + "K";
        }
        return sizeTemp;
    }

    /**
     * Matches by suffix on the lower-cased string, so "photo.JPG" becomes "photo.jpg" and matches;
     * a URL with a query string after the extension does not match.
     */
    public static boolean isFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        String lowerCase = url.toLowerCase();
        if (TextUtils.isEmpty(lowerCase)) {
            return false;
        }

        if (lowerCase.endsWith("mp3")
                || lowerCase.endsWith("mp4")
                || lowerCase.endsWith("3gp")
                || lowerCase.endsWith("avi")
                || lowerCase.endsWith("3gpp")
                || lowerCase.endsWith("jpeg")
                || lowerCase.endsWith("png")
                || lowerCase.endsWith("JPEG")
                || lowerCase.endsWith("PNG")
                || lowerCase.endsWith("jpg")
                || lowerCase.endsWith("gif")
                || lowerCase.endsWith("webp")
                || lowerCase.endsWith("Webp")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Joins every line with no separator, so line breaks are dropped; returns null for a null
     * stream and also for a stream with no lines, and closing the stream stays with the caller.
     */
    public static String readStringContent(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return null;
        }
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader reader = new BufferedReader(inputStreamReader);
        String line = "";
        String Result = null;
        while ((line = reader.readLine()) != null) {
            if (Result == null) {
                Result = line;
            } else {
                Result += line;
            }

        }
        return Result;
    }



    /**
     * 从assets目录下读取JSONObject，返回String
     * @param fileName eg:question.json
     */
    public static String getFromAssets(String fileName, Context context) {
        // Uses the application context's AssetManager; any failure, such as a missing asset, is
        // printed and turns into a null result.
        AssetManager am = context.getApplicationContext().getAssets();
        try {
            InputStream is = am.open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line = null;
            StringBuffer builder = new StringBuffer();
            // Lines are concatenated without line breaks, which keeps JSON parseable because
            // whitespace between JSON tokens is optional.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从assets目录下读取JSONObject，返回相应的JSONBean
     * @param fileName eg:question.json
     */
    public static <T> T parserJsonFromAssets(Class<T> tClass, String fileName, Context context) {
        // Null or empty asset text yields null without calling Gson; malformed JSON is not caught
        // here, so Gson's parse exception reaches the caller.
        String json = getFromAssets(fileName, context);
        if(!TextUtils.isEmpty(json)){
            Gson gson = new Gson();
            return gson.fromJson(json,tClass);
        }
        return null;
    }

    public static boolean isBlank(String str) {
        // Whitespace-only strings count as blank, e.g. "  " trims to length 0.
        return (str == null) || (str.trim().length() == 0);
    }

    public static boolean isMp3orMp4(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            // Checks substrings anywhere in the string and case-sensitively, so "mp3" inside a
            // path segment matches while "MP4" does not.
            if (str.contains("mp3") || str.contains("mp4") || str.contains("m3u8")) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Serializes the object into a file named by the URL-encoded key in getInnerFilePath's
     * directory, creating the directory when needed and replacing earlier content for that key; IO
     * failures, including a non-serializable object graph, are only printed, so the caller gets no
     * signal.
     */
    public static void writeObject(Serializable object, String snuyUrl) {
        String filePath = getInnerFilePath();
        File dirs = new File(filePath);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        final File tempReaderFile = new File(dirs, URLEncoder.encode(snuyUrl));
        try {
            if (!tempReaderFile.exists()) {
                tempReaderFile.createNewFile();
            }
            ObjectOutputStream out = null;
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(tempReaderFile);
                out = new ObjectOutputStream(outputStream);
                out.writeObject(object);
            } finally {
                // Closing the ObjectOutputStream also closes the file stream beneath it, so the
                // file stream is closed on its own only when the object stream was never created.
                if (out != null) {
                    out.close();
                } else if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns what writeObject stored under the same key, or null when no file exists or reading
     * fails; the caller casts the result to the expected type.
     */
    public static Object readObject(String snuyUrl){
        String path = getInnerFilePath() + "/" + URLEncoder.encode(snuyUrl);
        if (!new File(path).exists()) {
            return null;
        }
        Object obj = null;
        ObjectInputStream objectInputStream = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(getInnerFilePath() + "/" + URLEncoder.encode(snuyUrl));
            objectInputStream = new ObjectInputStream(fileInputStream);
            obj = objectInputStream.readObject();
        } catch (ClassNotFoundException | IOException | IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return obj;
    }

    /**
     * When external storage is mounted or not removable, uses the app-specific external Documents
     * directory on API 29 and later or the external cache directory below it, otherwise the
     * internal cache directory; the choice is made again on every call, so a storage-state change
     * between writeObject and readObject can point them at different directories.
     */
    private static String getInnerFilePath(){
        String cachePath;
        //如果外部储存可用
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                cachePath = YXApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath();
            }else {
                cachePath = YXApplication.getContext().getExternalCacheDir().getPath();
            }
        }else{
            cachePath = YXApplication.getContext().getCacheDir().getPath();
        }
        return cachePath;
    }
}
