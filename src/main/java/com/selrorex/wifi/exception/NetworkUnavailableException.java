/*
 * Carries NETWORK_UNAVAILABLE, code 102, into the inherited JSON error body.
 */
package com.selrorex.wifi.exception;

public class NetworkUnavailableException extends ApiException
{
    public NetworkUnavailableException()
    {
        super(ErrorCode.NETWORK_UNAVAILABLE);
    }
}
