/*
 * Returns its argument itself, unchanged, for use as a pass-through transform.
 */
package valtalia

object IdentityFunction : (Any) -> Any {
  override fun invoke(value: Any): Any = value
}
