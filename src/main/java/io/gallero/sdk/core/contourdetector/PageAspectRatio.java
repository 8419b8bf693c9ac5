/*
 * An AspectRatio subtype, built from width and height, that the detector passes to native code.
 */
package io.gallero.sdk.core.contourdetector;

import io.gallero.sdk.AspectRatio;

public final class PageAspectRatio extends AspectRatio {
    public PageAspectRatio(double width, double height) {
        super(width, height);
    }
}
