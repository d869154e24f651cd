/*
 * Enumerates the five file operations: copy, delete, execute, move and unzip.
 */
package Dalvotro.objects;

public enum Action {
    COPY,
    DELETE,
    EXECUTE,
    MOVE,
    UNZIP
}
