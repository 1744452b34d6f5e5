/*
 * Holds a native handle and reads the image's width and height on every call by passing that
 * handle to static native methods.
 */
package com.priraren.lotterysambad.libavif;

public class AvifImage {
    public final long handle;

    public AvifImage(long handle) {
        this.handle = handle;
    }

    private static native int getWidth0(long handle);
    public int width() {
        return getWidth0(handle);
    }

    private static native int getHeight0(long handle);
    public int height() {
        return getHeight0(handle);
    }
}
