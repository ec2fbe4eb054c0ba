/*
 * Carries DEVICE_NOT_SUPPORTED, code 107, into the inherited JSON error body.
 */
package com.selrorex.wifi.exception;

public class DeviceNotSupportedException extends ApiException
{
    public DeviceNotSupportedException()
    {
        super(ErrorCode.DEVICE_NOT_SUPPORTED);
    }
}
