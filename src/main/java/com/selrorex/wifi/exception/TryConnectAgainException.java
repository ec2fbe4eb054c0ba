/*
 * Carries TRY_CONNECT_AGAIN, code 9000, into the inherited JSON error body.
 */
package com.selrorex.wifi.exception;

public class TryConnectAgainException extends ApiException
{
    public TryConnectAgainException()
    {
        super(ErrorCode.TRY_CONNECT_AGAIN);
    }
}
