package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.CreateSticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * Something placed on the sticker view by a matrix, so it can be moved, scaled, rotated and
 * flipped without touching its content.
 */
public abstract class Custom_Sticker {

    /**
     * final. setMatrix copies into it, so a caller may keep reusing the matrix it passed.
     */
    private final Matrix matrix = new Matrix();
    private boolean isFlippedHorizontally;

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * This is the live matrix. Changing it moves the sticker at once, with no setMatrix.
     */
    public Matrix getMatrix() {
        return matrix;
    }

    public Custom_Sticker setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
        return this;
    }

    public boolean isFlippedHorizontally() {
        return isFlippedHorizontally;
    }

    /**
     * This only records the flag. Whoever mirrors the matrix must toggle it too, or the corners
     * come out swapped.
     */
    public Custom_Sticker setFlippedHorizontally(boolean flippedHorizontally) {
        isFlippedHorizontally = flippedHorizontally;
        return this;
    }

    /**
     * Corners on the view in the order left-top, right-top, left-bottom, right-bottom, as x,y
     * pairs. A flipped sticker's own corners are taken mirrored, so each stays on its side.
     */
    public float[] getMappedBoundPoints() {
        float[] points = isFlippedHorizontally
                ? new float[]{getWidth(), 0, 0, 0, getWidth(), getHeight(), 0, getHeight()}
                : new float[]{0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        // Maps in place. The array returned is the mapped one.
        matrix.mapPoints(points);
        return points;
    }

    public PointF getMappedCenterPoint() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /**
     * The view point is taken back into the sticker's own coordinates, so the test holds for any
     * rotation, scale or flip.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as scale 0, contains no point.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Edges count as inside.
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
