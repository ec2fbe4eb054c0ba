/*
 * Carries OPERATION_INTERRUPTED, code 106, into the inherited JSON error body.
 */
package com.selrorex.wifi.exception;

public class OperationInterruptException extends ApiException
{
    public OperationInterruptException()
    {
        super(ErrorCode.OPERATION_INTERRUPTED);
    }
}
