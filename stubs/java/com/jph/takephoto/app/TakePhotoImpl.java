/*
 * Stand-in for the TakePhoto library (camera and gallery are device-bound): it hands back the image
 * file that a test's own call to setImageToHandBack gave it, or reports a cancel when none was
 * given. The answer comes at once, so no state waits for an activity result.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;

public class TakePhotoImpl implements TakePhoto {

    private static File imageToHandBack;
    private final TakeResultListener listener;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.listener = listener;
    }

    /** For tests only: the picture the gallery or camera gives next; null gives a cancel. */
    public static void setImageToHandBack(File image) {
        imageToHandBack = image;
    }

    @Override
    public void onPickFromGallery() {
        handBack(TImage.FromType.OTHER);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        handBack(TImage.FromType.CAMERA);
    }

    private void handBack(TImage.FromType from) {
        if (imageToHandBack == null) {
            listener.takeCancel();
        } else {
            listener.takeSuccess(TResult.of(new TImage(imageToHandBack.getAbsolutePath(), from)));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Empty: the library delivers picks here, but this stub has already answered during the pick
     * call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
