/*
 * Maps each failure kind to the integer written into ApiException's JSON error body. The codes
 * 1021 and 1022 share leading digits with 102, and 3001 and 3002 share them with 300, each pair
 * adding an AP or device variant. getCode is the only way out for the number.
 */
package com.selrorex.wifi.exception;

public enum ErrorCode
{
    OS_NOT_SUPPORTED(100),
    NO_WLAN_INTERFACE(101),
    NETWORK_UNAVAILABLE(102),
    NETWORK_UNAVAILABLE_AP(1021),
    NETWORK_UNAVAILABLE_DEVICE(1022),
    COMMAND_EXECUTION_ERROR(103),
    FILE_SYSTEM_ERROR(104),
    OPERATION_NOT_PERMITTED(105),
    OPERATION_INTERRUPTED(106),
    DEVICE_NOT_SUPPORTED(107),
    API_ERROR(200),
    API_ACCESS_TIMEOUT(201),
    NO_SUCH_NETWORK(300),
    NO_SUCH_NETWORK_AP(3001),
    NO_SUCH_NETWORK_DEVICE(3002),
    TRY_CONNECT_AGAIN(9000);

    private ErrorCode(int code)
    {
        this.code = code;
    }

    private int code;

    public final int getCode()
    {
        return code;
    }
}
