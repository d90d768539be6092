package com.taltator.addapptr

/**
 * The banner sizes that a banner request may ask for, in dp.
 */
enum class BannerSize(val width: Int, val height: Int) {
    /**
     * Width and height are in dp; a request accepts all sizes by default.
     */
    Banner320x53(320, 53),
    Banner468x60(468, 60),
    Banner768x90(768, 90),
    Banner300x250(300, 250),
    Banner320x100(320, 100)
}
