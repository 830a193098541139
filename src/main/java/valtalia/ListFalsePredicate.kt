/*
 * Returns false for every list, whatever its contents or size.
 */
package valtalia

object ListFalsePredicate : (List<Any?>) -> Boolean {
  override fun invoke(value: List<Any?>): Boolean = false
}
