/*
 * Picasso transformation that returns a rounded-corner copy of the bitmap, or hands the bitmap to
 * AppUtils.shapeBitmap for the special radii -1 and -2. The copy is made by filling a round
 * rectangle and then painting the source over it with SRC_IN, so only pixels inside the shape
 * remain.
 */
package com.yy.mylife.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

public final class RoundedCornerTransform implements Transformation {
    private float cornerRadius = 0f;

    public RoundedCornerTransform() {
    }

    @Override
    public final Bitmap transform(Bitmap bitmap) {
        Bitmap outBitmap;

        // Radii of -1 and -2 select one of the shaped bitmap modes
        if (cornerRadius == -1f) {
            outBitmap = AppUtils.shapeBitmap(bitmap, 1);
        } else if (cornerRadius == -2f) {
            outBitmap = AppUtils.shapeBitmap(bitmap, 2);
        } else {

            final float radius = cornerRadius;
            final int outWidth = bitmap.getWidth();
            final int outHeight = bitmap.getHeight();

            float r = 0f;
            if (radius == 0f) {
                // A radius of 0 uses the bitmap width as the corner radius, so a 200x100 bitmap
                // gets radius 200.
                r = outWidth;
            } else if (radius != -1f) {
                r = radius;
            }

            outBitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(outBitmap);
            Paint paint = new Paint();

            Rect rect = new Rect(0, 0, outWidth, outHeight);
            RectF rectF = new RectF(rect);

            // 圆角
            paint.setColor(0xffe0e0e0);
            paint.setAntiAlias(true);
            // Clears the new bitmap to fully transparent, so pixels outside the round rectangle
            // stay transparent after SRC_IN.
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawRoundRect(rectF, r, r, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
        }


        // Picasso expects the input to be recycled when a different bitmap is returned. If the
        // same bitmap comes back, it is left alone.
        if (outBitmap != bitmap) {
            bitmap.recycle();
        }

        return outBitmap;
    }

    @Override
    public final String key() {
        return "square()";
    }
}
