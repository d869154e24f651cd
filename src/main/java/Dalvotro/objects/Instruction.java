/*
 * An update step: the inherited filename plus an action and a destination, filled by
 * UpdaterXMLParserHandler and carried out by Updater, where DELETE and EXECUTE ignore destination.
 */
package Dalvotro.objects;

public class Instruction extends MyFile {

    private Action action;
    private String destination;

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }
}
