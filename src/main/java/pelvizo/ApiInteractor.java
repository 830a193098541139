/*
 * Declares an API interactor type with no members of its own.
 */
package pelvizo;

public interface ApiInteractor {
}
