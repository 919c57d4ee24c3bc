/*
 * Stand-in for the TakePhoto library (camera and gallery are device-bound): one picture handed back.
 */
package com.jph.takephoto.model;

public class TImage {

    public enum FromType {
        CAMERA, OTHER
    }

    private final String originalPath;
    private final FromType fromType;

    public TImage(String originalPath, FromType fromType) {
        this.originalPath = originalPath;
        this.fromType = fromType;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /** Nothing is compressed here, so this is the original picture. */
    public String getCompressPath() {
        return originalPath;
    }

    public FromType getFromType() {
        return fromType;
    }
}
