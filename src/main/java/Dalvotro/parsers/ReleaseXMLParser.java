/*
 * Reads pkgver and pkgrel from a release XML into a Release. It also supplies the shared parse and
 * URI helpers that Downloader and Updater use with their own handlers. Every parse builds a fresh
 * SAX parser, and the mode decides whether a location is used as a URL or turned into a file URI.
 */
package Dalvotro.parsers;

import Dalvotro.objects.Modes;
import Dalvotro.objects.Release;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ReleaseXMLParser extends DefaultHandler {

    private String currentelement = "";
    private Release release;
    private StringBuilder text = new StringBuilder();

    public Release parse(String location, Modes mode) throws SAXException, IOException {
        release = new Release();
        parse(location, mode, this);
        return release;
    }

    public static void parse(String location, Modes mode, DefaultHandler handler) throws SAXException, IOException {
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(uri(location, mode), handler);
        } catch (ParserConfigurationException ex) {
            throw new SAXException(ex);
        }
    }

    public static String uri(String location, Modes mode) {
        return mode == Modes.URL ? location : new File(location).toURI().toString();
    }

    @Override
    public void startElement(String uri, String name, String qName, Attributes atts) {
        currentelement = qName;
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may split text across calls, so the buffer accumulates and the value is reassigned
        // each time, with the last call holding the full text. Whitespace after </pkgver> still
        // lands here, but trimming leaves the value unchanged.
        String value = text.append(ch, start, length).toString().trim();
        if (currentelement.equals("pkgver")) {
            release.setpkgver(value);
        } else if (currentelement.equals("pkgrel")) {
            release.setPkgrel(value);
        }
    }
}
