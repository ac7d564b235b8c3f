package app.di

import platform.PlatformProvider

class NoOpListener : PlatformProvider {
  /**
   * Intentionally empty: every event is received and ignored.
   */
  override fun onEvent() {
    //Don't do anything
  }
}
