package com.galnovex.cysatec.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;

public class BitmapGenerator {

    @NonNull
    public static Bitmap getBitmap(int width, int height) {
        // Margins are 10px horizontally and 20px vertically, so width must exceed 20 and height
        // must exceed 40 for a visible card.
        Bitmap roundRectBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundRectBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);// 画笔
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);//设置背景
        paint.setStrokeWidth(2);// 设置画笔宽度
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setDither(true);
        // The shadow radius of 15 fits within the 10px and 20px margins, so the shadow stays
        // mostly inside the bitmap.
        paint.setShadowLayer(15, 0, 0, Color.parseColor("#CFD0D1"));
        RectF rectF = new RectF(10, 20, width - 10, height - 20);// 设置个新的长方形
        canvas.drawRoundRect(rectF, 20, 20, paint);

        Path path = new Path();
        // The triangle pointer sits at 4/5 of the width; with width 500 it spans x 400..440, with
        // its apex at y 0 above the card's top edge.
        path.moveTo(width * 4 / 5, 20);
        path.lineTo(width * 4 / 5 + 20, 0);
        path.lineTo(width * 4 / 5 + 40, 20);
        path.close();
        // The white shadow on the pointer blends its joint into the card instead of drawing a grey
        // seam.
        paint.setShadowLayer(15, 0, 0, Color.WHITE);
        canvas.drawPath(path, paint);
        return roundRectBitmap;
    }


}
