/*
 * Selects whether a source string is read as a local file or as a URL.
 */
package Dalvotro.objects;

public enum Modes {
    FILE,
    URL
}
