/*
 * Reports taps and long presses on RecyclerView rows by passing every intercepted touch through a
 * GestureDetector. A completed single tap is handled in onInterceptTouchEvent, and a long press in
 * the detector's callback. Both find the child under the touch point, map it to an adapter
 * position and call the listener only for a valid one.
 */
package fenrolix.com.taxilibrary.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView条目的点击与长按
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final RecyclerView.Adapter adapter;
    private final GestureDetector gestureDetector;
    /**
     * Set from each intercepted event; it is null before the first one, which onLongPress checks.
     */
    private RecyclerView recyclerView;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener, RecyclerView.Adapter adapter) {
        this.listener = listener;
        this.adapter = adapter;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report true for the finger-up
                // of a tap, and onInterceptTouchEvent treats that as a click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView == null ? null : recyclerView.findChildViewUnder(e.getX(), e.getY());
                int position = positionOf(child);
                if (position >= 0) {
                    RecyclerItemClickListener.this.listener.onLongClick(child, position);
                }
            }
        });
    }

    private int positionOf(View child) {
        if (child == null) {
            return -1;
        }
        int position = recyclerView.getChildAdapterPosition(child);
        // getChildAdapterPosition gives -1 when the child has no adapter position. That value, or
        // one at or beyond the current item count, comes back as -1 and is ignored.
        return position < adapter.getItemCount() ? position : -1;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        recyclerView = rv;
        if (gestureDetector.onTouchEvent(e)) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            int position = positionOf(child);
            if (position >= 0) {
                listener.onItemClick(child, position);
            }
        }
        // Never claiming the touch stream leaves scrolling and child touches to RecyclerView.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
