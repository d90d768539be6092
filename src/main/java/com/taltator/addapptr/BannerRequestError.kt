/*
 * Carries the reason why a banner request ended without a banner.
 */
package com.taltator.addapptr

class BannerRequestError(val message: String?)
