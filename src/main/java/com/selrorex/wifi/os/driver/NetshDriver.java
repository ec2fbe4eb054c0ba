/*
 * Drives Windows Wi-Fi through netsh wlan (and ipconfig), run under cmd.exe after switching the
 * console code page to UTF-8. It parses the blank-line-separated blocks of netsh output with
 * regular expressions to scan networks, list interfaces and read profiles. connect makes sure a
 * profile exists, writing a temporary XML profile file if needed, and then connects by profile
 * name. reconnect and queryCurrentNetwork rely on the cached current network and detected
 * interface that the base class sets in detectInterface.
 */
package com.selrorex.wifi.os.driver;

import com.selrorex.wifi.exception.CommandExecutionErrorException;
import com.selrorex.wifi.exception.NetworkUnavailableException;
import com.selrorex.wifi.exception.NoWlanInterfaceException;
import com.selrorex.wifi.platform.setting.WindowsProfileWriter;
import com.selrorex.wifi.util.TextUtil;
import com.selrorex.wifi.value.DeviceAP;
import com.selrorex.wifi.value.MainAP;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class NetshDriver extends WifiDriver {

    /**
     * Every netsh call starts with "chcp 65001 &" so the output is produced in UTF-8 before netsh
     * wlan runs in a second cmd.exe.
     */
    private final static List<String> commandPrefix = Arrays.asList(
            "cmd.exe", "/s", "/u", "/c", "chcp", "65001", "&",
            "cmd.exe", "/s", "/u", "/c", "netsh", "wlan"
    );
    private final static List<String> releaseIP = Arrays.asList(
            "cmd.exe", "/s", "/u", "/c", "chcp", "65001", "&",
            "cmd.exe", "/s", "/u", "/c", "ipconfig", "/release"
    );
    private final static List<String> renewIP = Arrays.asList(
            "cmd.exe", "/s", "/u", "/c", "chcp", "65001", "&",
            "cmd.exe", "/s", "/u", "/c", "ipconfig", "/renew"
    );

    @Override
    public final Set<MainAP> scan() {
        List<String> commands = buildArgs("show", "networks", "interface=*", "mode=bssid");
        final String output = runCommand(commands);

        Set<MainAP> result = new HashSet<>();
        // mode=bssid prints one block per network, and each block starts with an "SSID n : name"
        // line.
        for (String c : output.split("\\n\\n")) {
            if (c.contains("SSID")) {
                String ssidStr = extractGroup(c, "(SSID \\d* : )(.*)(\\n)", 2);
                if (!TextUtil.isBlank(ssidStr)) {
                    String authStr = extractGroup(c, "(\\s*Authentication\\s*: )(.*)(\\n)", 2);
                    String encryptionStr = extractGroup(c, "(\\s*Encryption\\s*: )(.*)(\\n)", 2);
                    // Signal is printed as a percentage such as "80%"; only the digits are kept,
                    // and a missing value becomes 0 through parseSignal.
                    String signalStr = extractGroup(c, "(\\s*Signal\\s*: )(\\d*)(%\\s*\\n)", 2);
                    // Construct AccessPoint
                    MainAP ap = new MainAP(ssidStr, parseSignal(signalStr), authStr, encryptionStr);
                    LOGGER.fine("* SCAN: " + ap);
                    result.add(ap);
                }
            }
        }
        return result;
    }

    @Override
    public final void connect(MainAP ap, String password) {
        String profileName = ap.getSsid();
        // SSIDs starting with "B7" get the TEMP_ prefix so that deleteTempProfiles can remove
        // their profiles with the TEMP_* wildcard.
        if (profileName.startsWith("B7")) {
            profileName = "TEMP_" + profileName;
        }
        ap.setProfile(profileName);
        // Add Profile
        List<String> profiles = listProfiles();
        // listProfiles returns an empty list when netsh fails, so in that case the profile is
        // added again.
        if (profiles.contains(profileName)) {
            LOGGER.info("Profile " + profileName + " has existed, it skips to add.");
        } else {
            LOGGER.info("Add Profile : " + profileName);
            // createProfile returns the path of a file, which is passed to netsh and then deleted
            // in the finally block even when the add command fails.
            String profile = WindowsProfileWriter.createProfile(ap, password);
            List<String> commands = buildArgs("add", "profile", "filename=", quote(profile));
            try {
                runCommand(commands);
            } finally {
                new File(profile).delete();
            }
        }
        // Connect to the access point
        LOGGER.info("connect : " + ap.getProfile());
        List<String> commands = buildArgs("connect", "name=", quote(ap.getProfile()));
        runCommand(commands);
    }

    @Override
    public final void reconnect() {
        // Uses the network cached by refreshCurrentNetwork, not a new query, so detectInterface or
        // refreshCurrentNetwork must have run before this.
        if (TextUtil.isBlank(getCurrentNetwork())) {
            throw new NetworkUnavailableException();
        }
        String name = getCurrentNetwork();
        List<String> commands = buildArgs("connect", "name=", quote(name));
        try {
            LOGGER.info("connect to DefaultAP : " + name);
            runCommand(commands);
        } catch (Exception e) {
            LOGGER.info("Connect Failed. " + e.getMessage());
        }
    }

    @Override
    public final void disconnect() {
        List<String> commands = buildArgs("disconnect");
        runCommand(commands);
    }

    @Override
    public final void deleteTempProfiles() {
        List<String> commands = buildArgs("delete", "profile", "name=", "TEMP_*");
        runCommand(commands);
    }

    @Override
    protected final List<String> listInterfaces() {
        List<String> commands = buildArgs("show", "interfaces");
        String output = runCommand(commands);

        // netsh output that mentions wlansvc means the WLAN service is not running, so there is no
        // interface to use.
        if (output != null && output.contains("wlansvc")) {
            //The Distribution Service(wlansvc) of WIFI is not turned on.
            throw new NoWlanInterfaceException();
        }

        List<String> list = new ArrayList<>();
        for (String c : output.split("\\n\\n")) {
            if (c.contains("Name")) {
                list.add(extractGroup(c, "(\\s*Name\\s*: )(.*)(\\n)", 2));
            }
        }
        return list;
    }

    @Override
    protected final String queryCurrentNetwork() {
        String name = queryInterfaceProfile();
        LOGGER.fine("Current Profile is " + name);

        // Uses the profile of the connected interface first; if there is none, it falls back to
        // the first saved profile, and an empty result means there is no network.
        if (TextUtil.isNotBlank(name)) {
            return name;
        }
        //Current Profile not found, query...
        List<String> profiles = listProfiles();
        if (profiles.isEmpty()) {
            // Profile not found.
            return "";
        } else {
            String fName = profiles.get(0);
            LOGGER.fine("First Profile is " + fName);
            // A first profile that DeviceAP.contains reports is not taken as the current network.
            return DeviceAP.contains(fName) ? "" : fName;
        }
    }

    private String queryInterfaceProfile() {
        List<String> commands = buildArgs("show", "interface");
        String output;
        try {
            output = runCommand(commands);
        } catch (CommandExecutionErrorException e) {
            return "";
        }
        for (String c : output.split("\\n\\n")) {
            String name;
            try {
                name = new String(extractGroup(c, "(\\s*Name\\s*: )(.*)(\\n)", 2).getBytes(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return "";
            }
            // Only the block whose Name equals the detected interface is used; getInterfaceName
            // throws NoWlanInterfaceException if detection found nothing.
            if (name.equals(getInterfaceName())) {
                // Takes the text after "Profile :" up to the whitespace that ends the line.
                return extractGroup(c, "(.*Profile\\s*: )(.*)(\\s)", 2);
            }
        }
        return "";
    }

    private List<String> listProfiles() {
        List<String> commands = buildArgs("show", "profiles");
        try {
            String output = runCommand(commands);
            return parseProfiles(output);
        } catch (CommandExecutionErrorException e) {
            return new ArrayList<>(0);
        }
    }

    private List<String> parseProfiles(String output) {
        List<String> list = new ArrayList<>();
        for (String c : output.split("\\n\\n")) {
            // Only the "User profiles" block lists profile names, one "... Profile : name" line
            // per profile.
            if (c.contains("User profiles")) {
                String[] lines = c.split("\\n");
                for (String l : lines) {
                    String profileName = extractGroup(l, "(.*Profile\\s*: )(.*)", 2);
                    if (TextUtil.isNotBlank(profileName)) {
                        list.add(profileName);
                    }
                }
            }
        }
        return list;
    }

    private static List<String> buildArgs(String... args) {
        // Copies into a new ArrayList because the prefix list from Arrays.asList has a fixed size
        // and cannot be appended to.
        List<String> commandArgs = new ArrayList<>();
        commandArgs.addAll(commandPrefix);
        commandArgs.addAll(Arrays.asList(args));
        return commandArgs;
    }

    private static String quote(String str) {
        // Rejects double quotes, CR, LF and NUL, because any of them would end or split the quoted
        // netsh argument; for example, Home becomes "Home".
        if (str == null || str.indexOf('"') >= 0 || str.indexOf('\r') >= 0 || str.indexOf('\n') >= 0
                || str.indexOf('\0') >= 0) {
            throw new IllegalArgumentException("Name cannot be passed to netsh: " + str);
        }
        return new StringBuilder("\"").append(str).append("\"").toString();
    }
}
