package com.zalnenor.android.min;

/**
 * Class with no members, reserved for the viewability tracker of the session manager.
 */
public class ReservedPlaceholder {}
