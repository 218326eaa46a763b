/*
 * Creates files under a root directory on external storage and writes text, serialized objects or
 * JPEG images to them. Each writer first calls createNewFile so that the parent directories exist.
 * I/O errors are printed and swallowed, so callers get a File or null instead of an exception.
 * saveFile and getFile form a pair that uses Java object serialization.
 */
package com.galnovex.cysatec.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * 文件读写
 */
public class FileUtils {

    /**
     * Built once, when the class loads, from the external storage directory; the other paths
     * append to it.
     */
    private static final String ROOT_PATH = Environment.getExternalStorageDirectory() + "/galnovex/";
    /** 日志目录 */
    public static final String LOG_FILE_PATH = ROOT_PATH + "log/";
    /** 图片目录 */
    public static final String IMAGE_FILE_PATH = ROOT_PATH + "image/";

    private FileUtils() {
    }

    /** 在目录下建文件(目录不存在时一并创建),返回该文件 */
    public static File createNewFile(String dir, String fileName) {
        // Returns the File even when creation failed, so callers must not assume it exists.
        File directory = new File(dir);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File file = new File(directory, fileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /** 建文件并写入文本 */
    public static File createNewFile(String dir, String fileName, String content) {
        File file = createNewFile(dir, fileName);
        OutputStream out = null;
        try {
            // FileOutputStream without append replaces any earlier content; null content leaves an
            // empty file.
            out = new FileOutputStream(file);
            if (content != null) {
                out.write(content.getBytes("UTF-8"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
        return file;
    }

    /** 把对象序列化保存到文件 */
    public static void saveFile(String dir, String fileName, Object data) {
        File file = createNewFile(dir, fileName);
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            // data must be Serializable. Otherwise writeObject throws an IOException that is only
            // printed, leaving a partial file.
            out.writeObject(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /** 读出 saveFile 保存的对象,文件不存在或读取失败时返回 null */
    public static Object getFile(String path) {
        File file = new File(path);
        // An empty file, such as one just made by createNewFile, is treated like a missing one
        // instead of failing on the stream header read.
        if (!file.exists() || file.length() == 0) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            close(in);
        }
        return null;
    }

    /** 把图片以 JPEG 保存到 path */
    public static void SaveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        // Called only to create the parent directory and the file; the stream below then
        // overwrites it.
        createNewFile(file.getParent(), file.getName());
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * Shared by the writers' finally blocks; null is allowed and close errors are ignored.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
