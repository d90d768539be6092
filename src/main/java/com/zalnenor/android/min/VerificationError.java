package com.zalnenor.android.min;

/**
 * Carries the verification vendor that failed and a VAST error code beside the message.
 */
public class VerificationError extends Exception
{
    public final TrackingGroup vendor;
    public final int errorCode;

    public VerificationError(String message, TrackingGroup vendor, int errorCode, Throwable cause)
    {
        // Builds the message from vendor.vendor, so a null vendor throws here.
        super(String.format("Verification Error: %s (vendor: %s)", message, vendor.vendor), cause);
        this.vendor = vendor;
        this.errorCode = errorCode;
    }
}
