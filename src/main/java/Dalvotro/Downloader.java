/*
 * Downloads every file named in a release XML into a directory and verifies each one by MD5. Files
 * are fetched one at a time relative to the XML's URL and hashed while they are copied. The first
 * checksum mismatch stops the loop with an IOException.
 */
package Dalvotro;

import Dalvotro.objects.MyFile;
import Dalvotro.objects.Modes;
import Dalvotro.parsers.DownloaderXMLParserHandler;
import Dalvotro.parsers.ReleaseXMLParser;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.xml.sax.SAXException;

public class Downloader {

    public void download(String xml, String dir, Modes mode) throws SAXException, IOException, InterruptedException {
        DownloaderXMLParserHandler handler = new DownloaderXMLParserHandler();
        ReleaseXMLParser.parse(xml, mode, handler);
        // Relative base: for a listing at file:/x/site/files.xml, the entry novedades.zip resolves
        // to file:/x/site/novedades.zip.
        URL folder = new URL(ReleaseXMLParser.uri(xml, mode));
        new File(dir).mkdirs();
        for (MyFile file : handler.getFiles()) {
            MessageDigest md5;
            try {
                md5 = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException ex) {
                throw new IOException(ex);
            }
            // The digest stream updates md5 as Files.copy reads, so the hash covers exactly the
            // bytes written to disk.
            try (DigestInputStream in = new DigestInputStream(new URL(folder, file.getFilename()).openStream(), md5)) {
                Files.copy(in, new File(dir, file.getFilename()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            // %032x applied to a positive BigInteger keeps leading zero digits, giving 32
            // lowercase hex characters; the copied file stays on disk when this check fails.
            if (!String.format("%032x", new BigInteger(1, md5.digest())).equals(file.getChecksum())) {
                throw new IOException("Checksum incorrecto: " + file.getFilename());
            }
        }
    }
}
