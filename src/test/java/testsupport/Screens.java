package testsupport;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives screens the way a user and the system do: opens the screen an activity started, types
 * and clicks.
 */
public final class Screens {

    private Screens() {
    }

    /** Opens the activity that the given one started last, with the intent it was given. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        // The started intent is consumed, so each call needs a start of its own. The intent must
        // name an explicit component class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view to click", view);
        view.performClick();
    }

    /** The view of one row of a list, after laying the list out as a screen would. */
    public static View row(android.support.v7.widget.RecyclerView list, int position) {
        // scrollToPosition only takes effect at the next layout. Measuring and laying out at
        // 1080×1920 makes the row exist before findViewByPosition asks for it.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no row " + position, row);
        return row;
    }

    /** The first view of a type in a tree, e.g. the text field of a dialog. */
    public static <T extends View> T find(View root, Class<T> type) {
        // The search is depth-first and checks the root itself first. It gives null when no view
        // of the type exists.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger drags a list up by dy pixels and lets go, without a fling. */
    public static void drag(View list, int dy) {
        // The finger goes down at (500, 1500) and makes ten moves 100 ms apart, each dy/10 further
        // up. For dy = 300 these are y = 1470, 1440, …, 1200. It is lifted 1000 ms after the last
        // move at the same point, so the release velocity is near zero and no fling follows.
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 500, 1500, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + step * 100, android.view.MotionEvent.ACTION_MOVE, 500, 1500 - dy * step / 10f, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2000, android.view.MotionEvent.ACTION_UP, 500, 1500 - dy, 0));
    }

    public static String lastToast() {
        // Null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }
}
