/*
 * Carries OS_NOT_SUPPORTED, code 100, into the inherited JSON error body.
 */
package com.selrorex.wifi.exception;

public class OSNotSupportedException extends ApiException
{
    public OSNotSupportedException()
    {
        super(ErrorCode.OS_NOT_SUPPORTED);
    }
}
