/*
 * Declares an HTTP client type with no members of its own.
 */
package jalvera;

public interface HttpClient {
}
