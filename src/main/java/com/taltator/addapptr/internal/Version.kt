package com.taltator.addapptr.internal

object Version {
    /** "major.minor.micro": the adapter reads the three numbers. */
    const val NAME = "1.0.0"
    /**
     * For example "AATKit 1.0.0".
     */
    const val FULL_NAME = "AATKit $NAME"
}
