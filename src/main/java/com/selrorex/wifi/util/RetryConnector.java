package com.selrorex.wifi.util;

import com.selrorex.wifi.exception.NetworkUnavailableException;
import com.selrorex.wifi.exception.OperationInterruptException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.logging.Logger;

// Probes a URL until it answers 200 OK, for the PC has just changed network
public final class RetryConnector {

    private static final Logger LOGGER = Logger.getLogger(RetryConnector.class.getCanonicalName());

    private final int probeDelay;
    private final int probeTimeout;
    private final int maxProbeCount;

    private RetryConnector(int probeDelay, int probeTimeout, int maxProbeCount) {
        this.probeDelay = probeDelay;
        this.probeTimeout = probeTimeout;
        this.maxProbeCount = maxProbeCount;
    }

    public static RetryConnector create(String probeDelay, String probeTimeout, String maxProbeCount) {
        return new RetryConnector(parse(probeDelay, 1000), parse(probeTimeout, 3000), parse(maxProbeCount, 10));
    }

    public void connect(String url) {
        connect(url, maxProbeCount, false);
    }

    public void connect(String url, int maxProbeCount, boolean waitFirst) {
        for (int i = 0; i < maxProbeCount; i++) {
            if (i > 0 || waitFirst) {
                sleep();
            }
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(probeTimeout);
                connection.setReadTimeout(probeTimeout);
                int code = connection.getResponseCode();
                connection.disconnect();
                if (code == HttpURLConnection.HTTP_OK) {
                    return;
                }
                LOGGER.fine("Probe " + url + " : " + code);
            } catch (IOException e) {
                LOGGER.fine("Probe " + url + " : " + e);
            }
        }
        throw new NetworkUnavailableException();
    }

    private void sleep() {
        try {
            Thread.sleep(probeDelay);
        } catch (InterruptedException e) {
            throw new OperationInterruptException();
        }
    }

    private static int parse(String value, int defaultValue) {
        return TextUtil.isBlank(value) ? defaultValue : Integer.parseInt(value.trim());
    }
}
