/*
 * Carries FILE_SYSTEM_ERROR, code 104, into the inherited JSON error body.
 */
package com.selrorex.wifi.exception;

public class FileSystemException extends ApiException
{
    public FileSystemException()
    {
        super(ErrorCode.FILE_SYSTEM_ERROR);
    }
}
