/*
 * Declares a logging type with no members of its own.
 */
package galdazo;

public interface Logger {
}
