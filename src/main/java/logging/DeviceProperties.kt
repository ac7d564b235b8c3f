package logging

/**
 * The device properties under the names callers import them by.
 */
typealias DeviceNameProperty = Logger2.Property.DeviceNameProperty
typealias DeviceModelProperty = Logger2.Property.DeviceModelProperty
