package rcu.ble

/**
 * The BLE remote controls the app has created, in the order they were created.
 */
object BleRegistry {
    val instances: MutableList<BleRemoteControl> = mutableListOf()
}
