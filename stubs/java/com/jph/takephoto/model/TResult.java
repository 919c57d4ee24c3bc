/*
 * Stand-in for the TakePhoto library (camera and gallery are device-bound): the result of a pick.
 */
package com.jph.takephoto.model;

public class TResult {

    /**
     * One image only; the library's result also lists several.
     */
    private final TImage image;

    private TResult(TImage image) {
        this.image = image;
    }

    public static TResult of(TImage image) {
        return new TResult(image);
    }

    public TImage getImage() {
        return image;
    }
}
