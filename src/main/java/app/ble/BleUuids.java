/*
 * Holds one descriptor UUID constant, parsed once at class load.
 */
package app.ble;

import java.util.UUID;

public final class BleUuids {
    public static final UUID UUID_DESCRIPTER_CONFIGURATION;

    static {
        UUID_DESCRIPTER_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    }
}
