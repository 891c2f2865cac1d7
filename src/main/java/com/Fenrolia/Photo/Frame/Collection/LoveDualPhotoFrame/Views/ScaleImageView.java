/*
 * Keeps the photo twice, an untouched source and a mutable copy, and draws the copy through
 * matrix, which starts as the fit-centre transform and changes with panning and zooming. Touches
 * are routed by the static mode flags of Activity_EraseImage, checked in order: auto erase, then
 * erase, then zoom. Each erase step is recorded as an Action in bitmap pixels and applied to the
 * copy at once. Undo rebuilds the copy from source and replays the undo list; redo applies only
 * the restored step.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Activity.Activity_EraseImage;

import java.util.ArrayList;

/**
 * Shows one photo fitted to the view and edits it by the eraser screen's mode flags: pan and
 * pinch-zoom, erase along the finger at a point held above it, or auto erase of a colour area.
 */
public class ScaleImageView extends View {

    // One erase step: a stroke (points in bitmap pixels) or an auto-erase tap.
    static class Action {
        /**
         * Points and width are in bitmap pixels, so a replay matches whatever the zoom is then;
         * threshold is kept from the tap.
         */
        ArrayList<float[]> points = new ArrayList<>();
        float width;
        boolean fill;
        int threshold;
    }

    private final Bitmap source;
    private final Bitmap bitmap;
    private final Canvas bitmapCanvas;
    private final Matrix matrix = new Matrix();
    private final Matrix fitMatrix = new Matrix();
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<Action> undoList = new ArrayList<>();
    private final ArrayList<Action> redoList = new ArrayList<>();
    private Action current;

    /**
     * brushSize is in screen pixels; threshold is compared with per-channel differences of 0 to
     * 255.
     */
    private int brushSize = 30;
    private int offsetDistance = 150;
    private int threshold = 20;
    private float cursorRadius = 15, cursorOffset = 150;
    private float fingerX = -1, fingerY = -1;
    private boolean cursorVisible;
    private float lastX, lastY, lastDist;

    public ScaleImageView(Context context, Bitmap bitmap) {
        super(context);
        source = bitmap;
        // Canvas drawing needs a mutable bitmap; this copy is what every erase step changes.
        this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        bitmapCanvas = new Canvas(this.bitmap);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeWidth(3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uniform fit, centred. Example: a 1000 x 500 photo in a 500 x 500 view gets scale 0.5 and
        // moves down 125 to centre its 250-pixel height.
        fitMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        matrix.set(fitMatrix);
        fingerX = w / 2f;
        // The cursor circle, drawn at fingerY - cursorOffset, starts in the view's centre.
        fingerY = h / 2f + cursorOffset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (cursorVisible && Activity_EraseImage.flag_erase) {
            float y = fingerY - cursorOffset;
            cursorPaint.setColor(Color.BLACK);
            // A black ring 2 pixels wider behind the white one keeps the cursor visible on light
            // and dark photos.
            canvas.drawCircle(fingerX, y, cursorRadius + 2, cursorPaint);
            cursorPaint.setColor(Color.WHITE);
            canvas.drawCircle(fingerX, y, cursorRadius, cursorPaint);
            canvas.drawLine(fingerX, y + cursorRadius, fingerX, fingerY, cursorPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (Activity_EraseImage.Auto_Erase) {
            // One flood clear per tap, on lifting; it is recorded only when floodClear reports it
            // ran, so taps outside the photo or on transparent pixels leave no undo step.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                float[] p = toBitmap(event.getX(), event.getY());
                Action a = new Action();
                a.fill = true;
                a.threshold = threshold;
                a.points.add(p);
                if (apply(a)) {
                    push(a);
                }
            }
        } else if (Activity_EraseImage.flag_erase) {
            erase(event);
        } else if (Activity_EraseImage.flag_zoom) {
            zoom(event);
        }
        return true;
    }

    // A drag clears along the point held cursorOffset above the finger.
    private void erase(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        cursorVisible = true;
        float[] p = toBitmap(fingerX, fingerY - cursorOffset);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Action();
                // Dividing by the zoom keeps the cleared band brushSize screen pixels wide.
                // Example: 30 at scale 0.5 gives 60 bitmap pixels.
                current.width = brushSize / scale();
                current.points.add(p);
                stroke(current, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.points.add(p);
                    // Only the newest segment, from the previous point, is drawn.
                    stroke(current, current.points.size() - 1);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    push(current);
                }
                current = null;
                break;
        }
        invalidate();
    }

    private void zoom(MotionEvent event) {
        int n = event.getPointerCount();
        // With two or more fingers the focal point is the midpoint of the first two and dist their
        // spacing; one finger leaves dist 0.
        float x = event.getX(0), y = event.getY(0), dist = 0;
        if (n > 1) {
            x = (x + event.getX(1)) / 2;
            y = (y + event.getY(1)) / 2;
            dist = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            // Pans by how far the focal point moved, then scales about it by the spacing ratio.
            // Example: spacing 200 to 300 scales by 1.5.
            matrix.postTranslate(x - lastX, y - lastY);
            // lastDist is 0 after a one-finger event or a lifted finger, so scaling waits until a
            // two-finger spacing is recorded.
            if (n > 1 && lastDist > 0) {
                matrix.postScale(dist / lastDist, dist / lastDist, x, y);
            }
            invalidate();
        }
        if (action == MotionEvent.ACTION_POINTER_UP) {
            // the remaining finger goes on from where it is
            int i = event.getActionIndex() == 0 ? 1 : 0;
            // The lifted pointer is still in this event, so the other of the first two is recorded
            // with dist 0 and the next move does not jump.
            x = event.getX(i);
            y = event.getY(i);
            dist = 0;
        }
        lastX = x;
        lastY = y;
        lastDist = dist;
    }

    private float scale() {
        float[] v = new float[9];
        matrix.getValues(v);
        // Only uniform scales and translations reach matrix, so the x scale is the zoom.
        return v[Matrix.MSCALE_X];
    }

    private float[] toBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // Example: with scale 0.5 and a shift down 125, view point 100, 225 maps to bitmap pixel
        // 200, 200.
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p;
    }

    private void stroke(Action a, int i) {
        float[] p = a.points.get(i);
        erasePaint.setStrokeWidth(a.width);
        if (i == 0) {
            // A tap without moving still clears a round spot.
            bitmapCanvas.drawPoint(p[0], p[1], erasePaint);
        } else {
            float[] q = a.points.get(i - 1);
            bitmapCanvas.drawLine(q[0], q[1], p[0], p[1], erasePaint);
        }
    }

    private boolean apply(Action a) {
        if (!a.fill) {
            for (int i = 0; i < a.points.size(); i++) {
                stroke(a, i);
            }
            return true;
        }
        float[] p = a.points.get(0);
        return floodClear(bitmap, (int) p[0], (int) p[1], a.threshold);
    }

    private void push(Action a) {
        undoList.add(a);
        // Redo only ever replays steps undone since the last new one.
        redoList.clear();
    }

    /**
     * Clears to transparent every pixel joined to (x, y) through pixels whose alpha, red, green
     * and blue each lie within threshold of the pixel at (x, y). Returns false when (x, y) is
     * outside the bitmap or already transparent.
     */
    static boolean floodClear(Bitmap b, int x, int y, int threshold) {
        int w = b.getWidth(), h = b.getHeight();
        if (x < 0 || y < 0 || x >= w || y >= h) {
            return false;
        }
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        int seed = px[y * w + x];
        if (Color.alpha(seed) == 0) {
            return false;
        }
        boolean[] seen = new boolean[w * h];
        // Each pixel is marked seen when pushed, so it enters the stack at most once and w * h
        // slots suffice.
        int[] stack = new int[w * h];
        int top = 0;
        stack[top++] = y * w + x;
        seen[y * w + x] = true;
        while (top > 0) {
            int i = stack[--top];
            int c = px[i];
            // Pixels are compared with the seed's original colour, not their neighbour's. Example,
            // threshold 20, seed 255, 200, 100, 50: 255, 215, 90, 60 is cleared; 255, 230, 100, 50
            // is kept, and its neighbours are not pushed, so the area stops there.
            if (Math.abs(Color.alpha(c) - Color.alpha(seed)) > threshold
                    || Math.abs(Color.red(c) - Color.red(seed)) > threshold
                    || Math.abs(Color.green(c) - Color.green(seed)) > threshold
                    || Math.abs(Color.blue(c) - Color.blue(seed)) > threshold) {
                continue;
            }
            px[i] = Color.TRANSPARENT;
            int cx = i % w;
            // The column tests stop left and right steps from wrapping onto another row.
            int[] next = {cx > 0 ? i - 1 : -1, cx < w - 1 ? i + 1 : -1, i >= w ? i - w : -1, i + w < w * h ? i + w : -1};
            for (int j : next) {
                if (j >= 0 && !seen[j]) {
                    seen[j] = true;
                    stack[top++] = j;
                }
            }
        }
        b.setPixels(px, 0, w, 0, 0, w, h);
        return true;
    }

    // Draws the photo afresh and replays every step still on the undo list.
    private void redrawAll() {
        // Clearing first makes the copy exactly the source again, even where the source is partly
        // transparent.
        bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        bitmapCanvas.drawBitmap(source, 0, 0, null);
        for (Action a : undoList) {
            apply(a);
        }
        invalidate();
    }

    public void reDrawUndo() {
        if (!undoList.isEmpty()) {
            // Cleared pixels cannot be restored in place, so the copy is rebuilt without the
            // removed step.
            redoList.add(undoList.remove(undoList.size() - 1));
            redrawAll();
        }
    }

    public void reDrawRedo() {
        if (!redoList.isEmpty()) {
            Action a = redoList.remove(redoList.size() - 1);
            undoList.add(a);
            // The copy already shows every step on the undo list, so only this one is applied.
            apply(a);
            invalidate();
        }
    }

    public void setBrushSize(int size) {
        brushSize = size;
        resizePontCircle_OffsetCircle();
    }

    public void setOffsetDistanceSize(int distance) {
        offsetDistance = distance;
        ResizeDustanceOffset();
    }

    public void sethresoldSize(int value) {
        threshold = value;
    }

    public void setbooleanflag_erase(boolean flag) {
        cursorVisible = flag;
        invalidate();
    }

    public void resizePontCircle_OffsetCircle() {
        // Half the brush, so the ring spans the width a stroke clears on screen.
        cursorRadius = brushSize / 2f;
        invalidate();
    }

    public void ResizeDustanceOffset() {
        // fingerY shifts by the change, so the circle stays put. Example: offset 150 to 200 moves
        // fingerY down 50.
        fingerY += offsetDistance - cursorOffset;
        cursorOffset = offsetDistance;
        invalidate();
    }

    public void setimageInvisible() {
        cursorVisible = false;
        invalidate();
    }

    // true while the view is panned or zoomed away from the fitted photo
    public boolean sendvalue() {
        return !matrix.equals(fitMatrix);
    }

    public void ResizeBitmap() {
        matrix.set(fitMatrix);
        invalidate();
    }

    // The photo at its own size, as erased so far (unchanged when nothing has been erased).
    public Bitmap getBitmap2() {
        return bitmap;
    }
}
