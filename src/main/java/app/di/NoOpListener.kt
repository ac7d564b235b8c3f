package app.di

class NoOpListener {
  /**
   * Intentionally empty: every event is received and ignored.
   */
  fun onEvent() {
    //Don't do anything
  }
}
