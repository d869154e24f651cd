/*
 * SAX handler that turns a list of files into MyFile objects. The text of each file and checksum
 * element is set on the current MyFile, and each closing MyFile tag appends that object to the
 * list and starts a new one. Read the list with getFiles once parsing ends.
 */
package Dalvotro.parsers;

import Dalvotro.objects.MyFile;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class DownloaderXMLParserHandler extends DefaultHandler {

    private String currentelement = "";
    private ArrayList<MyFile> files = new ArrayList<>();
    private MyFile file = new MyFile();
    private StringBuilder text = new StringBuilder();
    
    private boolean inMyFile = false;

    @Override
    public void startElement(String uri, String name, String qName, Attributes atts) {
        currentelement = qName;
        // Clears text left from the previous element, so each field gets only its own content.
        text.setLength(0);
        inMyFile = true;
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) {
    	inMyFile = false;
        if(qName.equals("MyFile")){
        	files.add(file);
        	file = new MyFile();
        }
        // An empty name makes characters ignore the whitespace between tags.
        currentelement = "";
    }

    @Override
    public void characters(char[] ch, int start, int length) {
    	String value = null;
    	if(!currentelement.equals("")){
    		// Text may arrive in several calls, and appending keeps the value whole, so "ab" then
    		// "c" sets "abc".
    		value = text.append(ch, start, length).toString().trim();
        }
        
        if(currentelement.equals("file")){
        	file.setFilename(value);
        } else if(currentelement.equals("checksum")){
        	file.setChecksum(value);
        }
    }

    public ArrayList<MyFile> getFiles() {
        return files;
    }
}
