package com.taltator.addapptr

/**
 * The set-up of an infeed banner placement.
 */
class BannerConfiguration
