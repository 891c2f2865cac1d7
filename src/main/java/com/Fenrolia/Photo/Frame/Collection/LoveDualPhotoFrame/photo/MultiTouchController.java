package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.photo;

import android.view.MotionEvent;

/**
 * One finger drags the object under it; two fingers scale and turn it about their midpoint, as far
 * as the flags the canvas sets in PositionAndScale allow. Each gesture is worked out from the
 * object's position when the fingers went down, so nothing drifts.
 */
public class MultiTouchController<T>
{
    private MultiTouchObjectCanvas<T> objectCanvas;
    private T selectedObject;
    private PointInfo mCurrPt = new PointInfo();
    /**
     * The gesture's start position, read again at each touch down and at each finger added or
     * lifted.
     */
    private PositionAndScale mStartPos = new PositionAndScale();
    /**
     * Reused for every move rather than allocated per event.
     */
    private PositionAndScale mNewPos = new PositionAndScale();
    // The touch when the gesture (re)started.
    private PointInfo mStartPt = new PointInfo();

    public MultiTouchController(MultiTouchObjectCanvas<T> objectCanvas)
    {
        this.objectCanvas = objectCanvas;
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getActionMasked();
        // On a lifted finger, the gesture goes on with the fingers that stay.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        // skip is the index of the finger going up, or -1, so a lifting finger no longer counts as
        // a pointer.
        mCurrPt.set(event, skip);
        // A down on empty space selects null; anchor then does nothing and moves are ignored until
        // the next down.
        if (action == MotionEvent.ACTION_DOWN)
        {
            selectedObject = objectCanvas.getDraggableObjectAtPoint(mCurrPt);
            objectCanvas.selectObject(selectedObject, mCurrPt);
            anchor();
        }
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
        {
            selectedObject = null;
            objectCanvas.selectObject(null, mCurrPt);
        }
        else if (selectedObject != null && action == MotionEvent.ACTION_MOVE)
        {
            // Each move is computed from mStartPos and mStartPt, never from the last move, so
            // rounding does not build up.
            move();
        }
        else if (selectedObject != null)
        {
            // A finger added or lifted re-anchors from the object's present position and the new
            // finger set, so the object does not jump.
            anchor();
        }
        // Always true, so the view keeps getting the rest of the event stream.
        return true;
    }

    private void anchor()
    {
        if (selectedObject == null) return;
        objectCanvas.getPositionAndScale(selectedObject, mStartPos);
        mStartPt.set(mCurrPt);
    }

    private void move()
    {
        PositionAndScale s = mStartPos;
        PointInfo p = mStartPt;
        float ratio = 1, ratioX = 1, ratioY = 1, turn = 0;
        // Scaling and turning need two fingers now and a non-zero start distance, which also keeps
        // the division below from dividing by 0.
        if (mCurrPt.multiTouch && p.dist > 0)
        {
            if (s.updateScale) ratio = mCurrPt.dist / p.dist;
            if (s.updateScaleXY)
            {
                // A zero start span on an axis, such as fingers level, leaves that axis unscaled.
                ratioX = p.spanX > 0 ? mCurrPt.spanX / p.spanX : 1;
                ratioY = p.spanY > 0 ? mCurrPt.spanY / p.spanY : 1;
            }
            if (s.updateAngle) turn = mCurrPt.angle - p.angle;
        }
        // The object's point under the start midpoint stays under the current midpoint.
        float dx = (s.xOff - p.x) * ratio * ratioX, dy = (s.yOff - p.y) * ratio * ratioY;
        float cos = (float) Math.cos(turn), sin = (float) Math.sin(turn);
        // Offset example: centre x 150, start midpoint 190, ratio 2, no turn, midpoint still 190.
        // dx = (150 - 190) * 2 = -80, so the new centre is 110.
        mNewPos.set(mCurrPt.x + dx * cos - dy * sin, mCurrPt.y + dx * sin + dy * cos,
                s.updateScale, s.scale * ratio, s.updateScaleXY, s.scaleX * ratioX, s.scaleY * ratioY,
                s.updateAngle, s.angle + turn);
        // The result is not checked. After a refusal the start stays as it was, so the next move
        // is measured again from the gesture start.
        objectCanvas.setPositionAndScale(selectedObject, mNewPos, mCurrPt);
    }

    public interface MultiTouchObjectCanvas<T>
    {
        /** The object under the touch point, or null. */
        T getDraggableObjectAtPoint(PointInfo touchPoint);

        void getPositionAndScale(T obj, PositionAndScale objPosAndScaleOut);

        /** Returns false when the object does not take the new position. */
        boolean setPositionAndScale(T obj, PositionAndScale newObjPosAndScale, PointInfo touchPoint);

        /** Called with the object on a touch down, and with null when the touch ends. */
        void selectObject(T obj, PointInfo touchPoint);

        boolean pointInObjectGrabArea(PointInfo touchPoint, T obj);
    }

    /** The touch: the finger, or the midpoint of the first two fingers with their distance and angle. */
    public static class PointInfo
    {
        private float x, y, dist, spanX, spanY, angle;
        private boolean multiTouch;

        void set(MotionEvent event, int skip)
        {
            // a is the first counted finger (index 1 when index 0 is lifting); b is the next
            // counted one. Three fingers with skip 0 give a = 1, b = 2. Two fingers with skip 1
            // give a = 0 and no b.
            int a = skip == 0 ? 1 : 0, b = -1;
            for (int i = a + 1; i < event.getPointerCount() && b < 0; i++)
                if (i != skip) b = i;
            // With one finger, dist, spans and angle keep their old values; only x and y are
            // refreshed.
            multiTouch = b >= 0;
            x = event.getX(a);
            y = event.getY(a);
            if (multiTouch)
            {
                float x2 = event.getX(b), y2 = event.getY(b);
                spanX = Math.abs(x2 - x);
                spanY = Math.abs(y2 - y);
                dist = (float) Math.hypot(x2 - x, y2 - y);
                angle = (float) Math.atan2(y2 - y, x2 - x);
                // From here on, x and y hold the midpoint of the two fingers, not the first
                // finger.
                x = (x + x2) / 2;
                y = (y + y2) / 2;
            }
        }

        /**
         * Copies the values, so mStartPt does not follow mCurrPt, which is overwritten on every
         * event.
         */
        public void set(PointInfo other)
        {
            x = other.x;
            y = other.y;
            dist = other.dist;
            spanX = other.spanX;
            spanY = other.spanY;
            angle = other.angle;
            multiTouch = other.multiTouch;
        }

        public float getX() { return x; }

        public float getY() { return y; }
    }

    /** Centre, scale and angle (radians) of an object, with flags for what a gesture may change. */
    public static class PositionAndScale
    {
        private float xOff, yOff, scale, scaleX, scaleY, angle;
        private boolean updateScale, updateScaleXY, updateAngle;

        public void set(float xOff, float yOff, boolean updateScale, float scale, boolean updateScaleXY,
                        float scaleX, float scaleY, boolean updateAngle, float angle)
        {
            this.xOff = xOff;
            this.yOff = yOff;
            this.updateScale = updateScale;
            this.scale = scale;
            this.updateScaleXY = updateScaleXY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.updateAngle = updateAngle;
            this.angle = angle;
        }

        public float getXOff() { return xOff; }

        public float getYOff() { return yOff; }

        public float getScale() { return scale; }

        public float getScaleX() { return scaleX; }

        public float getScaleY() { return scaleY; }

        public float getAngle() { return angle; }

        public boolean isUpdateScaleXY() { return updateScaleXY; }
    }
}
