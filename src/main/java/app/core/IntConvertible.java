/*
 * Declares a single method for types that can report themselves as an int.
 */
package app.core;

public interface IntConvertible {
    int toInt();
}
