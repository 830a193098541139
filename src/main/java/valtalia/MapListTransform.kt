/*
 * Applies the given transform to each element and returns a new list in the same order.
 */
package valtalia

class MapListTransform(private val transform: (Any?) -> Any?) : (List<Any?>) -> List<Any?> {
  override fun invoke(list: List<Any?>): List<Any?> = list.map(transform)
}
