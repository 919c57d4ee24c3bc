/*
 * Lays a header view over a RecyclerView rather than inside it. attachTo adds the header to the
 * list's parent and pushes the first row down by the header's height through an item decoration.
 * It also shifts the header up by the list's scroll offset on every scroll, and redoes the
 * decoration whenever the header's height changes.
 */
package fenrolix.com.taxilibrary.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * RecyclerView的头部：叠放在列表上方（列表的父布局须为FrameLayout），为第一项留出高度并随列表滚动
 */
public class RecyclerViewHeader extends FrameLayout {

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public static RecyclerViewHeader fromXml(Context context, @LayoutRes int layoutRes) {
        RecyclerViewHeader header = new RecyclerViewHeader(context);
        inflate(context, layoutRes, header);
        return header;
    }

    public void attachTo(final RecyclerView recyclerView) {
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        // The index one after the list puts the header later in drawing order, so it is drawn
        // above the list.
        parent.addView(this, parent.indexOfChild(recyclerView) + 1,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    // Only the row at adapter position 0 gets the gap, and its size is read from
                    // the header's current height.
                    outRect.top = getHeight();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Example: after scrolling down 120 px, translationY is -120, so the header moves
                // up with the content.
                setTranslationY(-rv.computeVerticalScrollOffset());
            }
        });
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // RecyclerView keeps decoration offsets until they are invalidated, so a new
                // header height must go through invalidateItemDecorations to resize the first
                // row's gap.
                if (bottom - top != oldBottom - oldTop) {
                    recyclerView.invalidateItemDecorations();
                }
            }
        });
    }
}
