/*
 * Carries ErrorCode.API_ERROR, code 200, into the inherited JSON error body.
 */
package com.selrorex.wifi.device.api.apierror;

import com.selrorex.wifi.exception.ApiException;
import com.selrorex.wifi.exception.ErrorCode;

public final class ApiErrorException extends ApiException
{
    public ApiErrorException()
    {
        super(ErrorCode.API_ERROR);
    }
}
