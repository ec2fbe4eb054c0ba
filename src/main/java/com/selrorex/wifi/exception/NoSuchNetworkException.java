/*
 * Carries NO_SUCH_NETWORK, code 300, into the inherited JSON error body.
 */
package com.selrorex.wifi.exception;

public class NoSuchNetworkException extends ApiException
{
    public NoSuchNetworkException()
    {
        super(ErrorCode.NO_SUCH_NETWORK);
    }
}
