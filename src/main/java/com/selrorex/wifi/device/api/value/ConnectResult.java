/*
 * Pairs an SSID with a connection state, and parses the state from a name string when it is set
 * rather than taking the enum directly.
 */
package com.selrorex.wifi.device.api.value;

public class ConnectResult
{
    private String ssid;
    private ConnectionResult state;

    public String getSsid()
    {
        return ssid;
    }

    public void setSsid(String ssid)
    {
        this.ssid = ssid;
    }

    public ConnectionResult getState()
    {
        return state;
    }

    /**
     * Takes the raw state name, for example "Connecting"; unknown or null names become Connected
     * through forName.
     */
    public void setState(String name)
    {
        this.state = ConnectionResult.forName(name);
    }

    @Override
    public String toString()
    {
        return "ConnectResult [ssid=" + ssid + ", state=" + state + "]";
    }

    public enum ConnectionResult
    {
        Connecting,
        Connected;

        public static ConnectionResult forName(String name)
        {
            for (ConnectionResult result : values())
            {
                if (result.name().equals(name))
                {
                    return result;
                }
            }

            // An unmatched name, including null, gives Connected rather than an error, because the
            // match is an exact, case-sensitive name comparison.
            return Connected;
        }
    }
}
