package com.taltator.addapptr

/**
 * The user's choice for a network that takes no IAB consent string.
 */
enum class NonIABConsent {
    /**
     * A network missing from the consent map has neither value and gets null.
     */
    OBTAINED,
    WITHHELD
}
