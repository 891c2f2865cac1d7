package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

/**
 * Shows an image with a vignette over it: a positive intensity darkens the edges, a negative one
 * lightens them; the feather (0 to 1) sets how soft the edge is.
 */
public class Vignette extends ImageViewTouchBase {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float paintAlpha = 255f;
    private int intensity;
    private float feather = 0.5f;

    public Vignette(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPaintAlpha(float alpha) {
        paintAlpha = alpha;
        invalidate();
    }

    public void setVignetteIntensity(int value) {
        intensity = value;
        invalidate();
    }

    public void setVignetteFeather(float value) {
        feather = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rect = getBitmapRect();
        if (rect == null || intensity == 0 || rect.isEmpty()) {
            return;
        }
        // The clear middle reaches 0.7 of the half diagonal; the feather widens the fade both ways.
        int edge = intensity > 0 ? Color.BLACK : Color.WHITE;
        // Feather 0 gives stops 0.7 and 0.71, a hard edge; feather 1 gives 0 and 1.0, a fade
        // across the whole half diagonal. The default 0.5 gives 0.35 and 0.855.
        float inner = 0.7f * (1 - feather), outer = 0.71f + 0.29f * feather;
        // The clear stops keep the edge colour's RGB at zero alpha, so the fade changes only
        // opacity and never tints through another colour.
        paint.setShader(new RadialGradient(rect.centerX(), rect.centerY(),
                (float) Math.hypot(rect.width(), rect.height()) / 2,
                new int[]{edge & 0x00FFFFFF, edge & 0x00FFFFFF, edge}, new float[]{0, inner, outer}, Shader.TileMode.CLAMP));
        // Intensity ±100 with paintAlpha 255 gives full alpha 255. Intensity -50 gives 127.
        paint.setAlpha((int) (paintAlpha * Math.abs(intensity) / 100));
        canvas.drawRect(rect, paint);
    }
}
