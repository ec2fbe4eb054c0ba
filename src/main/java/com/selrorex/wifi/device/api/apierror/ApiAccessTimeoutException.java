/*
 * Carries ErrorCode.API_ACCESS_TIMEOUT, code 201, into the inherited JSON error body.
 */
package com.selrorex.wifi.device.api.apierror;

import com.selrorex.wifi.exception.ApiException;
import com.selrorex.wifi.exception.ErrorCode;

public final class ApiAccessTimeoutException extends ApiException
{
    public ApiAccessTimeoutException()
    {
        super(ErrorCode.API_ACCESS_TIMEOUT);
    }
}
