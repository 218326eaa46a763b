package com.galnovex.sns.im.util.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.galnovex.sns.im.log.YYIMLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * 文件操作工具类.
 * 
 */
public class FileUtils {

	/**
	 * Lowercase hex digits indexed by nibble value 0..15; byteToHexString relies on exactly 16
	 * entries.
	 */
	public static final String[] hexDigits = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	private static String byteToHexString(byte b) {
		// Masking before shifting keeps a negative byte's sign bits out of the index, so n stays
		// in 0..15.
		int n = (b & 0xF0) >> 4;
		int d = b & 0xF;

		return hexDigits[n] + hexDigits[d];
	}

	private static String byteArrayToHexString(byte[] bytes) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			sb.append(byteToHexString(bytes[i]));
		}
		return sb.toString();
	}

	/**
	 * Returns lowercase hex MD5 of the whole file, or null if opening, mapping or digesting fails;
	 * a 32-character string on success.
	 */
	public static String getFileMD5(File file) {
		String md5 = null;
		FileInputStream in = null;
		FileChannel ch = null;
		try {
			in = new FileInputStream(file);
			ch = in.getChannel();
			// Maps the full file length read-only, so the digest covers every byte without copying
			// it into a heap array.
			MappedByteBuffer byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
			try {
				MessageDigest md5Digest = MessageDigest.getInstance("MD5");
				md5Digest.update(byteBuffer);
				md5 = byteArrayToHexString(md5Digest.digest());
			} catch (NoSuchAlgorithmException e) {
				YYIMLogger.d(FileUtils.class.getSimpleName(), e);
			}

		} catch (FileNotFoundException e1) {
			YYIMLogger.d(FileUtils.class.getSimpleName(), e1);
		} catch (Exception e) {
			YYIMLogger.d(FileUtils.class.getSimpleName(), e);
		} finally {
			try {
				if (ch != null) {
					ch.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				YYIMLogger.d(FileUtils.class.getSimpleName(), e);
			}
		}
		return md5;
	}

	/**
	 * 文件是否存在
	 * 
	 */
	public static boolean isFileExist(String filePath) {
		boolean result = false;
		if (filePath != null && filePath.length() > 0) {
			File file = new File(filePath);
			result = file.exists();
		}
		return result;
	}

	/**
	 * 文件目录是否存在
	 * 
	 */
	public static boolean isFileDirectoryExist(String filePath) {
		boolean result = false;
		if (filePath != null && filePath.length() > 0) {
			File file = new File(filePath);
			result = (file.exists() && file.isDirectory());
		}
		return result;
	}

	/**
	 * 文件目录创建
	 * 
	 */
	public static boolean isExistFileDictionry(String wholeName) {
		File file = new File(wholeName);
		File parentFile = file.getParentFile();
		// A bare name such as "a.txt" has no parent component, so there is nothing to create.
		if (parentFile != null && parentFile.exists() == false) {
			if (!parentFile.mkdirs()) {
				YYIMLogger.i("Path to file could not be created");
				return false;
			}
		}
		return true;
	}

	/**
	 * 拷贝文件
	 * 
	 */
	public static boolean copyFile(String oldPath, String newPath) {
		boolean isok = true;
		InputStream inStream = null;
		FileOutputStream fs = null;
		try {
			File oldfile = new File(oldPath);
			if (!oldfile.exists()) {
				YYIMLogger.d("源文件不存在：" + oldPath);
				return false;
			}
			inStream = new FileInputStream(oldPath); // 读入原文件
			// Opening the output truncates any existing file at newPath, and an equal oldPath and
			// newPath empties the source before reading.
			fs = new FileOutputStream(newPath);
			byte[] buffer = new byte[1024];
			int byteread = 0;
			while ((byteread = inStream.read(buffer)) != -1) {
				fs.write(buffer, 0, byteread);
			}
		} catch (Exception e) {
			YYIMLogger.d("复制文件失败", e);
			isok = false;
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
		return isok;
	}

	/**
	 * Example: 1572864 bytes gives 1.5M; 512000 bytes is 0.49 MB, not above 1, so it gives 500.0K.
	 * Rounding is up at two decimals.
	 */
	public static String bytes2kb(long bytes) {
		BigDecimal filesize = new BigDecimal(bytes);
		BigDecimal megabyte = new BigDecimal(1024 * 1024);
		float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP).floatValue();
		// Exactly 1 MB is not above 1, so it is shown as 1024.0K.
		if (returnValue > 1) {
			return (returnValue + "M");
		}
		BigDecimal kilobyte = new BigDecimal(1024);
		returnValue = filesize.divide(kilobyte, 2, BigDecimal.ROUND_UP).floatValue();
		return (returnValue + "K");
	}

	public static Bitmap rotate(Bitmap bitmap, int degrees) {
		if (degrees == 0 || null == bitmap) {
			return bitmap;
		}
		Matrix m = new Matrix();
		// Rotates about the bitmap centre; createBitmap then sizes the result to the rotated
		// bounds.
		m.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
		try {
			Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
			// The input bitmap is recycled only when a new one was made, so callers must not use
			// the passed-in bitmap afterwards.
			if (bitmap != bmp) {
				bitmap.recycle();
				bitmap = bmp;
			}
		} catch (OutOfMemoryError ex) {
		}
		return bitmap;
	}

	/**
	 * Maps EXIF orientation to 0, 90, 180 or 270; unreadable files and flipped or transposed
	 * orientations give 0.
	 */
	public static int readPictureDegree(String photoPath) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(photoPath);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
		}
		return degree;
	}

	/**
	 * 以最高质量写入文件
	 * @param bmp
	 * @param file
	 */
	public static void compressBmpToFile(Bitmap bmp, File file) {
		compressBmpToFile(bmp,file,false,0,false,0);
	}
	
	public static Bitmap getCompressBitmap(String  filePath,int width,int height){
		Bitmap bitmap = createBitmap(filePath, width, height);
		if (bitmap == null) {
			return null;
		} else {
			int degree = readPictureDegree(filePath);
			bitmap = rotate(bitmap, degree);
			return bitmap;
		}
	}

	public static Bitmap createBitmap(String filePath, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the dimensions, with no pixel memory, so the sample size can
		// be chosen before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = calculateInSampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Example: 4000x3000 with a 1000x1000 request gives halves 2000x1500; the loop doubles to
		// 2, since 1000x750 no longer exceeds either bound, so the result is a 2000x1500 bitmap.
		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			while ((halfHeight / inSampleSize) > reqHeight
					|| (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	/**
	 * 压缩至指定大小一下
	 * @param bmp
	 * @param file
	 * @param isConmpress 是够质量压缩
	 * @param compressValue 质量压缩值
	 * @param increaseValue 是否迭代增加质量压缩值
	 * @param lengthLimit 压缩指定大小一下,单位M
	 */
	public static void compressBmpToFile(Bitmap bmp, File file,boolean isConmpress,int compressValue,boolean increaseValue,int lengthLimit) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		FileOutputStream fos = null;
		int options = compressValue;
		if(!isConmpress){
			// Quality 100 ignores compressValue and lengthLimit.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		}else{
			bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
			if(increaseValue){
				// Integer division means a size under lengthLimit+1 MB passes, so a limit of 0
				// requires under 1 MB. Quality drops by 10 each pass and stops before it would go
				// below 0, which Bitmap.compress rejects.
				while (baos.toByteArray().length / 1024 / 1024 > lengthLimit && options >= 10) {
					baos.reset();
					options -= 10;
					bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
				}
			}
		}
		try {
			fos = new FileOutputStream(file);
			fos.write(baos.toByteArray());
			fos.flush();
		} catch (Exception e) {
			YYIMLogger.d(e);
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (baos != null) {
					baos.close();
				}
			} catch (IOException e) {
				YYIMLogger.d(e);
			}
		}
	}
	public static void convertToFile(ByteArrayOutputStream baos, File file) {
		try {
			convertToFile(baos.toByteArray(),file);
		} finally {
			try {
				if (baos != null) {
					baos.close();
				}
			} catch (IOException e) {
				YYIMLogger.d(e);
			}
		}
	}
	public static void convertToFile(byte[] baos, File file) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			fos.write(baos);
			fos.flush();
		} catch (Exception e) {
			YYIMLogger.d(e);
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				YYIMLogger.d(e);
			}
		}
	}
	/**
	 * 获取文件MIME类型
	 * @param fileName
	 * @return
	 */
	public static String getMIMEType(String fileName) {
		// Without a dot, lastIndexOf returns -1 and the whole name is used as the extension. A
		// null fileName throws.
		String end=fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()); 
		MimeTypeMap mimeTypeMap=MimeTypeMap.getSingleton(); 
		return mimeTypeMap.getMimeTypeFromExtension(end.toLowerCase(Locale.ROOT));
	}
	
	/**
	 * 后缀
	 * @param fileName
	 * @return
	 */
	public static String getExt(String fileName) {
		return TextUtils.isEmpty(fileName)?"":fileName.substring(fileName
				.lastIndexOf(".") + 1, fileName.length());
	}
	
	/**
	 * 文件名称不带后缀
	 * @param fileName
	 * @return
	 */
	public static String getFileBareName(String fileName) {
		if(TextUtils.isEmpty(fileName)) {
			return "";
		}
		int dot = fileName.lastIndexOf(".");
		// dot is never above length, so only the no-dot case takes this branch; ".bashrc" yields
		// "".
		if(dot < 0 || dot > fileName.length()) {
			return fileName;
		}else {
			return fileName.substring(0, dot);
		}
	}
	
	/**
	 * 判断文件名称（带后缀）是否合法
	 * @param fileName
	 * @return
	 */
	public static boolean isFileNameLegal(String fileName) {
		if(TextUtils.isEmpty(fileName)) {
			return false;
		}
		// The first pattern needs a non-empty part on both sides of a dot; the second accepts any
		// name free of / \ < > * ? | ". Leading dots and trailing dots also pass the second.
		if(fileName.matches("[^/\\\\<>*?|\"]+\\.[^/\\\\<>*?|\"]+")) {
			//既有文件名前缀又带后缀
			return true;
		}
		if(fileName.matches("[^/\\\\<>*?|\"]+")) {
			//只有文件名前缀，不区分隐藏文件
			return true;
		}
		
		return false;
	}
	
	/**
	 * 前缀 后缀 合并文件名
	 * @param bare
	 * @param ext
	 * @return
	 */
	public static String combineFileName(String bare, String ext) {
		if(TextUtils.isEmpty(ext)) {
			return TextUtils.isEmpty(bare)?"":bare;
		}
		// A non-empty ext with an empty bare still yields "", never ".ext".
		return TextUtils.isEmpty(bare)?"":bare + "." + ext;
	}
	
	/**
	 * 在文件名后缀之前添加内容
	 * @param fullFileName
	 * @param append
	 * @return
	 */
	public static String appendFileName(String fullFileName, String append) {
		int dot = fullFileName.lastIndexOf(".");
		if(dot >= 0 && dot <= fullFileName.length()) {
			// append is inserted before the last dot, e.g. "a.b.jpg" plus "_1" gives "a.b_1.jpg".
			return fullFileName.substring(0, dot) + append + fullFileName.substring(dot, fullFileName.length());
		}else {
			return fullFileName + append;
		}
	}
	
	/**
	 * 根据类型打开文件
	 * 
	 */
    public static void openFile(String fileName,String fileAbPath,Context ctx) {
	    Intent intent = new Intent();
	    try {
	    	// NEW_TASK lets a non-Activity context start the viewer.
	    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    intent.setAction(android.content.Intent.ACTION_VIEW);
		    String type = FileUtils.getMIMEType(fileName);
		    intent.setDataAndType(Uri.fromFile(new File(fileAbPath)), type);
		    // No matching viewer throws ActivityNotFoundException, caught here and shown as a
		    // toast.
		    ctx.startActivity(intent);
		} catch (Exception e) {
			ToastUtil.showLong(ctx, "没有应用程序可执行此操作。");
		}
  	}
}
