/*
 * Stand-in for youth's Banner library (a library that can't be had here): loads one picture of a
 * banner into its view.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T view);

    T createImageView(Context context);
}
