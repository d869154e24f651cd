/*
 * Turns an update XML into a list of Instructions. Text is gathered from the last start tag up to
 * each end tag. The action, file and destination end tags fill the current instruction, and an
 * instruction end tag appends it and starts a new one.
 */
package Dalvotro.parsers;

import Dalvotro.objects.Action;
import Dalvotro.objects.Instruction;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class UpdaterXMLParserHandler extends DefaultHandler {

    private StringBuilder text = new StringBuilder();
    private ArrayList<Instruction> instructions = new ArrayList<>();
    private Instruction instruction = new Instruction();

    @Override
    public void startElement(String uri, String name, String qName, Attributes atts) {
        text.setLength(0);
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) {
        String value = text.toString().trim();
        if (qName.equals("action")) {
            // Action names must match an enum constant exactly, for example COPY; anything else
            // makes valueOf throw and aborts the parse.
            instruction.setAction(Action.valueOf(value));
        } else if (qName.equals("file")) {
            instruction.setFilename(value);
        } else if (qName.equals("destination")) {
            instruction.setDestination(value);
        } else if (qName.equals("instruction")) {
            instructions.add(instruction);
            instruction = new Instruction();
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    public ArrayList<Instruction> getInstructions() {
        return instructions;
    }
}
