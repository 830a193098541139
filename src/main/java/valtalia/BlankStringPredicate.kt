package valtalia

object BlankStringPredicate : (String) -> Boolean {
  /**
   * True only for a string of length zero.
   */
  override fun invoke(value: String): Boolean = value.isEmpty()
}
