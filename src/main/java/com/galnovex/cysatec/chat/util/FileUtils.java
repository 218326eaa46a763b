package com.galnovex.cysatec.chat.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.galnovex.sns.im.log.YYIMLogger;
import com.galnovex.sns.im.util.common.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class FileUtils {

    public final static String[] hexDigits = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    /**
     * 转换字节数组为16进制字串
     * 
     * @param b
     *            字节数组
     * @return 16进制字串
     */

    private static String byteArrayToHexString(byte[] b) {
        // Each byte adds exactly two characters, so a 16-byte MD5 digest becomes a 32-character
        // lowercase string.
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }

    /**
     *
     * Convert byte into hex character string.
     * 
     * 
     */

    private static String byteToHexString(byte b) {
        // A Java byte is signed, so adding 256 maps -128..-1 onto 128..255; for example -1 becomes
        // 255, which prints as "ff".
        int n = b;
        if (n < 0) {
            n = 256 + n;
        }
        // Splitting into high and low nibbles always yields two characters per byte, so a leading
        // zero is kept: 10 becomes "0a".
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    /**
     * 获取文件md5值
     */

    public static String getFileMD5(File file) {
        String resultStr = null;
        FileChannel ch = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ch = in.getChannel();
            // 通道可以直接将它的文件区域映射到内存中。
            MappedByteBuffer byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            try {
                MessageDigest messagedigest = MessageDigest.getInstance("MD5");
                messagedigest.update(byteBuffer);
                resultStr = byteArrayToHexString(messagedigest.digest());
            } catch (NoSuchAlgorithmException e) {
                YYIMLogger.d("FileUtils", e);
            }
        } catch (FileNotFoundException e) {
            YYIMLogger.d("FileUtils", e);
        } catch (Exception e) {
            YYIMLogger.d("FileUtils", e);
        } finally {
            // The channel is closed before its stream; if the channel close throws, the stream
            // close is skipped.
            try {
                if (ch != null) {
                    ch.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                YYIMLogger.d("FileUtils", e);
            }
        }
        // Returns null when the file cannot be opened, cannot be mapped, or the digest fails,
        // since every error is only logged.
        return resultStr;
    }

    /**
     * 文件是否存在
     */

    public static boolean isFileExist(String url) {
        boolean flag = false;
        if (url != null && url.length() > 0) {
            File file = new File(url);
            flag = file.exists();
        }
        return flag;
    }

    public static boolean isFileDirectoryExist(String url) {
        boolean flag = false;
        if (url != null && url.length() > 0) {
            File file = new File(url);
            if (file.exists() && file.isDirectory()) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 检查文件存在（如果不存在，自动创建）
     */

    public static boolean isExistFileDictionry(String wholeName) {
        boolean isExist = true;
        // Only the parent directory is checked or created, never the file itself; a bare name with
        // no parent gives null here.
        File dictionryFile = new File(wholeName).getParentFile();
        if (dictionryFile != null && !dictionryFile.exists()) {
            if (!dictionryFile.mkdirs()) {
                YYIMLogger.i("Path to file could not be created");

                isExist = false;
            }
        }

        return isExist;
    }

    /**
     * 复制文件
     *
     * @return 成功返回true 失败返回false
     */

    public static boolean copyFile(String oldPathName, String newPathName) {
        boolean isOk = true;
        FileInputStream inStream = null;
        FileOutputStream fs = null;
        try {
            // 文件是否存在
            File oldFile = new File(oldPathName);
            // A missing source returns false before either stream is opened, so the finally block
            // has nothing to close.
            if (!oldFile.exists()) {
                YYIMLogger.d("源文件不存在：" + oldPathName);

                isOk = false;
                return isOk;
            }

            inStream = new FileInputStream(oldPathName); // 读入原文件
            // An existing target file is overwritten from the start, not appended to.
            fs = new FileOutputStream(newPathName);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, length);
            }
        } catch (Exception e) {
            isOk = false;

            YYIMLogger.d("复制文件失败", e);
        } finally {

            try {
                if (fs != null) {
                    fs.close();
                }
                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException e) {
                YYIMLogger.d(e);
            }
        }

        return isOk;
    }
    

    public static String bytes2kb(long bytes) {
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        // Rounding is always upward to two places, so 1 byte reports as 0.01K rather than 0.0K.
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP).floatValue();
        // The megabyte form is used only above 1, so exactly 1048576 bytes reports as 1024.0K.
        if (returnValue > 1) {
            return (returnValue + "M");
        }
        BigDecimal kilobyte = new BigDecimal(1024);
        returnValue = filesize.divide(kilobyte, 2, BigDecimal.ROUND_UP).floatValue();
        return (returnValue + "K");
    }
    
    /**
     * Writes at JPEG quality 100 with no size limit.
     */
    public static void compressBmpToFile(Bitmap bmp, File file) {
        compressBmpToFile(bmp, file, false, 0, false, 0);
    }

    public static void compressBmpToFile(Bitmap bmp, File file, boolean isConmpress, int compressValue, boolean increaseValue, int lengthLimit) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        FileOutputStream fos = null;
        //质量压缩
        if(!isConmpress){
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        } else {
            int options = compressValue;
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
            if(increaseValue) {
                // Integer division floors the size to whole megabytes, so with lengthLimit 1 a 1.9
                // MB result still passes; each pass lowers quality by 10 from compressValue.
                while (baos.toByteArray().length / 1024 / 1024 > lengthLimit && options >= 10) {
                    baos.reset();// 重置baos即清空baos
                    options -= 10;// 每次都减少10
                    bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
                }
            }
        }
        try {
            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (Exception e) {
            YYIMLogger.d(e);
        } finally{
            try {
                if (fos != null) {
                    fos.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch(IOException e) {
                YYIMLogger.d(e);
            }
        }
    }

    /**
     * 根据文件名称判断文件的MIME类型
     * @param filename  文件名称
     */

    public static String getMIMEType(String filename){
        // With no dot, lastIndexOf returns -1 and the whole name is used as the extension; a null
        // filename throws.
        String extension = filename.substring(filename.lastIndexOf(".") + 1,filename.length()).toLowerCase(Locale.US);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * 根据文件路径，返回文件后缀名
     */

    public static String getExt(String filePath) {
        // Returns the whole path when it has no dot, and "" for null or empty input.
        return TextUtils.isEmpty(filePath) ? "" : filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length());
    }

    /**
     * 不带扩展名的文件名称
     */

    public static String getFileBareName(String fileName) {
        fileName = TextUtils.isEmpty(fileName) ? "" : fileName;
        int lastIndex = fileName.lastIndexOf(".");
        // Only the text after the last dot is dropped, so "a.tar.gz" becomes "a.tar"; a name
        // without a dot is returned unchanged.
        if(lastIndex >= 0 && lastIndex <= fileName.length())
            fileName = fileName.substring(0, lastIndex);
        return fileName;
    }


    /**
     * 判断标准文件名合法性
     */

    public static boolean isFileNameLegal(String name) {
        // Accepts either a name with exactly one dot and text on both sides, or a name without any
        // dot that avoids the listed path and wildcard characters.
        return !TextUtils.isEmpty(name) && ((name.matches("[^/\\\\<>*?|\"]+\\.[^/\\\\<>*?|\"]+")) || name.matches("[^/\\\\<>*?|\"]+"));
    }

    /**
     * 组合成一个标准的文件名
     */

    public static String combineFileName(String fileName, String ext) {
        if (TextUtils.isEmpty(ext)) {
            fileName = TextUtils.isEmpty(fileName) ? "" : fileName;
        } else {
            // An empty fileName always gives "", even when an extension is supplied.
            fileName = TextUtils.isEmpty(fileName) ? "" : fileName + "." + ext;
        }
        return fileName;
    }

    /**
     * 给文件全名加尾缀
     */

    public static String appendFileName(String fullFileName, String append) {
        int lastIndex = fullFileName.lastIndexOf(".");
        if(lastIndex >= 0 && lastIndex <= fullFileName.length())
            fullFileName = fullFileName.substring(0, lastIndex) + append + fullFileName.substring(lastIndex, fullFileName.length());
        else fullFileName += append;
        return fullFileName;
    }

    /**
     * 打开文件
     */

    public static void openFile(String fileName, String filePath, Context context){

        try {
            Intent intent = new Intent();
            // NEW_TASK lets this start from a non-Activity context such as the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            //设置intent的Action属性
            intent.setAction(Intent.ACTION_VIEW);
            String type = getMIMEType(fileName);
            intent.setDataAndType(Uri.fromFile(new File(filePath)), type);
            context.startActivity(intent);
        }catch (Exception e) {
            // Any failure, including having no app for the MIME type, ends in the same toast.
            ToastUtil.showLong(context, "没有应用程序可执行此操作。");
        }
    }

}
