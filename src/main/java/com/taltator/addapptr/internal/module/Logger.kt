package com.taltator.addapptr.internal.module

import android.util.Log

/**
 * AATKit's log, under the tag "AATKit"; each line names the class that wrote it.
 */
object Logger {
    private const val TAG = "AATKit"

    /**
     * Checks the level set for the tag, so callers can skip building a message that would not be
     * logged.
     */
    fun isLoggable(level: Int): Boolean = Log.isLoggable(TAG, level)

    fun w(caller: Any, message: String) {
        Log.w(TAG, "[${name(caller)}] $message")
    }

    fun e(caller: Any, message: String, throwable: Throwable? = null) {
        Log.e(TAG, "[${name(caller)}] $message", throwable)
    }

    /**
     * Callers may pass a Class, from static code, or an instance; both give the simple class name.
     */
    private fun name(caller: Any) = (caller as? Class<*> ?: caller.javaClass).simpleName
}
