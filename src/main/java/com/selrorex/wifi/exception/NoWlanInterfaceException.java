/*
 * Carries NO_WLAN_INTERFACE, code 101, into the inherited JSON error body.
 */
package com.selrorex.wifi.exception;

public class NoWlanInterfaceException extends ApiException
{
    public NoWlanInterfaceException()
    {
        super(ErrorCode.NO_WLAN_INTERFACE);
    }
}
