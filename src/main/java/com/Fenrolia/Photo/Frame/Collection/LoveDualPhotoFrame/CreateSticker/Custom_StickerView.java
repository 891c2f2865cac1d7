/*
 * Turns touches into matrix changes for stickers held above the layout's children. A press either
 * picks a corner icon of the selected sticker (MODE_ICON) or selects the topmost sticker under the
 * finger (MODE_DRAG). Moves then go to the icon's event or translate a copy of the matrix saved at
 * the press, and the lift reports a click, double tap or finished drag. handlingSticker,
 * downMatrix, midPoint, oldDistance and oldRotation are set at the press and read by later calls,
 * including zoomAndRotateCurrentSticker, which needs a press on an icon to have set them first.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.CreateSticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its stickers over its children. The selected sticker gets a border and the delete, flip
 * and zoom icons at its corners. Touches on a sticker or icon are taken here; all others go on to
 * the children.
 */
public class Custom_StickerView extends FrameLayout {

    /**
     * In MODE_ICON moves go to the pressed icon's event, in MODE_DRAG they move the sticker, and
     * in MODE_NONE they change nothing.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ICON = 2;

    /**
     * Drawing order: the last entry is drawn on top and is the first one findHandlingSticker
     * tests.
     */
    private final List<Custom_Sticker> stickers = new ArrayList<>();
    /**
     * The three icons sit at the left-top, right-top and right-bottom corners; left-bottom has
     * none.
     */
    private final List<Custom_StickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The selected sticker's matrix as it was at the press; every move rebuilds from it, so steps
     * do not pile up error over a gesture.
     */
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    /**
     * Largest movement in pixels, per axis, for a press and lift to count as a click rather than a
     * drag.
     */
    private final int touchSlop;

    private Custom_Sticker handlingSticker;
    private Custom_StickerIcon currentIcon;
    private int currentMode = MODE_NONE;
    /**
     * Set on each press: the press point and, for icon gestures, the distance and angle of that
     * point from the sticker centre.
     */
    private float downX, downY, oldDistance, oldRotation;
    private PointF midPoint = new PointF();
    /**
     * Time of the last lift of any kind, compared against the next lift to detect a double tap.
     */
    private long lastClickTime;
    /**
     * When locked, stickers are still drawn but without border or icons, and touches fall through
     * to the default FrameLayout handling.
     */
    private boolean locked;
    /**
     * When true, a drag keeps the sticker centre inside the view.
     */
    private boolean constrained;
    private OnStickerOperationListener onStickerOperationListener;

    public Custom_StickerView(Context context) {
        this(context, null);
    }

    public Custom_StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStrokeWidth(2);
        // Each icon's position constant also serves as its corner index into getMappedBoundPoints,
        // read in placeIcons.
        icons.add(new Custom_StickerIcon(ContextCompat.getDrawable(context, R.drawable.sticker_delete),
                Custom_StickerIcon.LEFT_TOP, new Custom_DeleteIconEvent()));
        icons.add(new Custom_StickerIcon(ContextCompat.getDrawable(context, R.drawable.sticker_flip),
                Custom_StickerIcon.RIGHT_TOP, new Custom_FlipHorizontallyEvent()));
        icons.add(new Custom_StickerIcon(ContextCompat.getDrawable(context, R.drawable.sticker_zoom),
                Custom_StickerIcon.RIGHT_BOTTOM, new Custom_ZoomIconEvent()));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so stickers always appear above them.
        super.dispatchDraw(canvas);
        for (Custom_Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (handlingSticker == null || locked) {
            return;
        }
        // The border joins left-top to right-top, left-top to left-bottom, right-top to
        // right-bottom and right-bottom to left-bottom, which closes the outline at any rotation.
        float[] p = handlingSticker.getMappedBoundPoints();
        canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
        canvas.drawLine(p[0], p[1], p[4], p[5], borderPaint);
        canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
        canvas.drawLine(p[6], p[7], p[4], p[5], borderPaint);
        placeIcons();
        for (Custom_StickerIcon icon : icons) {
            Matrix matrix = new Matrix();
            // Each icon's matrix is a plain translation centring it on its corner, so icons do not
            // turn or scale with the sticker.
            matrix.postTranslate(icon.x - icon.getWidth() / 2f, icon.y - icon.getHeight() / 2f);
            icon.setMatrix(matrix);
            icon.draw(canvas);
        }
    }

    /**
     * A press on an icon of the selected sticker or on any sticker is taken from the children; a
     * press elsewhere only clears the selection.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (locked) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Returning true sends this press and the rest of the gesture to onTouchEvent here
            // instead of to a child.
            if (findCurrentIconTouched(ev.getX(), ev.getY()) != null || findHandlingSticker(ev.getX(), ev.getY()) != null) {
                return true;
            }
            // A press on empty space clears the selection, and the child still receives the press.
            if (handlingSticker != null) {
                handlingSticker = null;
                invalidate();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The result decides whether this view receives the rest of the gesture; it is
                // false when nothing is under the press.
                return onTouchDown(event);
            case MotionEvent.ACTION_MOVE:
                handleCurrentMode(event);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture resets the mode without listener calls and keeps the
                // selection.
                currentMode = MODE_NONE;
                currentIcon = null;
                break;
        }
        return true;
    }

    private boolean onTouchDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        // Icons are tested before stickers, so a press on an icon that overlaps another sticker
        // acts on the icon.
        currentIcon = findCurrentIconTouched(downX, downY);
        if (currentIcon != null) {
            currentMode = MODE_ICON;
            // handlingSticker is set here because an icon is found only while a sticker is
            // selected; the centre, distance and angle become the base for
            // zoomAndRotateCurrentSticker.
            midPoint = handlingSticker.getMappedCenterPoint();
            oldDistance = calculateDistance(midPoint.x, midPoint.y, downX, downY);
            oldRotation = calculateRotation(midPoint.x, midPoint.y, downX, downY);
            downMatrix.set(handlingSticker.getMatrix());
            currentIcon.iconEvent.onActionDown(this, event);
        } else {
            // Selecting replaces any earlier selection; a miss leaves nothing selected.
            handlingSticker = findHandlingSticker(downX, downY);
            if (handlingSticker == null) {
                invalidate();
                return false;
            }
            currentMode = MODE_DRAG;
            downMatrix.set(handlingSticker.getMatrix());
            if (onStickerOperationListener != null) {
                onStickerOperationListener.onStickerTouchedDown(handlingSticker);
            }
        }
        invalidate();
        return true;
    }

    private void handleCurrentMode(MotionEvent event) {
        if (currentMode == MODE_ICON && currentIcon != null && handlingSticker != null) {
            currentIcon.iconEvent.onActionMove(this, event);
        } else if (currentMode == MODE_DRAG && handlingSticker != null) {
            moveMatrix.set(downMatrix);
            // Example: a press at (100, 100) and a move to (130, 80) shifts the sticker by (30,
            // -20) from its place at the press.
            moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
            handlingSticker.setMatrix(moveMatrix);
            // The pull-back is applied to the sticker's own matrix, so downMatrix stays as the
            // base for the next move.
            if (constrained) {
                constrainSticker(handlingSticker);
            }
        }
    }

    private void onTouchUp(MotionEvent event) {
        long now = event.getEventTime();
        if (currentMode == MODE_ICON && currentIcon != null && handlingSticker != null) {
            currentIcon.iconEvent.onActionUp(this, event);
        } else if (currentMode == MODE_DRAG && handlingSticker != null && onStickerOperationListener != null) {
            // A lift within touchSlop of the press on both axes is a click; otherwise the drag is
            // reported as finished.
            if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                onStickerOperationListener.onStickerClicked(handlingSticker);
                // lastClickTime is set on every lift, so the earlier lift counted here need not
                // have been a click; the click is always reported before the double tap.
                if (now - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                    onStickerOperationListener.onStickerDoubleTapped(handlingSticker);
                }
            } else {
                onStickerOperationListener.onStickerDragFinished(handlingSticker);
            }
        }
        lastClickTime = now;
        currentMode = MODE_NONE;
        currentIcon = null;
        invalidate();
    }

    /**
     * Pulls the sticker back so that its centre stays inside the view.
     */
    private void constrainSticker(Custom_Sticker sticker) {
        PointF center = sticker.getMappedCenterPoint();
        float moveX = 0, moveY = 0;
        // Example: in a view 500 wide, a centre at x 540 gives moveX -40, pulling the centre back
        // to 500.
        if (center.x < 0) moveX = -center.x;
        if (center.x > getWidth()) moveX = getWidth() - center.x;
        if (center.y < 0) moveY = -center.y;
        if (center.y > getHeight()) moveY = getHeight() - center.y;
        sticker.getMatrix().postTranslate(moveX, moveY);
    }

    /**
     * Scales by the ratio of the touch's distance from the sticker centre to that at the press,
     * and turns by the change in its angle around the centre.
     */
    public void zoomAndRotateCurrentSticker(@NonNull MotionEvent event) {
        if (handlingSticker == null) {
            return;
        }
        float newDistance = calculateDistance(midPoint.x, midPoint.y, event.getX(), event.getY());
        float newRotation = calculateRotation(midPoint.x, midPoint.y, event.getX(), event.getY());
        moveMatrix.set(downMatrix);
        // Example: pressed 100 px from the centre at 0 degrees and now 150 px away at 90 degrees,
        // the sticker scales by 1.5 and turns 90 degrees about the centre saved at the press.
        moveMatrix.postScale(newDistance / oldDistance, newDistance / oldDistance, midPoint.x, midPoint.y);
        moveMatrix.postRotate(newRotation - oldRotation, midPoint.x, midPoint.y);
        handlingSticker.setMatrix(moveMatrix);
        invalidate();
    }

    /**
     * Direction 1 mirrors the current sticker left to right about its own centre.
     */
    public void flipCurrentSticker(int direction) {
        if (handlingSticker == null || direction != 1) {
            return;
        }
        // preScale works in the sticker's own coordinates, so it mirrors about the sticker's own
        // vertical centre line wherever it sits; the flag then keeps the mapped corners on the
        // correct sides.
        handlingSticker.getMatrix().preScale(-1, 1, handlingSticker.getWidth() / 2f, handlingSticker.getHeight() / 2f);
        handlingSticker.setFlippedHorizontally(!handlingSticker.isFlippedHorizontally());
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerFlipped(handlingSticker);
        }
        invalidate();
    }

    public boolean removeCurrentSticker() {
        Custom_Sticker sticker = handlingSticker;
        // Nothing changes when no sticker is selected or the selected one is no longer in the
        // list.
        if (sticker == null || !stickers.remove(sticker)) {
            return false;
        }
        handlingSticker = null;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerDeleted(sticker);
        }
        invalidate();
        return true;
    }

    /**
     * Centres the sticker at its own size, scaled down only where it would not fit the view, and
     * selects it. Before the view has a size the placing waits for layout.
     */
    public Custom_StickerView addSticker(@NonNull final Custom_Sticker sticker) {
        if (getWidth() == 0 || getHeight() == 0) {
            // Placing waits for the view to have a size; if it still has none when the runnable
            // runs, the same check posts it again.
            post(new Runnable() {
                @Override
                public void run() {
                    addSticker(sticker);
                }
            });
            return this;
        }
        // Example: a 1000x400 sticker in a 500x500 view gets scale min(1, 0.5, 1.25) = 0.5, while
        // a 200x200 sticker keeps scale 1.
        float scale = Math.min(1f, Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()));
        Matrix matrix = new Matrix();
        // The translation centres the sticker at full size, and scaling about the view centre then
        // shrinks it without moving its centre.
        matrix.postTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        sticker.setMatrix(matrix);
        stickers.add(sticker);
        handlingSticker = sticker;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
        return this;
    }

    private Custom_StickerIcon findCurrentIconTouched(float x, float y) {
        if (handlingSticker == null) {
            return null;
        }
        // Icons are placed from the current matrix before the test, since the sticker may have
        // moved since they were last drawn.
        placeIcons();
        for (Custom_StickerIcon icon : icons) {
            if (icon.isTouched(x, y)) {
                return icon;
            }
        }
        return null;
    }

    /**
     * Puts each icon's centre on its corner of the selected sticker.
     */
    private void placeIcons() {
        // Needs a selected sticker; both callers check handlingSticker first.
        float[] p = handlingSticker.getMappedBoundPoints();
        for (Custom_StickerIcon icon : icons) {
            // Example: RIGHT_BOTTOM is 3, so that icon reads p[6] and p[7], the right-bottom
            // corner.
            icon.x = p[icon.position * 2];
            icon.y = p[icon.position * 2 + 1];
        }
    }

    /**
     * The topmost sticker under the point, the last added being on top.
     */
    private Custom_Sticker findHandlingSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private static float calculateDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float calculateRotation(float x1, float y1, float x2, float y2) {
        // Angle in degrees from the first point to the second, from -180 to 180, with y growing
        // downward as on screen.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    public Custom_Sticker getCurrentSticker() {
        return handlingSticker;
    }

    /**
     * The selection is kept while locked and shown again once unlocked.
     */
    public Custom_StickerView setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
        return this;
    }

    public Custom_StickerView setConstrained(boolean constrained) {
        this.constrained = constrained;
        return this;
    }

    public Custom_StickerView setOnStickerOperationListener(OnStickerOperationListener onStickerOperationListener) {
        this.onStickerOperationListener = onStickerOperationListener;
        return this;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    /**
     * Each callback receives the sticker acted on; on a quick second tap, onStickerClicked is
     * called before onStickerDoubleTapped for the same lift.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Custom_Sticker sticker);

        void onStickerClicked(@NonNull Custom_Sticker sticker);

        void onStickerDeleted(@NonNull Custom_Sticker sticker);

        void onStickerDragFinished(@NonNull Custom_Sticker sticker);

        void onStickerFlipped(@NonNull Custom_Sticker sticker);

        void onStickerTouchedDown(@NonNull Custom_Sticker sticker);

        void onStickerZoomFinished(@NonNull Custom_Sticker sticker);

        void onStickerDoubleTapped(@NonNull Custom_Sticker sticker);
    }
}
