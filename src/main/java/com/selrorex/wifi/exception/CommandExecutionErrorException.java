/*
 * Carries COMMAND_EXECUTION_ERROR, code 103, into the inherited JSON error body.
 */
package com.selrorex.wifi.exception;

public class CommandExecutionErrorException extends ApiException
{
    public CommandExecutionErrorException()
    {
        super(ErrorCode.COMMAND_EXECUTION_ERROR);
    }
}
