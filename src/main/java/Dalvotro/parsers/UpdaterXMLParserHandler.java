package Dalvotro.parsers;

import Dalvotro.objects.Action;
import Dalvotro.objects.Instruction;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class UpdaterXMLParserHandler extends DefaultHandler {

    private String currentelement = "";
    private ArrayList<Instruction> instructions = new ArrayList<>();
    private Instruction instruction = new Instruction();

    @Override
    public void startElement(String uri, String name, String qName, Attributes atts) {
        currentelement = qName;
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) {
        if (qName.equals("instruction")) {
            instructions.add(instruction);
            instruction = new Instruction();
        }
        currentelement = "";
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        String value = String.copyValueOf(ch, start, length).trim();
        if (currentelement.equals("action")) {
            instruction.setAction(Action.valueOf(value));
        } else if (currentelement.equals("file")) {
            instruction.setFilename(value);
        } else if (currentelement.equals("destination")) {
            instruction.setDestination(value);
        }
        currentelement = "";
    }

    public ArrayList<Instruction> getInstructions() {
        return instructions;
    }
}
