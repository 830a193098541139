/*
 * Returns true only for a zero-length string, so whitespace counts as content.
 */
package valtalia

object EmptyStringPredicate : (String) -> Boolean {
  override fun invoke(value: String): Boolean = value.isEmpty()
}
