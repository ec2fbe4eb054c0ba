/*
 * Carries OPERATION_NOT_PERMITTED, code 105, into the inherited JSON error body.
 */
package com.selrorex.wifi.exception;

public class OperationNotPermittedException extends ApiException
{
    public OperationNotPermittedException()
    {
        super(ErrorCode.OPERATION_NOT_PERMITTED);
    }
}
