/*
 * Wraps a single ConnectResult as an ApiValue; toString prints it inline and shows "null" when no
 * result has been set.
 */
package com.selrorex.wifi.device.api.value;

public class Connect extends ApiValue
{
    private ConnectResult result;

    public ConnectResult getResult()
    {
        return result;
    }

    public void setResult(ConnectResult result)
    {
        this.result = result;
    }

    @Override
    public String toString()
    {
        return "Connect [result=" + result + "]";
    }
}
