/*
 * Defines the common Wi-Fi driver contract and chooses the Windows or macOS implementation from
 * the OS name and version. It keeps the detected interface name and the cached current network,
 * which detectInterface fills in that order, because both subclasses' queryCurrentNetwork read the
 * interface name. It also provides shared helpers: runCommand starts an external process and turns
 * its exit status or errors into library exceptions, and extractGroup and parseSignal read values
 * from the command output.
 */
package com.selrorex.wifi.os.driver;

import com.selrorex.wifi.exception.CommandExecutionErrorException;
import com.selrorex.wifi.exception.NoWlanInterfaceException;
import com.selrorex.wifi.exception.OSNotSupportedException;
import com.selrorex.wifi.exception.OperationInterruptException;
import com.selrorex.wifi.exception.OperationNotPermittedException;
import com.selrorex.wifi.util.TextUtil;
import com.selrorex.wifi.util.VersionUtil;
import com.selrorex.wifi.value.MainAP;
import com.selrorex.wifi.value.OSInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class WifiDriver {

    protected static final Logger LOGGER = Logger.getLogger(WifiDriver.class.getCanonicalName());

    private String interfaceName;
    private String currentNetwork;

    /**
     * Windows needs version 6.0 or later for the netsh driver, and macOS needs 10.5 or later for
     * the airport driver; any other OS name falls through the switch to OSNotSupportedException.
     */
    public static WifiDriver create(OSInfo osInfo) {
        switch (osInfo.getName()) {
            case WINDOWS:
                if (VersionUtil.isVersionAtLeast(osInfo.getVersion(), "6.0")) {
                    return new NetshDriver();
                } else {
                    LOGGER.warning("Unsupported Windows version : " + osInfo.getVersion());
                    throw new OSNotSupportedException();
                }
            case MAC:
                if (VersionUtil.isVersionAtLeast(osInfo.getVersion(), "10.5")) {
                    return new AirportDriver();
                } else {
                    LOGGER.warning("Unsupported OS X version : " + osInfo.getVersion());
                    throw new OSNotSupportedException();
                }
        }
        throw new OSNotSupportedException();
    }

    public final void detectInterface() {
        List<String> interfaces = listInterfaces();

        // With no interfaces listed, interfaceName stays unset and getInterfaceName later throws,
        // including during the refresh below.
        if (!interfaces.isEmpty()) {
            try {
                // Only the first interface is used, even when there are several.
                String interfaceName = new String(interfaces.get(0).getBytes(), "UTF-8");
                LOGGER.fine("Interface : " + interfaceName);
                this.interfaceName = interfaceName;
            } catch (UnsupportedEncodingException e) {
                LOGGER.warning(e.toString());
                throw new NoWlanInterfaceException();
            }
        }
        // Runs after the interface is stored, because both queryCurrentNetwork implementations ask
        // for the interface name.
        refreshCurrentNetwork();
    }

    public abstract Set<MainAP> scan();

    public abstract void connect(MainAP ap, String password);

    public abstract void reconnect();

    public abstract void disconnect();

    public abstract void deleteTempProfiles();

    protected final String getInterfaceName() {
        if (TextUtil.isBlank(interfaceName)) {
            throw new NoWlanInterfaceException();
        }
        return interfaceName;
    }

    public final void refreshCurrentNetwork() {
        currentNetwork = queryCurrentNetwork();
    }

    protected final String getCurrentNetwork() {
        return currentNetwork;
    }

    protected abstract List<String> listInterfaces();

    protected abstract String queryCurrentNetwork();

    /**
     * A blank string gives 0; otherwise the text must be a whole number, such as "80" from netsh
     * or "-60" from airport, or Integer.valueOf throws NumberFormatException.
     */
    protected static Integer parseSignal(String signalStr) {
        if (TextUtil.isBlank(signalStr)) {
            return 0;
        }
        return Integer.valueOf(signalStr);
    }

    /**
     * Returns the given group of the first match only, or an empty string when the regex does not
     * match at all.
     */
    protected static String extractGroup(String content, String regex, int group) {
        String value = "";
        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(content);
        if (m.find()) {
            value = m.group(group);
        }
        return value;
    }

    protected static String runCommand(List<String> command) {
        try {
            if (command == null || command.isEmpty()) {
                return new String();
            }
            Process process = new ProcessBuilder(command).start();
            // Uses the platform default charset, and readLine strips both CR and LF, so Windows
            // CRLF output ends up with only \n line endings, which the callers' regexes depend on.
            BufferedReader is = new BufferedReader(new InputStreamReader(process.getInputStream()), 4096);
            StringBuilder sb = new StringBuilder();
            String sl;
            while ((sl = is.readLine()) != null) {
                sb.append(sl + "\n");
            }
            // Waits for the exit code only after stdout has been read to the end.
            int status = process.waitFor();
            LOGGER.fine("Command Execution Complete : " + status + " => " + TextUtil.join(command.toArray(), " "));
            // A nonzero exit code, or any output containing "Error", is treated as a failure even
            // when the command exited normally.
            if (status != 0 || sb.toString().contains("Error")) {
                LOGGER.finer("Command Execution Result : " + sb.toString());
                throw new CommandExecutionErrorException();
            } else {
                return sb.toString();
            }
        } catch (IOException e) {
            LOGGER.warning(e.getMessage());
            throw new OperationNotPermittedException();
        } catch (InterruptedException e) {
            LOGGER.warning(e.getMessage());
            throw new OperationInterruptException();
        }
    }
}
