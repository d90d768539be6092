package com.zalnenor.android.min;

/**
 * How a renderer is sized: the media's size, whether it fills the space and keeps its aspect
 * ratio, and the largest size allowed.
 */
public class SizeConfig {
    public final int width;
    public final int height;
    public final boolean fill;
    public final boolean keepAspectRatio;
    public final int maxWidth;
    public final int maxHeight;

    /**
     * Values are stored as given; nothing here checks that width and height stay within maxWidth
     * and maxHeight.
     */
    public SizeConfig(final int width, final int height, final boolean fill, final boolean keepAspectRatio,
                      final int maxWidth, final int maxHeight) {
        this.width = width;
        this.height = height;
        this.fill = fill;
        this.keepAspectRatio = keepAspectRatio;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }
}
