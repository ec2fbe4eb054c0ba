/*
 * Builds a Windows wireless profile XML file for an access point and returns the path of the file.
 * createProfile rejects enterprise-realm networks, then writeProfileFile loads the win-setting.xml
 * template. For open, unencrypted networks it removes the sharedKey element through a DOM parse
 * and re-serialise. It then fills six MessageFormat placeholders: profile name, SSID, auth,
 * encryption, key type and password. Text values go in CDATA sections so XML special characters
 * survive, and I/O failures come out as FileSystemException.
 */
package com.selrorex.wifi.platform.setting;

import com.selrorex.wifi.exception.FileSystemException;
import com.selrorex.wifi.exception.NoSuchNetworkException;
import com.selrorex.wifi.value.AuthType;
import com.selrorex.wifi.value.EncryptType;
import com.selrorex.wifi.value.MainAP;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Scanner;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public final class WindowsProfileWriter
{
    private WindowsProfileWriter()
    {
    }

    private static final Logger logger = Logger.getLogger(WindowsProfileWriter.class.getCanonicalName());

    /**
     * Enterprise realms are refused with NoSuchNetworkException before any file is created;
     * otherwise the result is the absolute path of the written temp file.
     */
    public static String createProfile(MainAP ap, String password)
    {
        if (AuthType.Realm.ENTERPRISE.toString().equals(ap.getAuth().getRealm()))
        {
            throw new NoSuchNetworkException();
        }
        return writeProfileFile(ap, password);
    }

    private static String writeProfileFile(MainAP ap, String password)
    {
        try
        {
            // Each non-alphanumeric character becomes an underscore, so "My Net!" gives the prefix
            // "My_Net_". createTempFile throws IllegalArgumentException when the prefix is shorter
            // than three characters.
            File profile = File.createTempFile(ap.getProfile().replaceAll("[^a-zA-Z0-9]", "_"), ".xml");
            // The profile is temporary and is deleted when the JVM exits.
            profile.deleteOnExit();

            FileWriter writer = new FileWriter(profile, false);
            EncryptType enc = ap.getEncrypt();
            AuthType auth = ap.getAuth();

            // The template is looked up relative to this class's package first, then at the
            // classpath root.
            InputStream is = WindowsProfileWriter.class.getResourceAsStream("win-setting.xml");
            if (is == null)
            {
                is = WindowsProfileWriter.class.getResourceAsStream("/win-setting.xml");
            }

            String content;

            // Only the open-and-unencrypted combination needs the DOM edit; every other case uses
            // the template text as is.
            if (AuthType.OPEN.equals(auth) && EncryptType.NONE.equals(enc))
            {
                // open networks carry no key, so the sharedKey element is dropped from the template
                Document settingDocument = parseTemplate(is);
                settingDocument.getElementsByTagName("security").item(0)
                        .removeChild(settingDocument.getElementsByTagName("sharedKey").item(0));
                content = toXmlString(settingDocument);
            }
            else
            {
                // The \Z delimiter makes next() return the whole remaining stream as one token.
                content = new Scanner(is).useDelimiter("\\Z").next();
            }

            // Placeholders {0} to {5} in the template receive the arguments below. MessageFormat
            // treats single quotes in the pattern as quoting, so the template text must avoid bare
            // apostrophes.
            MessageFormat messageFormat = new MessageFormat(content);

            String[] arguments = new String[6];

            arguments[0] = wrapInCdata(ap.getProfile());
            arguments[1] = wrapInCdata(ap.getSsid());
            // Open is written in lowercase as "open"; other AuthType names go in exactly as
            // declared.
            arguments[2] = AuthType.OPEN.equals(auth) ? auth.name().toLowerCase() : auth.name();
            // NONE becomes "none"; other encryption names keep only the part before the first
            // underscore, so a constant named X_Y would give "X".
            arguments[3] = EncryptType.NONE.equals(enc) ? enc.name().toLowerCase()
                    : enc.name().split("_")[0];
            // WEP uses the networkKey key type; every other encryption, including none, uses
            // passPhrase.
            arguments[4] = EncryptType.WEP.equals(enc) ? "networkKey" : "passPhrase";
            arguments[5] = wrapInCdata(password);

            // The writer was opened with append false, so any existing content in the file is
            // replaced.
            writer.write(messageFormat.format(arguments));
            writer.close();

            return profile.getAbsolutePath();
        }
        catch (IOException e)
        {
            // The IOException is printed and replaced by FileSystemException, so callers see only
            // code 104.
            e.printStackTrace();
            throw new FileSystemException();
        }
    }

    /**
     * Parses the template into a DOM; on a configuration, SAX or I/O failure it prints the stack
     * trace and returns null.
     */
    private static Document parseTemplate(InputStream is)
    {
        Document settingDocument = null;

        try
        {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            settingDocument = builder.parse(is);
        }
        catch (ParserConfigurationException e)
        {
            e.printStackTrace();
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return settingDocument;
    }

    /**
     * Serialises the edited DOM back to text with a default identity transformer; on any
     * transformer failure it prints the error and returns an empty string.
     */
    private static String toXmlString(Document doc)
    {
        StringWriter writer = new StringWriter();
        try
        {
            TransformerFactory.newInstance().newTransformer()
                    .transform(new DOMSource(doc), new StreamResult(writer));
            return writer.toString();
        }
        catch (TransformerConfigurationException e)
        {
            e.printStackTrace();
        }
        catch (TransformerException e)
        {
            e.printStackTrace();
        }
        catch (TransformerFactoryConfigurationError e)
        {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * For example, "a]]>b" becomes "<![CDATA[a]]]]><![CDATA[>b]]>". A null value yields
     * "<![CDATA[null]]>", because string concatenation renders null as "null".
     */
    private static String wrapInCdata(String value)
    {
        // a "]]>" inside the value would end the section early, so it is split across two sections
        String escaped = value == null ? null : value.replace("]]>", "]]]]><![CDATA[>");
        return "<![CDATA[" + escaped + "]]>";
    }
}
