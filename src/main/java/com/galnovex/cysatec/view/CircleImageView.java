/*
 * Draws the image drawable as a centred circle that fills the shorter side of the padded content
 * area, cropping the rest of the picture. onDraw asks getBitmap for pixels: a BitmapDrawable gives
 * its own bitmap, and any other drawable is drawn into a new bitmap. A shared BitmapShader paint
 * then scales and centres that bitmap under the circle. When there is no bitmap or no room inside
 * the padding, ImageView's normal drawing is used instead.
 */
package com.galnovex.cysatec.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把图片按中心裁剪成圆形显示。
 */
public class CircleImageView extends ImageView {

    /**
     * Reused on every draw; each onDraw call gives it a new shader.
     */
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmap(getDrawable());
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || width <= 0 || height <= 0) {
            super.onDraw(canvas);
            return;
        }
        // The circle fits the smaller side. For example, a 100x80 content area gives radius 40,
        // centred in that area.
        float radius = Math.min(width, height) / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;

        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The larger ratio makes the bitmap cover the whole circle's square. For a 200x100 bitmap
        // and radius 40, the scale is max(0.4, 0.8) = 0.8, giving 160x80, so the sides overflow
        // and are cut off.
        float scale = Math.max(2 * radius / bitmap.getWidth(), 2 * radius / bitmap.getHeight());
        shaderMatrix.reset();
        shaderMatrix.setScale(scale, scale);
        // Moves the scaled bitmap's centre onto (cx, cy). With the 160-wide example, the bitmap
        // starts 80 px left of cx.
        shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
        canvas.drawCircle(cx, cy, radius, bitmapPaint);
    }

    private Bitmap getBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A ColorDrawable is drawn into a fixed 2x2 bitmap. Scaling that bitmap under the CLAMP
        // shader fills the circle with its colour.
        int w = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicWidth();
        int h = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicHeight();
        // A drawable with no intrinsic size yields null, so onDraw falls back to ImageView
        // drawing.
        if (w <= 0 || h <= 0) {
            return null;
        }
        // A new bitmap is allocated on each draw for drawables that are not BitmapDrawables.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
