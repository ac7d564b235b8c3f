package viewmodel

/**
 * A live data event that should only be handled once.
 */
class Event2<out T> constructor(val content: T) {

  /**
   * Starts false. The flag alone does not stop anyone reading content.
   */
  var handled = false
}
