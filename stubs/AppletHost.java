// Stand-in for the browser's Java plug-in and the setup page's script (not the product): it loads the
// applet, hands it its parameters (name=value arguments, codebase=<URL> the address the page came from),
// calls init() then start() on a PC that the applet sees as Windows 10, then reads the page's calls from
// standard input, one a line (a public method's name and its arguments separated by spaces, "" for an
// empty one), calls them, prints what they return and prints each javascript: callback the page would get.
// Run: xvfb-run -a java -cp target/wifi-applet-1.0.0.jar stubs/AppletHost.java name=value ... < calls
package stubs;

import com.selrorex.wifi.applet.WiFiDeviceAPI;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class AppletHost implements AppletStub, AppletContext {
	private static boolean javascriptRegistered;

	public final WiFiDeviceAPI applet = new WiFiDeviceAPI();
	public final BlockingQueue<String> callbacks = new LinkedBlockingQueue<>();
	private final Map<String, String> parameters = new HashMap<>();
	private final URL codeBase;

	public AppletHost(String... args) throws IOException {
		registerJavascript();
		for (String arg : args) {
			parameters.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
		}
		codeBase = new URL(parameters.get("codebase"));
		applet.setStub(this);
		// given on the command line, os.name breaks the JDK's own AWT and process code on Linux
		String osName = System.getProperty("os.name");
		String osVersion = System.getProperty("os.version");
		System.setProperty("os.name", "Windows 10");
		System.setProperty("os.version", "10.0");
		try {
			applet.init();
		} finally {
			System.setProperty("os.name", osName);
			System.setProperty("os.version", osVersion);
		}
		applet.start();
	}

	// the plug-in hands javascript: URLs to the page, which java.net.URL does not know by itself
	private static synchronized void registerJavascript() {
		if (!javascriptRegistered) {
			URL.setURLStreamHandlerFactory(protocol -> !"javascript".equals(protocol) ? null : new URLStreamHandler() {
				@Override
				protected URLConnection openConnection(URL url) throws IOException {
					throw new IOException("only the page runs " + url);
				}
			});
			javascriptRegistered = true;
		}
	}

	public static void main(String[] args) throws Exception {
		AppletHost host = new AppletHost(args);
		// the page's calls, and the jobs that they start, run in a thread group of their own
		ThreadGroup page = new ThreadGroup("page");
		Thread script = new Thread(page, host::readCalls);
		script.start();
		script.join();
		while (page.activeCount() > 0) {
			Thread.sleep(100);
		}
		System.exit(0);
	}

	private void readCalls() {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		try {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				if (!line.trim().isEmpty()) {
					Object result = call(line);
					if (result != null) {
						System.out.println(result);
					}
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public Object call(String line) {
		String[] words = line.trim().split(" +");
		Object[] args = new Object[words.length - 1];
		for (int i = 1; i < words.length; i++) {
			args[i - 1] = "\"\"".equals(words[i]) ? "" : words[i];
		}
		try {
			for (Method method : WiFiDeviceAPI.class.getMethods()) {
				if (method.getName().equals(words[0]) && method.getParameterCount() == args.length) {
					return method.invoke(applet, args);
				}
			}
			return "no public method " + words[0] + " with " + args.length + " arguments";
		} catch (IllegalAccessException | InvocationTargetException e) {
			return words[0] + " failed: " + e;
		}
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public URL getDocumentBase() {
		return null;
	}

	@Override
	public URL getCodeBase() {
		return codeBase;
	}

	@Override
	public String getParameter(String name) {
		return parameters.get(name);
	}

	@Override
	public AppletContext getAppletContext() {
		return this;
	}

	@Override
	public void appletResize(int width, int height) {
	}

	@Override
	public void showDocument(URL url) {
		System.out.println(url);
		callbacks.add(url.toString());
	}

	@Override
	public void showDocument(URL url, String target) {
	}

	@Override
	public AudioClip getAudioClip(URL url) {
		return null;
	}

	@Override
	public Image getImage(URL url) {
		return null;
	}

	@Override
	public Applet getApplet(String name) {
		return null;
	}

	@Override
	public Enumeration<Applet> getApplets() {
		return null;
	}

	@Override
	public void showStatus(String status) {
	}

	@Override
	public void setStream(String key, InputStream stream) {
	}

	@Override
	public InputStream getStream(String key) {
		return null;
	}

	@Override
	public Iterator<String> getStreamKeys() {
		return null;
	}
}
