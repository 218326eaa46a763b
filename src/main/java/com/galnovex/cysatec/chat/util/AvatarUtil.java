package com.galnovex.cysatec.chat.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.util.MD5Util2;

import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Builds letter avatars, icon-on-colour avatars and circular crops; every bitmap made here is a
 * new ARGB_8888 allocation owned by the caller.
 */
public class AvatarUtil {

	private static int[] LOGO_COLORS = new int[] { R.color.ckp_logo_0,
			R.color.ckp_logo_1, R.color.ckp_logo_2, R.color.ckp_logo_3,
			R.color.ckp_logo_4, R.color.ckp_logo_5, R.color.ckp_logo_6,
			R.color.ckp_logo_7 };
	/**
	 * Keys are the sixteen lowercase hex digits an MD5 string can start with, plus the other
	 * letters, and "def" as the fallback; the colours repeat every eight keys.
	 */
	public final static HashMap<String, String> colorMap = new HashMap<String, String>();
	/**
	 * Shared rotation of resource ids; refilled from LOGO_COLORS whenever it runs dry, so ids come
	 * out in array order and wrap around.
	 */
	private static ConcurrentLinkedQueue<Integer> linkedQueue = new ConcurrentLinkedQueue<Integer>();

	static {
		colorMap.put("a", "#29d4ff");
		colorMap.put("b", "#1594ff");
		colorMap.put("c", "#ffa92f");
		colorMap.put("d", "#b587fa");
		colorMap.put("e", "#06cf86");
		colorMap.put("f", "#fa6771");
		colorMap.put("g", "#73d51c");
		colorMap.put("h", "#8991ff");
		colorMap.put("i", "#29d4ff");
		colorMap.put("j", "#1594ff");
		colorMap.put("k", "#ffa92f");
		colorMap.put("l", "#b587fa");
		colorMap.put("m", "#06cf86");
		colorMap.put("n", "#fa6771");
		colorMap.put("o", "#73d51c");
		colorMap.put("p", "#8991ff");
		colorMap.put("q", "#29d4ff");
		colorMap.put("r", "#1594ff");
		colorMap.put("s", "#ffa92f");
		colorMap.put("t", "#b587fa");
		colorMap.put("u", "#06cf86");
		colorMap.put("v", "#fa6771");
		colorMap.put("w", "#73d51c");
		colorMap.put("x", "#8991ff");
		colorMap.put("y", "#29d4ff");
		colorMap.put("z", "#1594ff");
		colorMap.put("0", "#ffa92f");
		colorMap.put("1", "#b587fa");
		colorMap.put("2", "#06cf86");
		colorMap.put("3", "#fa6771");
		colorMap.put("4", "#73d51c");
		colorMap.put("5", "#8991ff");
		colorMap.put("6", "#29d4ff");
		colorMap.put("7", "#1594ff");
		colorMap.put("8", "#ffa92f");
		colorMap.put("9", "#b587fa");
		colorMap.put("def", "#06cf86");
	}

	/**
	 * 依次轮流获取头像颜色资源
	 */
	public static synchronized int getRandomColor() {
		// Check and refill run under the class lock, so only one thread refills an empty queue.
		if (linkedQueue.isEmpty()) {
			for (int i : LOGO_COLORS) {
				linkedQueue.offer(i);
			}
		}
		// The queue was just refilled under the same lock, so poll never returns null here.
		return linkedQueue.poll();
	}

	/**
	 * 根据名字生成头像
	 */
	public static Bitmap createDefaultUserBitmap(String name) {
		String fName = "";
		String sName = "";
		// Non-alphabetic names use the last two characters, e.g. a three-character name shows its
		// second and third characters.
		if (!TextUtils.isEmpty(name) && name.length() >= 2) {
			fName = name.substring(name.length() - 2, name.length() - 1);
			sName = name.substring(name.length() - 1);
		} else {
			// Shorter names are used whole; a null name is treated as empty.
			fName = name == null ? "" : name;
		}
		String color = "";
		if (!TextUtils.isEmpty(name)) {
			String nameKey = MD5Util2.getMd5Str(name);
			if (!TextUtils.isEmpty(nameKey)) {
				// The colour depends only on the first hex digit of the name's MD5, so the same
				// name always gets the same colour.
				color = nameKey.substring(0, 1);
			}
		}
		color = colorMap.get(color);
		// Empty or null names, or a digest missing from the map, fall back to the "def" colour.
		if (TextUtils.isEmpty(color)) {
			color = colorMap.get("def");
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		RectF rectF = null;
		rectF = new RectF(0, 0, 200, 200);
		Bitmap bitmap = null;
		bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		Canvas canvas = null;
		canvas = new Canvas(bitmap);
		canvas.drawColor(Color.parseColor(color));
		paint.setTextSize(60);
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		float baseline = 0;
		// Centres the text box vertically: with 200 px height, baseline = (200 - (bottom - top)) /
		// 2 - top, where top is negative.
		baseline = (int) (rectF.top
				+ (rectF.bottom - rectF.top - fm.bottom + fm.top)
				/ 2
				- fm.top);
		paint.setTextAlign(Paint.Align.CENTER);
		// Latin letters, digits, underscores and spaces show the first two characters; any other
		// name shows its last two.
		if (name != null && name.matches("^[a-zA-Z0-9_ ]+$")) {
			canvas.drawText(name.substring(0, name.length() >= 2 ? 2 : name.length()), 100, baseline, paint);
		} else {
			canvas.drawText(fName + sName, 100, baseline, paint);
		}
		return bitmap;
	}

	/**
	 * 根据背景和图标生成头像
	 * 
	 * @param bgColor
	 *            背景色
	 * @param icon
	 *            图标
	 */
	public static Bitmap createDefaultUserBitmap(int bgColor, Bitmap icon) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(android.graphics.Color.WHITE);
		int padding = 45;
		Rect orgRect = new Rect(0, 0, icon.getWidth(), icon.getHeight());
		Rect dstRect = new Rect(padding, padding,
				padding + icon.getWidth(), padding + icon.getHeight());
		Canvas canvas = null;
		Bitmap bitmap = null;
		bitmap = Bitmap.createBitmap(icon.getWidth() + padding * 2,
				icon.getHeight() + padding * 2,
				android.graphics.Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		canvas.drawColor(bgColor);
		canvas.drawBitmap(icon, orgRect, dstRect, paint);
		return bitmap;
	}

	public static int getAvatarBgColor(int position) {
		// A negative position gives a negative remainder and throws ArrayIndexOutOfBounds.
		return LOGO_COLORS[position % LOGO_COLORS.length];
	}

	/**
	 * Crops the centred square of bmp into a circle, places it offset pixels in from each edge,
	 * and fills the rest of the circle behind it with white. The input bitmap is always recycled,
	 * even on failure, so callers must not use it afterwards.
	 */
	public static Bitmap toRoundBitmap(Bitmap bmp, int offset) {
		Bitmap bitmap = bmp;

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float left = 0;
		float top = 0;
		float right = 0;
		float bottom = 0;
		int diameter = 0;
		float dst_left = 0;
		float dst_top = 0;
		float dst_right = 0;
		float dst_bottom = 0;

		if (width <= height) {
			diameter = width;
			left = 0;
			// Centred square crop: a 100x160 source gives top 30 and bottom 130.
			top = (height - width) / 2;
			right = width;
			bottom = height - top;
			dst_left = offset;
			dst_top = offset;
			dst_right = offset + width;
			dst_bottom = offset + width;
		} else {
			diameter = height;
			left = (width - height) / 2;
			top = 0;
			right = width - left;
			bottom = height;
			dst_left = offset;
			dst_top = offset;
			dst_right = offset + height;
			dst_bottom = offset + height;
		}
		Bitmap output = Bitmap.createBitmap(diameter + offset * 2, diameter
				+ offset * 2, Bitmap.Config.ARGB_8888);
		try {
			Canvas canvas = new Canvas(output);

			final Paint paint = new Paint();
			final Rect rect = new Rect((int) left, (int) top, (int) right,
					(int) bottom);
			final Rect dst = new Rect((int) dst_left, (int) dst_top,
					(int) dst_right, (int) dst_bottom);
			final float roundPx = output.getWidth() / 2;

			canvas.drawARGB(0, 0, 0, 0); // 这里需要clear Canvas，否则之前如果有别的绘制会影响后续效果

			paint.setAntiAlias(true);
			paint.setColor(Color.WHITE); // 随便什么颜色都可以，下面只要Mode是SRC_IN
			// The mask must be drawn first, because SRC_IN keeps only the bitmap pixels that land
			// where the mask already is.
			canvas.drawCircle(roundPx, roundPx, diameter / 2, paint); // 画圆形遮罩

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, dst, paint); // 以Mode.SRC_IN模式合并Bitmap和已经draw了的Circle

			Paint mBorderPaint = new Paint();
			mBorderPaint.setAntiAlias(true);
			mBorderPaint.setColor(Color.WHITE);
			mBorderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
			// DST_OVER paints the white disc only under what is already there, so it shows as a
			// ring of width offset around the photo.
			canvas.drawCircle(roundPx, roundPx, roundPx, mBorderPaint);
		} finally {
			bitmap.recycle();
		}

		return output;
	}

}
