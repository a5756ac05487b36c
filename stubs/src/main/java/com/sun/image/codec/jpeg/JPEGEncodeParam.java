/*
 * Stand-in for the JDK's old com.sun.image.codec.jpeg API: the compression quality (0..1) of a
 * JPEG encoding.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {

    private float quality = 0.75f;

    public void setQuality(float quality, boolean forceBaseline) {
        this.quality = quality;
    }

    float getQuality() {
        return quality;
    }
}
