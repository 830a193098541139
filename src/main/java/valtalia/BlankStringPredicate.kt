package valtalia

object BlankStringPredicate : (String) -> Boolean {
  /**
   * True for a string that is empty or holds only whitespace.
   */
  override fun invoke(value: String): Boolean = value.isBlank()
}
