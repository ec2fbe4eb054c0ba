package com.selrorex.wifi.device.api;

import com.selrorex.wifi.device.api.apierror.ApiAccessTimeoutException;
import com.selrorex.wifi.device.api.apierror.ApiErrorException;
import com.selrorex.wifi.device.api.value.ApiValue;
import com.selrorex.wifi.device.api.value.Connect;
import com.selrorex.wifi.device.api.value.ConnectResult;
import com.selrorex.wifi.exception.DeviceNotSupportedException;
import com.selrorex.wifi.util.TextUtil;
import com.selrorex.wifi.value.DeviceAP;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

// The client of the BR7 robot's HTTP API
public final class DeviceApi
{
    private final DeviceAP deviceAP;
    private final String apiURL;
    private final int apiTimeout;

    private DeviceApi(DeviceAP deviceAP, String apiURL, int apiTimeout)
    {
        this.deviceAP = deviceAP;
        this.apiURL = apiURL;
        this.apiTimeout = apiTimeout;
    }

    public static DeviceApi create(DeviceAP deviceAP, String apiURL, String apiTimeout)
    {
        return new DeviceApi(deviceAP, apiURL, TextUtil.isBlank(apiTimeout) ? 5000 : Integer.parseInt(apiTimeout.trim()));
    }

    public String getBaseUrl()
    {
        if (DeviceAP.UNKNOWN.equals(deviceAP))
        {
            throw new DeviceNotSupportedException();
        }
        return apiURL.endsWith("/") ? apiURL : apiURL + "/";
    }

    public ApiValue setProfile(String key, String value)
    {
        return fill(new ApiValue(), get("setprofile?" + key + "=" + value));
    }

    public Connect connect(String ssid, String auth, String encrypt, String password)
    {
        JSONObject reply = get("connect?ssid=" + ssid + "&auth=" + auth + "&encrypt=" + encrypt + "&password=" + password);
        Connect connect = fill(new Connect(), reply);
        JSONObject result = reply.optJSONObject("result");
        if (result != null)
        {
            ConnectResult connectResult = new ConnectResult();
            connectResult.setSsid(result.optString("ssid"));
            connectResult.setState(result.optString("state"));
            connect.setResult(connectResult);
        }
        return connect;
    }

    private static <T extends ApiValue> T fill(T value, JSONObject reply)
    {
        value.setStatus(reply.optString("status"));
        value.setErr(reply.optString("err"));
        return value;
    }

    private JSONObject get(String path)
    {
        try
        {
            HttpURLConnection connection = (HttpURLConnection) new URL(getBaseUrl() + path).openConnection();
            connection.setConnectTimeout(apiTimeout);
            connection.setReadTimeout(apiTimeout);
            try (InputStream in = connection.getInputStream())
            {
                return new JSONObject(new JSONTokener(in));
            }
        }
        catch (SocketTimeoutException e)
        {
            throw new ApiAccessTimeoutException();
        }
        catch (IOException | JSONException e)
        {
            throw new ApiErrorException();
        }
    }
}
