/*
 * Stand-in for youth's Banner library (a library that can't be had here): a view that shows the
 * pictures it is given one at a time, turning to the next every few seconds.
 */
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one loader-made view per image on start(), shows one child while hiding the rest, and
 * advances every three seconds until detached; unlike the library's swipeable ViewPager banner,
 * these pages can't be swiped.
 */
public class Banner extends FrameLayout {

    private static final long TURN_MS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageLoaderInterface loader;
    private List<?> images = new ArrayList<>();
    private int current;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            show((current + 1) % getChildCount());
            handler.postDelayed(this, TURN_MS);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setImageLoader(ImageLoaderInterface loader) {
        this.loader = loader;
        return this;
    }

    /** Where the page dots sit; this stand-in draws no dots. */
    public Banner setIndicatorGravity(int gravity) {
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    @SuppressWarnings("unchecked")
    public Banner start() {
        handler.removeCallbacks(turn);
        removeAllViews();
        for (Object image : images) {
            View view = loader.createImageView(getContext());
            loader.displayImage(getContext(), image, view);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (getChildCount() > 0) {
            show(0);
            handler.postDelayed(turn, TURN_MS);
        }
        return this;
    }

    private void show(int index) {
        current = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
