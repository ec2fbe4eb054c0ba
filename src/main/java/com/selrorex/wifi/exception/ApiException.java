/*
 * Base unchecked exception that carries a JSON body of the form {"error": code}, built once at
 * construction and read back through getErrorJson.
 */
package com.selrorex.wifi.exception;

import org.json.JSONObject;

public class ApiException extends RuntimeException
{
    /**
     * The fallback body uses code 0, which no ErrorCode constant has.
     */
    public static String defaultErrorJson()
    {
        return new JSONObject().accumulate("error", 0).toString();
    }

    private String errorJson;

    public ApiException(String message)
    {
        super(message);
        this.errorJson = defaultErrorJson();
    }

    /**
     * No message is passed on, so getMessage is null and only the JSON holds the code.
     */
    public ApiException(ErrorCode errorCode)
    {
        this.errorJson = new JSONObject().accumulate("error", errorCode.getCode()).toString();
    }

    public final String getErrorJson()
    {
        return errorJson;
    }
}
