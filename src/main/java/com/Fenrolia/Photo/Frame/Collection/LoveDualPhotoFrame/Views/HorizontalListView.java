/*
 * Binds each adapter item to a child view while measuring, lays the cells out left to right from x
 * 0, and pans them by scrolling rather than moving them. A GestureDetector turns drags into
 * clamped sideways scrolls and single taps into item clicks. Item i always sits at child index i,
 * so a child index found under the finger is also the adapter position. Data changes reach the
 * view through the observer, which asks for a new measure and layout.
 */
package com.Fenrolia.Photo.Frame.Collection.LoveDualPhotoFrame.Views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays its adapter's cells side by side and scrolls them sideways. A tap goes to the
 * OnItemClickListener with the position of the cell under the finger.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Sum of the cells' widths from the last layout; the scroll limits come from it.
     */
    private int contentWidth;
    private GestureDetector gesture;
    private DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The new measure pass rebinds every position to current data and adds or drops cells
            // to match the count.
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets onTouchEvent return true, so the move and up events
                // of the gesture keep coming here.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left and is added to scrollX, then
                // clamped to 0 .. contentWidth - width. Example: content 1000, width 400, scrollX
                // 550, distance 100 gives min(600, 650) = 600; content narrower than the view
                // gives a negative bound, which max turns into 0.
                scrollTo(Math.max(0, Math.min(contentWidth - getWidth(), getScrollX() + (int) distanceX)), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Cells are placed in content coordinates, so scrollX is added to the touch x; a
                // tap on no cell gives -1 and is ignored.
                int position = pointToPosition((int) e.getX() + getScrollX(), (int) e.getY());
                if (position >= 0) {
                    performItemClick(getChildAt(position), position, adapter.getItemId(position));
                }
                return true;
            }
        });
        // Quick taps on two cells are two choices, not a double tap.
        gesture.setOnDoubleTapListener(null);
    }

    /**
     * The position of the cell that holds x, y (in content coordinates), or -1.
     */
    private int pointToPosition(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Right and bottom edges are exclusive, so a point on a border between two cells
            // belongs to the right-hand one.
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        // Old cells go so onMeasure never offers a view from the previous adapter to the new one
        // for reuse.
        removeAllViewsInLayout();
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each position is bound with the child at the same index offered for reuse; a different
        // returned view replaces that child in place.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = getChildAt(i);
            View child = adapter.getView(i, old, this);
            if (child != old) {
                if (old != null) {
                    removeViewInLayout(old);
                }
                LayoutParams lp = child.getLayoutParams();
                addViewInLayout(child, i, lp != null ? lp : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
            }
        }
        if (getChildCount() > count) {
            removeViewsInLayout(count, getChildCount() - count);
        }
        // Width stays as super measured it; a height that isn't fixed becomes the tallest cell,
        // capped under AT_MOST. Example: cells 80 and 120 tall under AT_MOST 100 give 100.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < count; i++) {
                measureCell(getChildAt(i), MeasureSpec.UNSPECIFIED, 0);
                height = Math.max(height, getChildAt(i).getMeasuredHeight());
            }
            int max = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(getMeasuredWidth(), MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(height, max) : height);
        }
    }

    private void measureCell(View child, int heightMode, int height) {
        LayoutParams lp = child.getLayoutParams();
        // Fixed widths are forced; wrap and match-parent widths are both measured unbounded, so a
        // cell takes its content width.
        int w = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // A match-parent cell gets exactly the given height unless the mode is UNSPECIFIED; other
        // non-fixed cells get the caller's mode, AT_MOST during layout.
        int h = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(height, lp.height == LayoutParams.MATCH_PARENT && heightMode != MeasureSpec.UNSPECIFIED ? MeasureSpec.EXACTLY : heightMode);
        child.measure(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Measured again against the final height b - t so match-parent cells fill the row.
            measureCell(child, MeasureSpec.AT_MOST, b - t);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        contentWidth = x;
        // Keeps the last cell at the right edge after content shrinks. Example: scrollX 600,
        // content now 800, width 400 gives 400.
        scrollTo(Math.max(0, Math.min(contentWidth - (r - l), getScrollX())), 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gesture.onTouchEvent(event);
    }
}
