/*
 * Reports a connection status and SSID. The status arrives as a numeric string code and is mapped
 * to a ConnectionStatus when set, so getConstatus never returns the raw code.
 */
package com.selrorex.wifi.device.api.value;

public class ConnectStatus extends ApiValue
{
    private ConnectionStatus constatus;
    private String ssid;

    public ConnectionStatus getConstatus()
    {
        return constatus;
    }

    /**
     * A code such as "2" maps to APConnected; anything outside "0" to "3" maps to NotConnect.
     */
    public void setConstatus(String code)
    {
        this.constatus = ConnectionStatus.forCode(code);
    }

    public String getSsid()
    {
        return ssid;
    }

    public void setSsid(String ssid)
    {
        this.ssid = ssid;
    }

    @Override
    public String toString()
    {
        return "ConnectStatus [constatus=" + constatus + ", ssid=" + ssid + "]";
    }

    public enum ConnectionStatus
    {
        NotConnect("0"),
        Connecting("1"),
        APConnected("2"),
        CloudConnected("3");

        private ConnectionStatus(String code)
        {
            this.code = code;
        }

        private String code;

        public final String getCode()
        {
            return code;
        }

        public static ConnectionStatus forCode(String code)
        {
            for (ConnectionStatus status : values())
            {
                if (status.getCode().equals(code))
                {
                    return status;
                }
            }

            // Unknown or null codes fall back to NotConnect, because matching is exact string
            // equality. For example, "4", " 1" with a space, and "01" all fall back.
            return NotConnect;
        }
    }
}
