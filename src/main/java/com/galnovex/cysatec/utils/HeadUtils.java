package com.galnovex.cysatec.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.BaseApplication;
import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.newcustomer.CircleTextImageView;
import com.galnovex.cysatec.view.CircleImageView;

public class HeadUtils {
  private HeadUtils() {
  }

  /**
   * Falls back to the id when the short name is empty, and does nothing when both are empty.
   * Failed or empty loads show the first two characters over the default background.
   */
  public static synchronized void setHead(final String id, final String mShortName,String headUrl, final CircleTextImageView imageAware) {
    String shortName = mShortName;
    if (TextUtils.isEmpty(shortName)) {
      if (TextUtils.isEmpty(id)) {
        return;
      }
      shortName = id;
    }

    final String shortNameFinal = shortName;

    ImageLoader.getInstance().displayImage(headUrl, imageAware, new ImageLoadingListener() {
      @Override
      public void onLoadingStarted(String s, View view) {
      }

      @Override
      public void onLoadingFailed(String s, View view, FailReason failReason) {
        // Takes at most two characters: "Zhang" becomes "Zh", and "Li" stays "Li".
        imageAware.setText(shortNameFinal.length() >= 2 ? shortNameFinal.subSequence(0, 2) : shortNameFinal);
        imageAware.setImageResource(R.drawable.head_bg);
      }

      @Override
      public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (bitmap != null) {
          imageAware.setText("");
          imageAware.setImageBitmap(bitmap);
        } else {
          imageAware.setText(shortNameFinal.length() >= 2 ? shortNameFinal.subSequence(0, 2) : shortNameFinal);
          imageAware.setImageResource(R.drawable.head_bg);
        }
      }

      @Override
      public void onLoadingCancelled(String s, View view) {
        // A cancel only resets to the text avatar when the URI itself was empty.
        if (TextUtils.isEmpty(s)) {
          imageAware.setText(shortNameFinal.length() >= 2 ? shortNameFinal.subSequence(0, 2) : shortNameFinal);
          imageAware.setImageResource(R.drawable.head_bg);
        }
      }
    });
  }

  public static synchronized void setHead(String headUrl, CircleImageView imageAware, Bitmap bitmap) {
    // The given bitmap serves as both the loading placeholder and the empty-URI image. The view is
    // cleared before each load.
    BitmapDrawable backgroudColor = new BitmapDrawable(Resources.getSystem(), bitmap);
    DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(backgroudColor).showImageForEmptyUri(backgroudColor).resetViewBeforeLoading(true).delayBeforeLoading(0)
           .cacheOnDisk(true).build();

    ImageLoader.getInstance().displayImage(
      headUrl,
      imageAware,
      displayImageOptions);
  }

  /**
   * 生成带姓名前两个字的圆形头像
   *
   * @param mailObject
   * @return
   */
  @NonNull
  public static synchronized Bitmap getHeadBitmap(final MailObject mailObject) {
    // The array is created anew on every call, so the lookup below always misses and a fresh
    // bitmap is drawn each time.
    SparseArray<Bitmap> bitmapSparseArray = new SparseArray<>();

    Bitmap bitmap = bitmapSparseArray.get(mailObject.getId());
    if (bitmap == null) {
      String name = mailObject.name;
      // Fixed 100x100 canvas. The circle has radius 50, centred at (50,50), and fills it edge to
      // edge.
      int width = 100;
      int height = 100;

      int radius = width / 2;//半径

      bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);

      Paint backgroud = new Paint(Paint.ANTI_ALIAS_FLAG); // 创建画笔
      backgroud.setColor(BaseApplication.getInstance().getResources().getColor(R.color.color_8cd0ff));
      canvas.drawCircle(radius, radius, radius, backgroud);

      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 创建画笔
      paint.setColor(Color.WHITE);
      paint.setTextAlign(Paint.Align.CENTER);
      paint.setTextSize(34);
      Rect rect = new Rect();
      // The name must not be null, or the length calls here and below throw.
      paint.getTextBounds(name, 0, name.length(), rect);
      int xPos = (canvas.getWidth() / 2);
      // Example: ascent -32 and descent 8 give yPos = 50 - (-24)/2 = 62, so the text is vertically
      // centred.
      int yPos = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2));       //减去((paint.descent() + paint.ascent()) / 2) 是为了使文字的基线与矩形的中心重合
      // Draws at most the first two characters of the name, centred on x = 50.
      canvas.drawText(name, 0, name.length() > 2 ? name.substring(0, 2).length() : name.length(), xPos, yPos, paint);

      bitmapSparseArray.put(mailObject.getId(), bitmap);
    }

    return bitmap;
  }
}
