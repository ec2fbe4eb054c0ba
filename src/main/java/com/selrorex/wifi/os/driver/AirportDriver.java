/*
 * Wraps the macOS airport and networksetup command-line tools to scan, join and leave Wi-Fi
 * networks and to find the Wi-Fi device. Every operation builds an argument list, runs it through
 * the inherited runCommand, and parses the text output with regular expressions. connect and
 * queryCurrentNetwork need the device name, so detectInterface must have found one first;
 * reconnect is not supported and always throws.
 */
package com.selrorex.wifi.os.driver;

import com.selrorex.wifi.exception.NetworkUnavailableException;
import com.selrorex.wifi.util.TextUtil;
import com.selrorex.wifi.value.DeviceAP;
import com.selrorex.wifi.value.MainAP;
import com.selrorex.wifi.value.RegexPattern;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AirportDriver extends WifiDriver {

    private static final String CMD_AIRPORT = "/System/Library/PrivateFrameworks/Apple80211.framework/Versions/Current/Resources/airport";
    private static final String CMD_NETWORKSETUP = "/usr/sbin/networksetup";
    private static final String AIRPORT_SCAN = "-s";
    private static final String AIRPORT_DISCONNECT = "-z";
    private static final String NETWORKSETUP_LIST_ALL_HARDWARE_PORTS = "-listallhardwareports";
    private static final String NETWORKSETUP_GET_AIRPORT_NETWORK = "-getairportnetwork";
    private static final String NETWORKSETUP_SET_AIRPORT_NETWORK = "-setairportnetwork";
    //Regex
    private static final String REGEX_HARDWARE_PORT = "\\nDevice: (.*)\\n";
    private static final String REGEX_CURRENT_NETWORK = "Current Wi-Fi Network: (.*)\\n";
    /**
     * Takes the first negative number standing between whitespace on a scan line, which is the
     * RSSI in dBm, such as -60.
     */
    private static final String REGEX_SIGNAL = "\\s(-\\d+)\\s";
    /**
     * Splits a security token like "WPA2(PSK/AES/AES)" so that group 3 is the part inside the
     * parentheses.
     */
    private static final String REGEX_AUTH_ENCRYPT = "(.+)(\\()(.+)(\\))";

    @Override
    public final Set<MainAP> scan() {
        List<String> command = Arrays.asList(
                CMD_AIRPORT,
                AIRPORT_SCAN);
        String output = runCommand(command);

        Set<MainAP> network = new HashSet<>();
        if (!TextUtil.isBlank(output)) {
            // Drops the first line, which is the column header of the scan table.
            output = output.substring(output.indexOf("\n") + 1);
            String[] lines = output.split("\n");
            String ssid, auth, encrypt;
            for (String p : lines) {
                p = p.trim();
                // The SSID is everything before the whitespace and MAC address, so SSIDs that
                // contain spaces stay whole.
                ssid = p.replaceAll("\\s" + RegexPattern.MAC_ADDRESS_IEEE802.getPattern() + ".+", "");
                // The last whitespace-separated token is the security column; auth keeps it whole,
                // and encrypt is then cut down to its part in parentheses.
                encrypt = auth = p.replaceAll("(.+)(\\s.+)", "$2").trim();
                encrypt = encrypt.replaceAll(REGEX_AUTH_ENCRYPT, "$3");
                String signal = "";
                Pattern pattern = Pattern.compile(REGEX_SIGNAL);
                Matcher m = pattern.matcher(p);
                if (m.find() && m.groupCount() > 0) {
                    signal = m.group(1);
                }
                if (TextUtil.isNotBlank(signal)) {
                    // Converts dBm to a 0 to 100 quality: -60 gives 2 * 40 = 80, and -40 gives
                    // 120, which is capped at 100. Lines with no signal are skipped.
                    Integer quality = 2 * (100 + parseSignal(signal));
                    network.add(new MainAP(ssid, quality > 100 ? 100 : quality, auth, encrypt));
                }
            }
        }
        return network;
    }

    @Override
    public final void connect(MainAP ap, String password) {
        LOGGER.info("connect : " + ap.getSsid());
        List<String> command = Arrays.asList(CMD_NETWORKSETUP, NETWORKSETUP_SET_AIRPORT_NETWORK,
                getInterfaceName(), ap.getSsid(), password
        );
        runCommand(command);
    }

    @Override
    public final void reconnect() {
        throw new NetworkUnavailableException();
    }

    @Override
    public final void disconnect() {
        List<String> command = Arrays.asList(CMD_AIRPORT, AIRPORT_DISCONNECT);
        runCommand(command);
    }

    @Override
    public final void deleteTempProfiles() {
        // Do nothing
    }

    @Override
    protected final List<String> listInterfaces() {
        List<String> command = Arrays.asList(CMD_NETWORKSETUP, NETWORKSETUP_LIST_ALL_HARDWARE_PORTS);
        String output = runCommand(command);

        List<String> list = new ArrayList<>();
        // Hardware-port entries are separated by blank lines, and only Wi-Fi entries that name a
        // device are kept.
        for (String c : output.split("\\n\\n")) {
            if (c.contains("Device") && c.contains("Wi-Fi")) {
                list.add(extractGroup(c, REGEX_HARDWARE_PORT, 1));
            }
        }
        return list;
    }

    @Override
    protected final String queryCurrentNetwork() {
        List<String> command = Arrays.asList(CMD_NETWORKSETUP, NETWORKSETUP_GET_AIRPORT_NETWORK, getInterfaceName());

        String output = runCommand(command);
        String currentSSID = extractGroup(output, REGEX_CURRENT_NETWORK, 1);
        // An SSID that DeviceAP.contains reports is treated as no current network and becomes an
        // empty string.
        return DeviceAP.contains(currentSSID) ? "" : currentSSID;
    }
}
