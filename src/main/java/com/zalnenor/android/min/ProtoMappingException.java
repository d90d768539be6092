/*
 * Checked exception for a protobuf parse failure; it keeps the cause but always reports the same
 * fixed message.
 */
package com.zalnenor.android.min;

public class ProtoMappingException extends Exception
{
    public ProtoMappingException( Throwable cause )
    {
        super( cause );
    }

    @Override
    public String getMessage()
    {
        return "cannot map protobuf model to object";
    }
}
