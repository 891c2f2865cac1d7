package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.R;

/**
 * Finger painting layer laid over the picture. Finished strokes are kept in a bitmap; the eraser
 * clears pixels of that bitmap.
 */
public class DrawingView extends View {

    private static final int[] COLORS = {R.color.b_color_1, R.color.b_color_2, R.color.b_color_3, R.color.b_color_4,
            R.color.b_color_5, R.color.b_color_6, R.color.b_color_7, R.color.b_color_8, R.color.b_color_9,
            R.color.b_color_10, R.color.b_color_11, R.color.b_color_12, R.color.b_color_13, R.color.b_color_14,
            R.color.b_color_15};
    private Path drawPath = new Path();
    private Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private Bitmap canvasBitmap;
    private Canvas drawCanvas;
    private boolean erase;
    private MaskFilter style;

    public DrawingView(Context context) {
        super(context);
        // Blur and emboss mask filters are drawn only by software rendering, so this view uses a
        // software layer. Without it the styles from setStyle2 to setStyle6 may not show.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        setPaintColor(0);
        setBrushSize(2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Earlier strokes are copied into the new bitmap at the top left, at their old size. A
        // smaller view crops them, and a larger one leaves a transparent margin.
        Bitmap old = canvasBitmap;
        canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(canvasBitmap);
        if (old != null) {
            drawCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvasBitmap != null) {
            canvas.drawBitmap(canvasBitmap, 0, 0, null);
        }
        // In eraser mode the path has already been cleared in the bitmap, so it is not drawn on
        // the screen as well.
        if (!erase) {
            canvas.drawPath(drawPath, drawPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                drawPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                drawPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                drawPath.lineTo(x, y);
                drawCanvas.drawPath(drawPath, drawPaint);
                drawPath.reset();
                break;
            default:
                // Other actions, such as ACTION_CANCEL, are not consumed.
                return false;
        }
        // The eraser works on the bitmap at once, so the cleared trail shows while the finger moves.
        if (erase && drawCanvas != null) {
            // CLEAR only ever lowers alpha to zero, so redrawing the whole growing path on each
            // move does no harm. After ACTION_UP the path has been reset, so this draws nothing.
            drawCanvas.drawPath(drawPath, drawPaint);
        }
        invalidate();
        return true;
    }

    public void setErase(boolean isErase) {
        erase = isErase;
        // With CLEAR, every pixel under the stroke in the bitmap becomes fully transparent.
        drawPaint.setXfermode(isErase ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        // The eraser clears with a plain edge whatever the stroke style.
        drawPaint.setMaskFilter(isErase ? null : style);
    }

    public void clearView() {
        if (drawCanvas != null) {
            drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }
        invalidate();
    }

    /**
     * The position in the colour list: 0 to 14 give b_color_1 to b_color_15, as ArtColor_Adapter shows them.
     */
    public void setPaintColor(int position) {
        // Any position outside 0 to 14 throws ArrayIndexOutOfBoundsException.
        drawPaint.setColor(getResources().getColor(COLORS[position]));
    }

    public void setBrushSize(float newSize) {
        // newSize is in dp. For example, 2 dp at density 3 gives a stroke 6 px wide.
        drawPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, newSize, getResources().getDisplayMetrics()));
    }

    /**
     * The chosen filter is kept in style so that leaving the eraser brings it back.
     */
    private void setStyle(MaskFilter filter) {
        style = filter;
        drawPaint.setMaskFilter(erase ? null : filter);
    }

    /** Plain stroke. */
    public void setStyle1() {
        setStyle(null);
    }

    /** Blurred stroke. */
    public void setStyle2() {
        setStyle(new BlurMaskFilter(12, BlurMaskFilter.Blur.NORMAL));
    }

    /** Outer glow: only the halo around the stroke. */
    public void setStyle3() {
        setStyle(new BlurMaskFilter(12, BlurMaskFilter.Blur.OUTER));
    }

    /** Inner glow: the stroke fades inside its edges. */
    public void setStyle4() {
        setStyle(new BlurMaskFilter(12, BlurMaskFilter.Blur.INNER));
    }

    /** Solid stroke with a glow around it. */
    public void setStyle5() {
        setStyle(new BlurMaskFilter(12, BlurMaskFilter.Blur.SOLID));
    }

    /** Embossed stroke, lit from the upper left. */
    public void setStyle6() {
        setStyle(new EmbossMaskFilter(new float[]{1, 1, 1}, 0.4f, 6, 3.5f));
    }
}
