package app.account3

/**
 * Names of the analytics events sent from the settings screens.
 */
object BI {
  object Action {
    /** The disk capacity screen's event. */
    const val DISK_CAPACITY = "Capacidad_disco"

    /** The properties of the disk capacity event sent when the user asks for more space. */
    val DISK_CAPACITY_PLANS: Set<Pair<String, String>> = setOf("accion" to "planes")
  }
}
