package com.taltator.addapptr

import android.content.Context
import android.widget.FrameLayout

/**
 * The view that holds a loaded banner.
 */
class BannerPlacementLayout(context: Context) : FrameLayout(context)
