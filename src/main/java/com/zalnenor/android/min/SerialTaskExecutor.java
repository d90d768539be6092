package com.zalnenor.android.min;

/**
 * The queue that the measurement tasks of one holder run on, one after another.
 */
public class SerialTaskExecutor {}
