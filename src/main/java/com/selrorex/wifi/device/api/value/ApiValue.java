package com.selrorex.wifi.device.api.value;

public class ApiValue
{
    private String status;
    private String err = "";

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getErr()
    {
        return err;
    }

    public void setErr(String err)
    {
        this.err = err;
    }
}
