package rcu.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ble.AudioDecoder;
import app.ble.BleRequestQueue;
import app.ble.BleUuids;
import app.ble.HexUtils;
import app.ble.ValueRanges;

/**
 * One object holds all connection state in public fields, and the GATT callback, the bond
 * receiver, the audio thread and the public methods all read and change those fields directly with
 * no synchronisation.
 */
@SuppressWarnings({"MissingPermission", "WeakerAccess", "Convert2Diamond", "PointlessArithmeticExpression", "SameParameterValue", "SuppressLint"})
public final class BleRemoteControl {
    // Set by init and replaced on every call; log writes to preferences only while this is
    // non-null, and closeAudio and initiateRemoteCommunication use it for the files directory and
    // connectGatt.
    public Context context = null;
    // Becomes true on the first init call, so the preference setup, endpoint reset and manager
    // lookup run only once.
    public boolean initialized = false;

    public BluetoothDevice device;
    public BluetoothAdapter bluetoothAdapter;
    // Replaced by connectGatt in initiateRemoteCommunication and set to null by
    // killCommunications; the notification methods call it without a null check.
    public BluetoothGatt gatt; // GATT client interface handle
    public BluetoothManager bluetoothManager;
    // Assigned in onServicesDiscovered by UUID substring. The two HID fields are cleared at the
    // start of each discovery, while the firmware, battery and capability fields keep their
    // previous value if a later discovery does not find them again.
    public BluetoothGattCharacteristic hidCharacteristic3 = null, hidCharacteristic4 = null, firmwareCharacteristic = null, batteryCharacteristic = null, systemCapsCharacteristic = null;
    // connecting is set by forceConnection and cleared once the connection state changes to
    // connected or disconnected, or once discovery ends; together with lastForceConnectTime it
    // blocks repeat attempts for 3000 ms. forceSameDevice is set on disconnect so the next connect
    // opens a fresh GATT even for the same address.
    public boolean connecting = false, forceSameDevice = false;
    public long lastForceConnectTime = 0;

    // Rebuilt from scratch by fillPairedDeviceList, so anyone holding the previous list keeps a
    // stale copy.
    public ArrayList<BluetoothDevice> pairedDevices;

    // Keys are full lower-case UUID strings; the map is cleared and refilled only after a
    // discovery with status 0, and a UUID that appears in two services keeps the characteristic
    // seen last.
    public HashMap<String, BluetoothGattCharacteristic> characteristicsByUuid = new HashMap<String, BluetoothGattCharacteristic>();
    // Filled on each connect under the device's reported name, which may be null.
    public HashMap<String, BluetoothDevice> devicesByName = new HashMap<String, BluetoothDevice>();
    // The map holds the latest endpoint for each name, while endpointList holds every added
    // endpoint in insertion order and is drained one entry per enable or disable step. A repeated
    // name therefore replaces the map entry but adds a second list entry.
    public HashMap<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    public ArrayList<Endpoint> endpointList = new ArrayList<Endpoint>();
    // True once enableAllNotifications has emptied endpointList; each add of an endpoint and each
    // discovery resets it so the list is walked again.
    public boolean allNotificationsEnabled = false;

    // Created fresh when an audio start packet arrives and appended to by every stream packet
    // while appStatus is "voice_started"; closeAudio reads it but does not clear it.
    public ByteArrayOutputStream audioBuffer = null;
    public boolean audioStreaming = false;
    // Stays 0 from audio start until the first stream packet arrives, and the idle checks ignore
    // the stream until then.
    public long lastAudioPacketTime = 0;
    // Substring that marks the characteristic carrying command responses; init replaces it with
    // "f00d", which also appears in the two HID UUID fragments matched during discovery.
    public String voiceCharacteristicKey = "2a4d";
    public String firmwareVersion = null;
    // Forces one firmware read after each connect or disconnect, even when firmwareVersion already
    // holds a value.
    public boolean pendingVersionRead = true;

    // Its names list is matched as substrings of a device name when an ACL connection arrives, and
    // a match starts forceConnection.
    public ValueRanges nameFilter = new ValueRanges();

    // Mode string set and tested across the class: "none", "requesting_swid", "voice_started",
    // "disabling_notifications" and "ota_waiting_for_connection" decide how data and descriptor
    // completions are handled.
    public String appStatus = "none";
    // This runnable polls once a second while audioStreaming is true and, once packets have
    // started, closes the audio and ends when none has arrived for over 7000 ms.
    // handleDataReceived replaces the field with a thread built on AudioStreamRunnable whenever a
    // stream starts.
    public Thread audioThread = new Thread(new Runnable() {

        public void run() {
            log(callerMethodName(), "Audio thread started", BleRemoteControl.DEGUG_VERBOSE);

            while (true) {

                if (audioStreaming) {
                    long currentTime = System.currentTimeMillis();
                        // Example: last packet at 10,000 ms and now 17,500 ms gives a delta of
                        // 7,500, which passes the limit; at 16,000 ms the delta is 6,000 and the
                        // loop keeps waiting.
                        int delta = (int) (currentTime - lastAudioPacketTime);

                        // The lastAudioPacketTime check means silence between the start packet and
                        // the first stream packet never triggers closing.
                        if (lastAudioPacketTime > 0 && delta > 7000) {
                            log(callerMethodName(), "Closing audio", BleRemoteControl.DEGUG_VERBOSE);
                            closeAudio();
                            break;
                        }
                }

                try {
                    // The one-second sleep sets the granularity, so closing happens between 7 and
                    // about 8 seconds after the last packet.
                    Thread.sleep(1000);
                }
                catch (final Exception e) {
                    final StringWriter sw = new StringWriter();
                    e.printStackTrace(new PrintWriter(sw));
                    log(callerMethodName(), "Audio thread caught an exception: " + e.getMessage() + "\n\n" + sw.toString(), BleRemoteControl.DEGUG_ERROR);
                    e.printStackTrace();
                }
            }
        }
    });

    public RemoteListener listener = null;
    // Alias of this, so the anonymous callback classes can pass the outer object to
    // BleRequestQueue.
    public BleRemoteControl self;

    // Only sets self; context and the Bluetooth manager stay null until init or a connection
    // attempt supplies them.
    public BleRemoteControl() {
        self = this;
        new Handler(Looper.getMainLooper());
    }

    // Signal-only callbacks: apart from onFirmwareVersion they carry no data, so listeners read
    // the results from this object's fields. Each call site checks listener for null first.
    public interface RemoteListener {
        void onCharacteristicRead2();

        void onSysCapsRead();
        void onFirmwareVersion(byte[] value);
        void onBatteryLevel();
        void onNotificationsEnabled();
        void onServicesReady();
        void onRssiRead();
        void onDisconnected();
    }

    // Binds a name to a UUID fragment; characteristic stays null until discovery finds a UUID
    // containing the fragment, or until addCharacteristicEndpoint supplies one directly.
    public final class Endpoint {
        public String endpointName;
        public String uuidFragment;
        public BluetoothGattCharacteristic characteristic;

        public Endpoint(String endpointName, String uuid) {
            this.endpointName = endpointName;
            this.uuidFragment = uuid;
        }
    }

    // Every read, write and requested MTU completion calls BleRequestQueue.processNext, which lets
    // the queue move on to its next operation once the current one has finished.
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        // called when a characteristic is read
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

            String methodName = callerMethodName();
            log(methodName, "Entering onCharacteristicRead with characteristic: " + characteristic.getUuid().toString(), BleRemoteControl.DEGUG_VERBOSE);
            // handleDataReceived runs for every read as well as every notification, before the
            // UUID-specific handling below.
            byte[] data = characteristic.getValue();
            handleDataReceived(data, characteristic);

            // Matching is a substring test on the lower-case UUID string, so the fragment may sit
            // anywhere in the 36-character form.
            if (characteristic.getUuid().toString().toLowerCase().contains("2a26")) {
                // The raw bytes are turned into text with the platform default charset.
                firmwareVersion = new String(data);
                // Clears the status that enableAllNotifications set when it queued this read, and
                // leaves any other status alone.
                if (appStatus.equals("requesting_swid")) {
                    appStatus = "none";
                }

                if (listener != null) {
                    listener.onFirmwareVersion(data);
                }
            }

            // A read of the battery characteristic only signals the listener; the level itself
            // stays in the characteristic value.
            if (characteristic.getUuid().toString().toLowerCase().contains("2a19")) {
                if (listener != null) {
                    listener.onBatteryLevel();
                }
            }

            if (characteristic.getUuid().toString().toLowerCase().contains("2a23")) {
                if (data.length > 1) {
                    int keyPress = self.getKeyPress(data[0]);
                    int voiceMode = self.getVoiceMode(data[1]);
                    int signalOfChoice = self.getSignalOfChoice(data[1]);
                    int irDBVersionPropagation = self.getIRDBVersionPropagation(data[1]);
                }

                if (listener != null) {
                    listener.onSysCapsRead();
                }
            }

            // Fires after the UUID-specific callbacks for every completed read, whatever
            // characteristic it was.
            if (listener != null) {
                listener.onCharacteristicRead2();
            }

            // Without this step the next queued read or MTU request would not be issued after this
            // read.
            BleRequestQueue.processNext(BleRemoteControl.this.self);

            log(methodName, "Exiting onCharacteristicRead", DEGUG_VERBOSE);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Writes carry no handling of their own here; they only hand control back to the
            // queue.
            super.onCharacteristicWrite(gatt, characteristic, status);
            String methodName = callerMethodName();
            log(methodName, "Entering onCharacteristicWrite with characteristic: " + characteristic.getUuid().toString(), DEGUG_VERBOSE);
            BleRequestQueue.processNext(BleRemoteControl.this.self);
            log(methodName, "Exiting onCharacteristicWrite", DEGUG_VERBOSE);
        }

        // called when a notification arrives
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            String methodName = callerMethodName();
            log(methodName, "Entering onCharacteristicChanged with characteristic: " + characteristic.getUuid().toString(), DEGUG_VERBOSE);

            // The value is read once into a final array and shared by the hex dump and
            // handleDataReceived.
            final byte[] data = characteristic.getValue();

            log(methodName, "UUID: " + characteristic.getUuid().toString(), DEGUG_DEBUG);
            // Each byte becomes two hex digits taken from its high and low nibble; for example
            // 0x4A gives index 4 and then index 10 of HexUtils.hexArray.
            char[] hexChars = new char[data.length * 2];
            for (int index = 0; index < data.length; index++) {
                int octet = data[index] & 0xFF;
                hexChars[index * 2] = HexUtils.hexArray[octet >>> 4];
                hexChars[index * 2 + 1] = HexUtils.hexArray[octet & 0x0F];
            }
            log(methodName, "Data: " + new String(hexChars), DEGUG_DEBUG);

            // Battery notifications signal the listener just as battery reads do.
            if (characteristic.getUuid().toString().toLowerCase().contains("2a19")) {
                if (listener != null) {
                    listener.onBatteryLevel();
                }
            }

            handleDataReceived(data, characteristic);

            log(methodName, "Exiting onCharacteristicChanged", DEGUG_VERBOSE);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Drives the one-at-a-time chain: each finished descriptor write calls the disable or
            // enable step again to handle the next endpointList entry. The write status is not
            // checked before moving on.
            super.onDescriptorWrite(gatt, descriptor, status);
            String methodName = callerMethodName();
            log(methodName, "Entering onDescriptorWrite with characteristic: " + descriptor.getUuid().toString(), DEGUG_VERBOSE);
            if (appStatus.equals("disabling_notifications")) {
                log(methodName, "Notifications disabled", DEGUG_DEBUG);
                disableNotifications();
            }
            else {
                Log.i("rctl", descriptor.getUuid().toString() + " write finished");
                enableAllNotifications();
            }
            log(methodName, "Exiting onDescriptorWrite", DEGUG_VERBOSE);
        }

        @Override
        public void onMtuChanged (BluetoothGatt gatt, int mtu, int status) {
            Log.e("MTU", "MTU: " + mtu + ", status: " + status);
            super.onMtuChanged(gatt, mtu, status);
            // Only an MTU change that was requested through the queue (mtuPending set in
            // enableAllNotifications) advances it; the flag is cleared in every case.
            if (mtuPending) {
                BleRequestQueue.processNext(BleRemoteControl.this.self);
            }
            mtuPending = false;
        }

        // called when the GATT connection state changes
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            String methodName = callerMethodName();

            log(methodName, "Entering onConnectionStateChange with status: " + status + ", newState: " + newState, DEGUG_VERBOSE);
            // The connected branch records the device and starts discovery, whose result comes
            // back in onServicesDiscovered.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // connected
                log(methodName, "RCU connection established. Attempting to discover services.", DEGUG_INFO);
                BluetoothDevice connectedDevice = gatt.getDevice();
                device = connectedDevice;
                // getName can return null, and HashMap accepts a null key.
                devicesByName.put(connectedDevice.getName(), connectedDevice);
                connecting = false;
                gatt.discoverServices();
            }
            else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // disconnected
                log(methodName, "RCU connection is down. Clearing up.", DEGUG_WARNING);
                if (listener != null) {
                    listener.onDisconnected();
                }
                connecting = false;
                // The GATT handle is not closed here; forceSameDevice makes the next
                // initiateRemoteCommunication open a new one, and pendingVersionRead makes the
                // notification pass request the firmware version again.
                forceSameDevice = true;
                pendingVersionRead = true;
            }
            // Runs on every state change, including states other than connected and disconnected.
            fillPairedDeviceList();
        }

        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            String methodName = callerMethodName();
            log(methodName, "Entering onServicesDiscovered with status: " + status, DEGUG_VERBOSE);
            // Clears connecting whatever the status, so a failed discovery also ends the debounce
            // in forceConnection.
            connecting = false;
            hidCharacteristic4 = null;
            hidCharacteristic3 = null;

            // Status 0 is GATT success; any other status leaves the maps untouched and neither
            // enables notifications nor signals the listener.
            if (status != 0) {
                log(methodName, "Invalid state upon service discovery: " + status, BleRemoteControl.DEGUG_ERROR);
            }
            else {
                log(methodName, "Status is valid. Proceed with service parsing.", DEGUG_INFO);
                /* Clear the characteristics map. */
                characteristicsByUuid.clear();

                /* Loop on discovered GATT services. */
                final List<BluetoothGattService> gattServices = gatt.getServices();
                for (BluetoothGattService service : gattServices) {
                    log(methodName, "Service: " + service.getUuid().toString(), DEGUG_DEBUG);

                    for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                        String characteristicUuid = characteristic.getUuid().toString();
                        log(methodName, "UUID: " + characteristic.getUuid().toString() + " - IID: " + characteristic.getInstanceId(), DEGUG_DEBUG);
                        /* Add to characteristics map. */
                        characteristicsByUuid.put(characteristic.getUuid().toString().toLowerCase(), characteristic);

                        // Every endpoint whose fragment appears in this UUID is bound to this
                        // characteristic; if several characteristics match one endpoint, the last
                        // one seen wins.
                        for (Map.Entry<String, Endpoint> entry: endpoints.entrySet()) {
                            Endpoint entry2 = entry.getValue();
                            if (characteristicUuid.toLowerCase().contains(entry2.uuidFragment.toLowerCase())) {
                                entry2.characteristic = characteristic;
                            }

                        }

                        // The firmware, battery, capability and voice tests form a chain, so a
                        // UUID that matches an earlier fragment is not tested against later ones.
                        if (characteristic.getUuid().toString().toLowerCase().contains("2a26")) {
                            firmwareCharacteristic = characteristic;
                        }
                        else {
                            if (characteristic.getUuid().toString().toLowerCase().contains("2a19")) {
                                batteryCharacteristic = characteristic;
                            }
                            else {
                                if (characteristic.getUuid().toString().toLowerCase().contains("2a23")) {
                                    systemCapsCharacteristic = characteristic;
                                }
                                else {
                                    if (characteristic.getUuid().toString().toLowerCase().contains(voiceCharacteristicKey.toLowerCase())) {
                                        log(methodName, "Instance: " + characteristic.getInstanceId(), DEGUG_DEBUG);
                                    }
                                }
                            }
                        }

                        // This HID test is separate from the chain above. Each match calls
                        // addCharacteristicEndpoint, so every discovery appends another "hid3" or
                        // "hid4" entry to endpointList while the map entry is replaced.
                        if (characteristic.getUuid().toString().toLowerCase().contains("f00da001")) {
                            hidCharacteristic3 = characteristic;
                            addCharacteristicEndpoint("hid3", characteristic);
                        }
                        else {
                            if (characteristic.getUuid().toString().toLowerCase().contains("f00da002")) {
                                hidCharacteristic4 = characteristic;
                                addCharacteristicEndpoint("hid4", characteristic);
                            }
                        }
                    }

                }

                // The flag is cleared so that enableAllNotifications walks endpointList again, now
                // that its entries may have characteristics.
                if (gattServices.size() > 0) {
                    allNotificationsEnabled = false;
                    enableAllNotifications();
                }

                // Fires right after the first enable step has been started, not after the whole
                // notification chain has finished.
                if (listener != null) {
                    listener.onServicesReady();
                }
            }
            log(methodName, "Exiting onServicesDiscovered", DEGUG_VERBOSE);
        }

        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            if (listener != null) {
                listener.onRssiRead();
            }
        }

    };

    // Both value and data come from characteristic.getValue(); value feeds the hex dump and the
    // audio start test, and data feeds the parsing. An empty payload skips every branch.
    private void handleDataReceived(byte[] value, BluetoothGattCharacteristic characteristic) {
        String tag = callerMethodName();
        log(tag, "Entered onBluetoothDataReceived. UUID: " + characteristic.getUuid().toString() + ", data: " + value.length + " bytes", DEGUG_VERBOSE);
        Log.e("BDR", "App status: " + appStatus);

        final byte[] data = characteristic.getValue();

        // The opcode is the first byte read as unsigned (0..255) and the command id is the second;
        // each falls back to 0 when its byte is missing.
        int receivedOpCode = data.length > 0 ? data[0] & 0xFF : 0;
        int receivedCommandId = 0;

        if (data.length > 1) {
            receivedCommandId = data[1] & 0xFF;
        }

        if (data.length != 0) {
            final StringBuilder stringBuilder = new StringBuilder();
            for (byte byteChar : value)
                stringBuilder.append(String.format("%02X ", byteChar));
            log(tag, "Data: 0x" + stringBuilder, DEGUG_VERBOSE);

            log(tag, "App status is: " + appStatus, DEGUG_VERBOSE);
            // Voice packets are buffered only in "voice_started" mode: stream packets are appended
            // raw, and a control packet of exactly one 0x00 byte ends the stream.
            if (appStatus.equals("voice_started")) {
                if (characteristic.getUuid().toString().toLowerCase().contains("f000b002")) {
                    try {
                        log(tag, "Audio stream data received: " + characteristic.getValue().length + " bytes", DEGUG_ERROR);
                        // audioBuffer is set in the same step that sets "voice_started", below, so
                        // it is non-null by the time this branch can run.
                        audioBuffer.write(characteristic.getValue());
                        // Refreshing this timestamp keeps the idle check in the audio thread from
                        // closing the stream.
                        lastAudioPacketTime = System.currentTimeMillis();
                    }
                    catch (IOException e) {
                        final StringWriter sw = new StringWriter();
                        e.printStackTrace(new PrintWriter(sw));
                        log(tag, "Audio stream caught an exception: " + e.getMessage() + ", Stack trace: " + sw.toString(), DEGUG_ERROR);
                    }
                    }
                else {
                    if (characteristic.getUuid().toString().toLowerCase().contains("f000b001")) {
                        byte[] data3 = characteristic.getValue();

                        // Any other control payload, longer or non-zero, is ignored here;
                        // closeAudio then decodes everything buffered so far.
                        if (data3.length == 1 && data3[0] == 0x00) {
                            log(tag, "Audio stream closing", DEGUG_INFO);
                            audioStreaming = false;
                            closeAudio();
                        }
                    }
                }
            }

            // A response packet starts with OPCODE_RESPONSE (64) and is laid out as opcode,
            // command id, property id, status, then payload. It is handled only from the voice-key
            // characteristic and only when it has at least three bytes.
            if (data.length > 0 && receivedOpCode == OPCODE_RESPONSE) {
                if (characteristic.getUuid().toString().toLowerCase().contains(voiceCharacteristicKey) && data.length > 2) {

                    int propertyId = data[2] & 0xFF;

                    // Status stays -1 when the packet has no fourth byte, which keeps it apart
                    // from any real status value, since those are read as 0..255.
                    int status = -1;
                    if (data.length >= 4) {
                        status = (int) (data[3] & 0xFF);
                    }

                    switch (receivedCommandId) {
                        case 135: // power saver
                            // Property ids 3 and 4 are logged as power-saver replies and id 1 as
                            // an unpair reply; other ids pass silently.
                            if (propertyId == 3) {
                                log(tag, "Received power saver set response: " + status, DEGUG_DEBUG);
                            }
                            else {
                                if (propertyId == 4) {
                                    log(tag, "Received power saver response: " + status, DEGUG_DEBUG);
                                }
                            }

                            if (propertyId == 1) {
                                log(tag, "Received unpair response: " + status, DEGUG_DEBUG);
                            }
                            break;
                        case 137: // factory reset
                            log(tag, "Received factory reset response: " + status, DEGUG_DEBUG);
                            // removeBond is called by reflection because it is not in the public
                            // BluetoothDevice API; any failure, including a null device, lands in
                            // the catch block and is only logged.
                            try {
                                log(tag, "Attempting to unpair RCU from the STB", DEGUG_INFO);
                                Method m = device.getClass()
                                        .getMethod("removeBond", (Class[]) null);
                                m.invoke(device, (Object[]) null);
                            }
                            catch (Exception e) {
                                final StringWriter sw = new StringWriter();
                                e.printStackTrace(new PrintWriter(sw));
                                log(tag, "Factory reset caught an exception: " + e.getMessage() + ", Stack trace: " + sw.toString(), DEGUG_ERROR);
                            }
                            break;
                        case 138: // IRDB info
                            if (propertyId == 2) {
                                if (status != 0 || data.length < 8) {
                                    log(tag, "Get IRDB version failure: " + status, DEGUG_ERROR);
                                }
                                else {
                                    String version = (data[4] & 0xFF) + "." + (data[5] & 0xFF) + "." + (data[6] & 0xFF) + "." + (data[7] & 0xFF);
                                    log(tag, "Get IRDB version success: " + version, DEGUG_VERBOSE);
                                }
                                appStatus = "none";
                            }
                            else {
                                // Property 6 also returns appStatus to "none" whether or not the
                                // packet carries the extra bytes.
                                if (propertyId == 6) {
                                    if (data.length >= 6) {
                                        byte currentDigit = data[4];
                                        byte ccpCode = data[5];
                                    }
                                    appStatus = "none";
                                }
                            }
                            break;
                        case 140: // OAD status
                            byte currentStatus = data[2];
                            log(tag, "Received OAD status response: " + status, DEGUG_DEBUG);
                            break;
                    }
                }
            }

            // An audio start packet is recognised whatever the current mode, as a control packet
            // whose first byte is 0x04. This check runs after the voice branch, so the start
            // packet itself is never buffered.
            if (characteristic.getUuid().toString().toLowerCase().contains("f000b001") && value.length > 0) {
                if (value[0] == 0x04) {
                    log(tag, "Audio stream starting", DEGUG_INFO);
                    appStatus = "voice_started";
                    audioStreaming = true;
                    // A new buffer and a zero timestamp mean each stream is decoded on its own,
                    // and the idle timer waits for its first packet.
                    audioBuffer = new ByteArrayOutputStream();
                    lastAudioPacketTime = 0;

                    try {
                        // A new Thread object is built for each stream, and the field then points
                        // to it instead of the earlier thread.
                        audioThread = new Thread(new AudioStreamRunnable(this));
                        audioThread.start();
                    }
                    catch (final java.lang.IllegalThreadStateException e) {
                        final StringWriter sw = new StringWriter();
                        e.printStackTrace(new PrintWriter(sw));
                        log(tag, "Audio control failed to restart thread. Attempting to join and restart. Exception: " + e.getMessage() + ", Stack trace: " + sw.toString(), DEGUG_ERROR);
                        e.printStackTrace();
                        if (audioThread != null) {
                            try {
                                audioThread.join();
                                audioThread.start();
                            }
                            catch (final Exception e1) {
                                final StringWriter sw2 = new StringWriter();
                                e1.printStackTrace(new PrintWriter(sw2));
                                log(tag, "Audio control failed to restart thread. Join attempt also failed. Exception: " + e1.getMessage() + ", Stack trace: " + sw2.toString(), DEGUG_ERROR);
                            }
                        }
                    }
                }
            }

            log(tag, "Exited onBluetoothDataReceived", DEGUG_VERBOSE);
        }

    }

    // Returns bit 7 as 0 or 1; for example 0x80 gives 1 and 0x7F gives 0.
    private int getKeyPress(byte octet) {
        return (byte) ((octet & 0x80) >> 7);
    }

    // Returns bit 6 as 0 or 1; for example 0x40 gives 1.
    private int getVoiceMode(byte octet) {
        return (byte) ((octet & 0x40) >> 6);
    }

    // Returns bits 5 and 4 as a value from 0 to 3; for example 0x30 gives 3 and 0x20 gives 2.
    private int getSignalOfChoice(byte octet) {
        return (byte) ((octet & 0x30) >> 4);
    }

    // Returns bit 3 as 0 or 1; for example 0x08 gives 1.
    private int getIRDBVersionPropagation(byte octet) {
        return (byte) ((octet & 0x8) >> 3);
    }

    // Copies the buffered bytes, stores them raw in the app files directory, then decodes them
    // into a WAV file in public Downloads. Because the buffer is not cleared, a second call
    // decodes the same bytes again into new files.
    public final void closeAudio() {
        log(callerMethodName(), "Entered closeAudio", DEGUG_VERBOSE);
        audioStreaming = false;
        // The buffer is null only when no audio start packet has been seen since this object was
        // created.
        if (audioBuffer == null) {
            log(callerMethodName(), "Audio stream not initialized", DEGUG_ERROR);
            return;
        }
        byte[] buffer = audioBuffer.toByteArray();

        AudioDecoder decoder = new AudioDecoder();

        int pcmIndex = 0;

        int missingFrames = 0;

        DataOutputStream binOut = null;
        DataOutputStream wavOut = null;
        byte[] header = null;

        try {
            log(callerMethodName(), "Starting audio decompression", DEGUG_INFO);
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // File names are the current time in milliseconds, so each call writes new files
            // instead of overwriting.
            String filename = System.currentTimeMillis() + ".wav";
            wavOut = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(new File(file, filename))));
            // Needs context to be set; with a null context this line throws before any audio is
            // decoded.
            binOut = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(new File(context.getFilesDir(), System.currentTimeMillis() + ".bin"))));

            for (byte a : buffer) {
                binOut.write(a);
            }

            // Sized at four bytes per input byte, because each input byte yields two 16-bit
            // samples.
            byte[] pcmBuffer = new byte[4 * buffer.length];

            binOut.flush();
            binOut.close();

            List<Byte> array = new ArrayList<Byte>();
            header = buildWaveHeaderPCM();

            wavOut.write(header);

            for (byte a : header) {
                array.add(a);
            }

            // Input comes in cycles of five blocks. Block 1 has a 4-byte header and 16 data bytes,
            // and blocks 2 to 5 have 20 data bytes each, so one cycle spans 100 bytes and yields
            // 184 samples.
            int masterIndex = 0;
            int currentBlock = 1;
            int lastFrame = 0;

            while (masterIndex < buffer.length) {

                int alignedBytes = 0;
                if (currentBlock == 1) {
                    // A header cut short at the end of the buffer ends decoding instead of reading
                    // past the array.
                    if (masterIndex + 4 > buffer.length) {
                        break;
                    }
                    // The top five bits of the first header byte hold a sequence number from 0 to
                    // 31; for example 0x28 gives 5.
                    int frameSequence = (buffer[masterIndex] & 0xFF) >> 3;
                    byte residual = buffer[masterIndex + 1];
                    // The third and fourth header bytes form a signed little-endian value; for
                    // example 0x34 then 0x12 gives 0x1234. Together with the residual byte, this
                    // reseeds the decoder at every cycle.
                    short lastInput2 = (short) ((buffer[masterIndex + 3] << 8) | (buffer[masterIndex + 2] & 0xFF));

                    decoder.residual = (short) residual;
                    decoder.lastInput = lastInput2;
                    // Sequence numbers wrap at 32: from 30 to 2 gives (2 + 32) - 30 - 1 = 3
                    // missing frames, and from 4 to 5 gives 0. Since lastFrame starts at 0, a
                    // first frame numbered 0 counts as 31 missing.
                    int thisMissingFrames = (frameSequence > lastFrame ? frameSequence - lastFrame : (frameSequence + 32) - lastFrame) - 1;
                    if (thisMissingFrames > 0) {
                        log(callerMethodName(), "Missing " + thisMissingFrames + " frames", DEGUG_DEBUG);
                    }
                    masterIndex += 4;
                    missingFrames += thisMissingFrames;
                    alignedBytes = 16;
                    lastFrame = frameSequence;
                }
                else {
                    alignedBytes = 20;
                }

                // The last block may be cut short, so only the bytes present are decoded;
                // masterIndex still moves by the full block size, which ends the loop.
                int availableBytes = Math.min(alignedBytes, buffer.length - masterIndex);
                for (int a = 0; a < availableBytes; a++) {
                    byte inputByte = buffer[masterIndex + a];
                    // The low nibble is decoded before the high one, and the decoder keeps state
                    // between calls, so swapping the order would change every later sample.
                    short output1 = decoder.decodeSample((int) inputByte & 0x0F);
                    short output2 = decoder.decodeSample(((byte) (inputByte >> 4) & 0x0F));

                    // Samples are written low byte first, to match the 16-bit PCM layout declared
                    // in the header.
                    wavOut.writeByte((byte) (output1 & 0xFF));
                    wavOut.writeByte((byte) ((output1 >> 8) & 0xFF));

                    wavOut.writeByte((byte) (output2 & 0xFF));
                    wavOut.writeByte((byte) ((output2 >> 8) & 0xFF));

                    pcmBuffer[pcmIndex++] = (byte) (output1 & 0xFF);
                    pcmBuffer[pcmIndex++] = (byte) ((output1 >> 8) & 0xFF);
                    pcmBuffer[pcmIndex++] = (byte) (output2 & 0xFF);
                    pcmBuffer[pcmIndex++] = (byte) ((output2 >> 8) & 0xFF);
                }
                masterIndex += alignedBytes;
                currentBlock++;
                // Blocks are counted 1 to 5, so every fifth block is read as a header block again.
                if (currentBlock > 5) {
                    currentBlock = 1;
                }
            }

            log(callerMethodName(), "Total missing frames: " + (missingFrames), DEGUG_DEBUG);

            wavOut.flush();
            wavOut.close();
        }
        catch (IOException e) {
            final StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            log(callerMethodName(), "closeAudio caught an exception: " + e.getMessage() + ", Stack trace: " + sw.toString(), DEGUG_ERROR);
            e.printStackTrace();
        }
        finally {
            // Both streams are closed in the finally block even if an IOException ends decoding
            // early; a close failure is only printed.
            try {
                if (binOut != null) {
                    binOut.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (wavOut != null) {
                    wavOut.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        log(callerMethodName(), "Exited closeAudio", DEGUG_VERBOSE);
    }

    public final boolean writeHid() {
        String methodName = callerMethodName();
        String message = "Entering writeHID with ";
        // Writing HID data is not supported; this always throws.
        throw new NullPointerException();
    }

    /*
    * WAVE header for 16 kHz, 16-bit, mono PCM. The RIFF and data sizes are left at 0.
    */
    public final byte[] buildWaveHeaderPCM() {
        // The header is built whole in a 44-byte array and written before any sample, which is why
        // the size fields cannot hold the final length.
        String tag = callerMethodName();
        log(tag, "Entered writeWaveHeaderPCM with 0, 16000, 16000, 0, 1, 16", DEGUG_VERBOSE);

        byte[] header = new byte[44];

        // Multi-byte fields in the header are little-endian, as the sample-rate bytes 0x80, 0x3E
        // (0x3E80 = 16000) show.
        header[0] = 'R'; // RIFF
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        header[4] = 0;
        header[5] = 0;
        header[6] = 0;
        header[7] = 0;
        header[8] = 'W'; // WAVE
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        header[12] = 'f'; // 'fmt '
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        header[16] = 16; // 4 bytes: size of 'fmt ' chunk
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        header[20] = 1; // format = 1 (PCM)
        header[21] = 0;
        header[22] = 1; // channels
        header[23] = 0;
        header[24] = (byte) 0x80; // sample rate: 16000
        header[25] = 0x3E;
        header[26] = 0;
        header[27] = 0;
        // The byte-rate field copies the four sample-rate bytes.
        header[28] = header[24]; // byte rate
        header[29] = header[25];
        header[30] = header[26];
        header[31] = header[27];
        // Block alignment is 2, one channel times two bytes per sample.
        header[32] = 2; // block alignment
        header[33] = 0;
        header[34] = 16; // bits per sample
        header[35] = 0;
        header[36] = 'd'; // data
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        // The data chunk size copies the RIFF size bytes, so it is also zero.
        header[40] = header[4];
        header[41] = header[5];
        header[42] = header[6];
        header[43] = header[7];

        log(tag, "Exited writeWaveHeaderPCM", DEGUG_VERBOSE);

        return header;
    }

    // Binds the endpoint at once and uses the full UUID as its fragment. A repeated name replaces
    // the map entry but still appends to endpointList, and the cleared flag makes the next
    // enableAllNotifications process the new entry.
    public final void addCharacteristicEndpoint(String name, BluetoothGattCharacteristic characteristic) {
        String methodName = callerMethodName();
        log(methodName, "Entering addEndpoint with " + name + ", BluetoothGattEndpoint", DEGUG_VERBOSE);

        Endpoint endpoint = new Endpoint(name, characteristic.getUuid().toString());
        Integer thisInstanceId = characteristic.getInstanceId();
        endpoint.characteristic = characteristic;

        endpoints.put(name, endpoint);
        endpointList.add(endpoint);
        allNotificationsEnabled = false;
        log(methodName, "Exiting addEndpoint", DEGUG_VERBOSE);
    }

    // The fragment is looked up as an exact key, but the keys are full lower-case UUIDs, so a
    // short fragment stays unbound here and gets its characteristic later through substring
    // matching in onServicesDiscovered.
    public final void addEndpoint(String name, String endpoint) {
        String methodName = callerMethodName();
        log(methodName, "Entering addEndpoint with " + name + ", endpoint: " + endpoint, DEGUG_VERBOSE);

        Integer thisInstanceId = 0;
        log(methodName, "Entering addEndpoint with " + name + ", endpoint: " + endpoint + ", instanceID: " + thisInstanceId, DEGUG_VERBOSE);

        Endpoint endpoint2 = new Endpoint(name, endpoint);
        endpoint2.characteristic = characteristicsByUuid.containsKey(endpoint) ? characteristicsByUuid.get(endpoint) : null;

        endpoints.put(name, endpoint2);
        endpointList.add(endpoint2);
        allNotificationsEnabled = false;
        log(methodName, "Exiting addEndpoint", DEGUG_VERBOSE);
        log(methodName, "Exiting addEndpoint", DEGUG_VERBOSE);
    }

    // Fresh collections drop every earlier endpoint; the three defaults are appended in this
    // order, which is the order the notification chain enables them.
    public final void resetEndpoints() {
        log(callerMethodName(), "Entering resetEndpoints", DEGUG_VERBOSE);
        endpoints = new HashMap<String, Endpoint>();
        endpointList = new ArrayList<Endpoint>();

        addEndpoint("audio_start", "f000b001");
        addEndpoint("audio_stream", "f000b002");
        addEndpoint("battery", "00002a19");
        log(callerMethodName(), "Exiting resetEndpoints", DEGUG_VERBOSE);
    }

    // Takes the head of endpointList. If no descriptor write was issued, it calls itself again at
    // once; otherwise it returns and onDescriptorWrite calls it again, because appStatus stays
    // "disabling_notifications". It drains the same list the enable chain uses.
    public final void disableNotifications() {
        appStatus = "disabling_notifications";
        if (endpointList.size() > 0) {
            Endpoint entry = endpointList.get(0);
            log(callerMethodName(), "Disabling: " + entry.endpointName, DEGUG_INFO);
            BluetoothGattDescriptor descriptor = null;
            String endpointName = entry.endpointName;
            log(callerMethodName(), "Disabling notifications on " + endpointName, DEGUG_INFO);
            boolean result = false;
            try {
                Endpoint endpoint;
                if (endpoints.containsKey(endpointName)) {

                    endpoint = endpoints.get(endpointName);

                    // Removes the first list entry whose characteristic is the same object as the
                    // endpoint's; the test compares references, so two unbound endpoints (both
                    // null) also match.
                    for (int a = 0; a < endpointList.size(); a++) {
                        if (endpointList.get(a).characteristic == endpoint.characteristic) {
                            endpointList.remove(a);
                            break;
                        }
                    }

                    if (endpoint != null && endpoint.characteristic != null) {
                        if (gatt.setCharacteristicNotification(endpoint.characteristic, false) == false) {
                            log(callerMethodName(), "setCharacteristicNotification failed", DEGUG_ERROR);
                        }
                        else {
                            // For the voice-key characteristic only the local notification is
                            // switched off and no descriptor is written, so result is true but
                            // descriptor stays null and the loop moves straight on.
                            if (!endpoint.characteristic.getUuid().toString().toLowerCase().contains(voiceCharacteristicKey)) {
                                descriptor = endpoint.characteristic.getDescriptor(BleUuids.UUID_DESCRIPTER_CONFIGURATION);
                                if (descriptor != null) {
                                    // result starts false, so it ends true only if both setValue
                                    // and writeDescriptor succeed.
                                    result |= descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                                    result &= gatt.writeDescriptor(descriptor);
                                }
                                else {
                                    log(callerMethodName(), "Descriptor not found in " + endpoint.characteristic.getUuid().toString(), DEGUG_WARNING);
                                }
                            }
                            else {
                                result = true;
                            }
                        }
                    }
                }
                else {
                    log(callerMethodName(), "Invalid endpoint name " + endpointName, DEGUG_ERROR);
                }
            }
            catch (SecurityException e) {
                final StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                log(callerMethodName(), "disableNotification caught an exception: " + e.getMessage() + ", Stack trace: " + sw.toString(), DEGUG_ERROR);
            }
            // A missing descriptor or a failed write means no onDescriptorWrite will follow, so
            // the recursion continues the chain directly.
            if (!result || descriptor == null) {
                disableNotifications();
            }
            else {
                log(callerMethodName(), "Disabled for " + entry.endpointName + ": " + (result ? "true" : "false"), DEGUG_INFO);
            }
        }
        else {
            log(callerMethodName(), "No more notifications to disable", DEGUG_INFO);
            // Leaving "disabling_notifications" makes later descriptor completions feed the enable
            // chain again.
            appStatus = "none";
        }
    }

    // Each call first turns on local notification for the two HID characteristics, then handles
    // the head of endpointList the same way disableNotifications does. Once the list is empty, it
    // queues the post-connect reads and marks all notifications as enabled.
    public final void enableAllNotifications() {
        String methodName = callerMethodName();
        log(methodName, "Entering enableAllNotifications", DEGUG_VERBOSE);
        if (allNotificationsEnabled) {
            log(methodName, "All notifications were enabled", DEGUG_INFO);
            return;
        }
        else {
            if (hidCharacteristic3 != null) {
                gatt.setCharacteristicNotification(hidCharacteristic3, true);
            }

            if (hidCharacteristic4 != null) {
                gatt.setCharacteristicNotification(hidCharacteristic4, true);
            }

            if (endpointList.size() > 0) {
                Endpoint entry = endpointList.get(0);
                log(methodName, "Enabling: " + entry.endpointName, DEGUG_INFO);
                String endpointName = entry.endpointName;
                boolean result = false;
                // This descriptor comes from the list head, while the write below uses the map
                // entry for the same name; these differ when a name was added twice, since the map
                // keeps the latest.
                BluetoothGattDescriptor descriptor = (entry.characteristic != null) ? entry.characteristic.getDescriptor(BleUuids.UUID_DESCRIPTER_CONFIGURATION) : null;
                log(methodName, "Entering enableNotification with name: " + endpointName, DEGUG_VERBOSE);
                try {
                    Endpoint endpoint = endpoints.get(endpointName);
                    for (int a = 0; a < endpointList.size(); a++) {
                        if (endpointList.get(a).characteristic == endpoint.characteristic) {
                            endpointList.remove(a);
                            break;
                        }
                    }

                    if (endpoint != null && endpoint.characteristic != null) {
                        if (gatt.setCharacteristicNotification(endpoint.characteristic, true) == false) {
                            log(methodName, "setCharacteristicNotification failed", DEGUG_ERROR);
                            log(methodName, "Exiting enableNotification", DEGUG_VERBOSE);
                            result = false;
                        }
                        else {
                            BluetoothGattDescriptor endpointDescriptor = endpoint.characteristic.getDescriptor(BleUuids.UUID_DESCRIPTER_CONFIGURATION);
                            if (endpointDescriptor != null) {
                                result |= endpointDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                result &= gatt.writeDescriptor(endpointDescriptor);
                                log(methodName, "Enabled notification on descriptor level", DEGUG_INFO);
                                log(methodName, "Exiting enableNotification", DEGUG_VERBOSE);
                            }
                            else {
                                log(methodName, "Descriptor not found in " + endpoint.characteristic.getUuid().toString(), DEGUG_WARNING);
                                log(methodName, "Exiting enableNotification", DEGUG_VERBOSE);
                                // result is true here but descriptor is null for this entry, so
                                // the chain still moves straight on to the next entry.
                                result = true;
                            }
                        }
                    }
                }
                catch (SecurityException e) {
                    final StringWriter sw = new StringWriter();
                    e.printStackTrace(new PrintWriter(sw));
                    log(methodName, "enableNotification caught an exception: " + e.getMessage() + ", Stack trace: " + sw.toString(), DEGUG_ERROR);
                    log(methodName, "Exiting enableNotification", DEGUG_VERBOSE);
                }
                // Recursing only when no write is pending keeps at most one descriptor write in
                // flight; otherwise onDescriptorWrite resumes the chain.
                if (!result || descriptor == null) {
                    enableAllNotifications();
                }
                else {
                    log(methodName, "Enabled for " + entry.endpointName + ": " + (result ? "true" : "false"), DEGUG_INFO);
                }
            }
            else {
                log(methodName, "No more inactive notifications were found.", DEGUG_INFO);
                // Runs once per connection: pendingVersionRead is set again by forceConnection and
                // on disconnect, and "requesting_swid" is cleared when the firmware read returns.
                if (firmwareVersion == null || pendingVersionRead == true) {
                    appStatus = "requesting_swid";
                    pendingVersionRead = false;

                    getFirmwareVersion();
                    // The firmware and battery reads are only enqueued here; nothing is issued
                    // until processNext below.
                    getBattery(methodName);

                    BluetoothGattCharacteristic caps = systemCapsCharacteristic;

                    if (caps == null) {
                        log(methodName, "RCU is not connected", DEGUG_ERROR);
                    }
                    else {
                        BleRequestQueue.enqueue(new BleRequestQueue.ReadRequest("read_sys_caps", caps), self);
                    }

                    // Tells onMtuChanged that the coming MTU change belongs to the queue and
                    // should advance it.
                    mtuPending = true;
                    if (gatt != null) {
                        BleRequestQueue.enqueue(new BleRequestQueue.MtuRequest(), self);
                    }

                    // Starts the queue, whose entries were added in this order: firmware, battery,
                    // system capabilities, then MTU.
                    BleRequestQueue.processNext(self);
                }

                // Set even when the post-connect requests were skipped, so later calls return
                // early until an endpoint is added or services are rediscovered.
                allNotificationsEnabled = true;

                if (listener != null) {
                    listener.onNotificationsEnabled();
                }
            }
        }
        log(methodName, "Exiting enableAllNotifications", DEGUG_VERBOSE);
    }

    // Set just before the MTU request is enqueued and cleared in onMtuChanged.
    public boolean mtuPending = false;

    // After this, gatt is null and a new connection must go through initiateRemoteCommunication.
    public final void killCommunications() {
        String methodName = callerMethodName();
        log(methodName, "Entering killCommunications", DEGUG_VERBOSE);
        if (gatt == null) {
            log(methodName, "BluetoothGatt was not initialized. Quitting", DEGUG_ERROR);
            log(methodName, "Exiting killCommunications", DEGUG_VERBOSE);
            return;
        }
        gatt.close();
        gatt = null;
        log(methodName, "Exiting killCommunications", DEGUG_VERBOSE);
    }

    // Debounces connection attempts: with a call at t=0 still in progress, a call at t=2000 ms
    // returns at once, while a call at t=3500 ms goes ahead even if connecting is still true.
    public final void forceConnection(BluetoothDevice deviceParameter) {
        String methodName = callerMethodName();
        log(methodName, "Entered forceConnection with device", DEGUG_VERBOSE);

        if (deviceParameter == null) {
            log(methodName, "Device can't be null", DEGUG_ERROR);
            throw new InvalidParameterException("Device can't be null");
        }

        long currentTime = System.currentTimeMillis();
        long timeSinceLast = currentTime - lastForceConnectTime;
        if (connecting && timeSinceLast < 3000) {
            log(methodName, "Waiting for previous force connection request to finish", DEGUG_VERBOSE);
            return;
        }

        connecting = true;
        lastForceConnectTime = System.currentTimeMillis();

        // The post-connect reads are requested again even when the firmware version is already
        // known.
        pendingVersionRead = true;
        BleRequestQueue.empty = true;

        initiateRemoteCommunication(deviceParameter, methodName);
        log(methodName, "Exited forceConnection", DEGUG_VERBOSE);
    }

    // Only enqueues the read; the caller must call processNext to issue it.
    private void getBattery(String methodName) {
        log(methodName, "Entered getBattery", DEGUG_VERBOSE);

        BluetoothGattCharacteristic battery = batteryCharacteristic;
        if (battery == null) {
            log(methodName, "RCU is not connected", DEGUG_ERROR);
        }
        else {
            BleRequestQueue.enqueue(new BleRequestQueue.ReadRequest("read_battery", battery), self);

            log(methodName, "Exited getBattery", DEGUG_VERBOSE);
        }

    }

    // Requires bluetoothAdapter to be set. Only devices whose type is LE-only are kept, so
    // dual-mode devices are left out.
    public final void fillPairedDeviceList() {
        String methodName = callerMethodName();
        log(methodName, "Entering fillPairedDeviceList", DEGUG_VERBOSE);
        pairedDevices = new ArrayList<BluetoothDevice>();
        Set<BluetoothDevice> pairedDevices2 = bluetoothAdapter.getBondedDevices();
        if (pairedDevices2.size() > 0) {
            for (BluetoothDevice device : pairedDevices2) {
                if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE) { // 2 == BLE only
                    log(methodName, "Paired device: " + device.getAddress() + " name:" + device.getName(), DEGUG_DEBUG);
                    if (pairedDevices.indexOf(device) < 0) {
                        pairedDevices.add(device);
                    }
                }
            }
        }
        log(methodName, "Exiting fillPairedDeviceList", DEGUG_VERBOSE);
    }

    private void initiateRemoteCommunication(BluetoothDevice deviceParameter, String methodName) {
        log(methodName, "Entering initiateRemoteCommunication with device", DEGUG_VERBOSE);
        // Counts as the same device when no device is known yet, or when the Bluetooth addresses
        // are equal.
        boolean sameDevice = device == null || device.getAddress().equals(deviceParameter.getAddress());

        log(methodName, "Same device: " + (sameDevice ? "Yes" : "No"), DEGUG_DEBUG);

        // Switching to a different device closes and clears the old GATT handle, which sends the
        // code below down the fresh-connection path.
        if (device != null && sameDevice == false) {
            log(methodName, "Will kill communications", DEGUG_INFO);
            killCommunications();
        }

        // After a disconnect this forces a fresh connection even to the same address.
        if (forceSameDevice == true) {
            forceSameDevice = false;
            log(methodName, "Forcing same device after error", DEGUG_DEBUG);
            sameDevice = false;
        }

        device = deviceParameter;

        if (bluetoothManager == null) {
            log(methodName, "Bluetooth manager was null", DEGUG_INFO);

            bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        }

        if (bluetoothAdapter == null) {
            log(methodName, "Bluetooth adapter was null", DEGUG_INFO);
            bluetoothAdapter = bluetoothManager.getAdapter();
        }

        // A fresh connection resets the endpoints before connectGatt, so the coming discovery
        // binds a clean set; autoConnect false asks for a direct connection.
        if ((gatt == null) || (!sameDevice)) {
            log(methodName, "Initializing Bluetooth GATT", DEGUG_INFO);
            resetEndpoints();
            if (gatt != null) {
                gatt.close();
            }
            gatt = device.connectGatt(context, false, gattCallback);
        }
        else {
            if (sameDevice) {
                log(methodName, "Reusing Bluetooth GATT", DEGUG_INFO);

                // Holds the GATT connection state of the device, not its bond state.
                int bondState = bluetoothManager.getConnectionState(device, BluetoothProfile.GATT);

                log(methodName, "Bond state: " + bondState, DEGUG_DEBUG);

                // Only a fully disconnected state reconnects, and it does so without resetting
                // endpoints; connecting or disconnecting states fall into the reuse branch below.
                if (bondState == BluetoothProfile.STATE_DISCONNECTED) { // disconnected
                    log(methodName, "State was disconnected", DEGUG_DEBUG);
                    gatt.close();
                    gatt = device.connectGatt(context, false, gattCallback);

                }
                else { // connected
                    log(methodName, "State was connected", DEGUG_DEBUG);

                    // A live connection is reused as is: the listener is told notifications are on
                    // and the request queue is advanced.
                    log(methodName, "Device is still connected. Refusing connection to avoid denial-of-service from BT buffer overflow due to intentional request flooding", DEGUG_WARNING);
                    if (listener != null) {
                        listener.onNotificationsEnabled();
                    }

                    BleRequestQueue.processNext(BleRemoteControl.this.self);

                }

            }
        }

        if (gatt != null) {
            // Leaves the OTA waiting status once a GATT handle exists, whether it is new or
            // reused.
            if (appStatus.equals("ota_waiting_for_connection")) {
                appStatus = "none";
            }
        }
        log(methodName, "Exiting initiateRemoteCommunication", DEGUG_VERBOSE);
    }

    // Needs both the discovered firmware characteristic and a GATT handle; it only enqueues the
    // read and leaves issuing it to the caller's processNext.
    public final void getFirmwareVersion() {
        String methodName = callerMethodName();
        log(methodName, "Entered getFirmwareVersion", DEGUG_VERBOSE);

        BluetoothGattCharacteristic version = firmwareCharacteristic;

        if (version == null) {
            log(methodName, "RCU is not connected", DEGUG_ERROR);
            return;
        }

        if (gatt == null) {
            log(methodName, "RCU is not connected. Please use force connection", DEGUG_ERROR);
            return;
        }
        else {

            BleRequestQueue.enqueue(new BleRequestQueue.ReadRequest("read_firmware", version), self);
        }
        log(methodName, "Exited getFirmwareVersion", DEGUG_VERBOSE);
    }

    // Refreshes the list from the adapter first, so the returned list is a new object on every
    // call.
    public final ArrayList<BluetoothDevice> getPairedDevices() {
        String methodName = callerMethodName();
        log(methodName, "Entered getPairedDevices", DEGUG_VERBOSE);
        fillPairedDeviceList();
        log(methodName, "Found " + pairedDevices.size() + " paired devices", DEGUG_INFO);
        log(methodName, "Exited getPairedDevices", DEGUG_VERBOSE);

        return pairedDevices;
    }

    // Receivers are registered on the first call only, and voiceCharacteristicKey is set each
    // time. The rest runs only once.
    public final void init(Context context) {
        this.context = context;
        log(callerMethodName(), "Entered init", DEGUG_VERBOSE);

        // Assigned on every call, before the initialized check, so a later init still sets the
        // key.
        voiceCharacteristicKey = "f00d";
        if (!initialized) {
            // Registered on the application context, so the receiver is not tied to the caller's
            // lifetime; one receiver handles all three actions.
            context.getApplicationContext().registerReceiver(this.bondStateReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
            context.getApplicationContext().registerReceiver(this.bondStateReceiver, new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED));
            context.getApplicationContext().registerReceiver(this.bondStateReceiver, new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED));
        }

        if (initialized) {
            log(callerMethodName(), "Already initialized. Maintaining internal environment.", DEGUG_DEBUG);
            return;
        }
        else {
            initialized = true;
            // Stores a random UUID in the preferences file on the first run only, and later runs
            // keep the stored value.
            SharedPreferences prefs = context.getSharedPreferences("t4h_conf", Context.MODE_PRIVATE);
            if (!prefs.contains("t4h_uuid")) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("t4h_uuid", UUID.randomUUID().toString());
                editor.commit();
            }

            log(callerMethodName(), "Entering initializeBLEManager", DEGUG_VERBOSE);
            // Endpoints are reset and any previous GATT handle closed before the manager and
            // adapter are looked up.
            resetEndpoints();
            killCommunications();
            if (bluetoothManager == null) {

                log(callerMethodName(), "bluetoothManager was null", DEGUG_DEBUG);
                bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            }

            if (bluetoothAdapter == null) {

                log(callerMethodName(), "bluetoothAdapter was null", DEGUG_DEBUG);
                bluetoothAdapter = bluetoothManager.getAdapter();
            }
            fillPairedDeviceList();
            log(callerMethodName(), "Exiting initializeBLEManager", DEGUG_VERBOSE);

            log(callerMethodName(), "Exiting init", DEGUG_VERBOSE);
        }
    }


    // Handles bond changes and ACL connect or disconnect requests. Only an ACL connect from a
    // device whose name contains a filter entry starts a connection; every other path only logs.
    public final BroadcastReceiver bondStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String methodName = callerMethodName();
            log(methodName, "Entering broadcastReceiver", DEGUG_VERBOSE);
            String action = intent.getAction();

            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Only bond-change intents carry this extra; for ACL intents it falls back to
            // BluetoothDevice.ERROR and is logged as an undefined state.
            final int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);

            if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
                log(methodName, "BLE device disconnected", DEGUG_DEBUG);
            }
            else {
                if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                    if (nameFilter.names.size() > 0) {
                        for (int a = 0; a < nameFilter.names.size(); a++) {
                            // Devices with no name are skipped, and the first filter entry that
                            // matches triggers one forceConnection.
                            if (device.getName() != null && device.getName().contains(nameFilter.names.get(a))) {
                                Log.e("RCTL", "RCU connected. Trying to force connection.");
                                forceConnection(device);
                                break;
                            }
                        }
                    }
                }
            }

            if (bondState == BluetoothDevice.BOND_BONDED) {
                log(methodName, "Device " + device + " paired", DEGUG_DEBUG);
            }
            else {
                if (bondState == BluetoothDevice.BOND_BONDING) {
                    log(methodName, "Device " + device + " pairing is in process...", DEGUG_DEBUG);
                }
                else {
                    if (bondState == BluetoothDevice.BOND_NONE) {
                        log(methodName, "Device " + device + " is unpaired", DEGUG_DEBUG);

                    }
                    else {
                        log(methodName, "Device " + device + " is in undefined state...", DEGUG_DEBUG);
                    }
                }
            }
            log(methodName, "Exiting broadcastReceiver", DEGUG_VERBOSE);
        }
    };

    // Name of the method that called the method calling this one.
    public static String callerMethodName() {
        // Takes the fixed frame at index 3 of the current stack trace; which method that is
        // depends on how many runtime frames come before callerMethodName, and wrapping the call
        // in another helper shifts the result by one frame.
        return Thread.currentThread().getStackTrace()[3].getMethodName();
    }

    // These levels are used only as selectors in log; a value outside 1 to 5 is stored in the
    // backlog but never printed.
    private static final int DEGUG_VERBOSE = 1;
    private static final int DEGUG_INFO = 2;
    private static final int DEGUG_DEBUG = 3;
    private static final int DEGUG_WARNING = 4;
    private static final int DEGUG_ERROR = 5;
    // First byte of a command response packet, compared with the unsigned opcode in
    // handleDataReceived.
    private static final int OPCODE_RESPONSE = 64;

    // Each call reads, parses and rewrites the whole backlog JSON array in the same preferences
    // file init uses, so the cost grows with the backlog. The entry is also sent to logcat under a
    // tag built from the caller name.
    public final void log(String tag, String value, int logLevel) {
        Context context2 = context;

        if (context2 != null) {
            SharedPreferences prefs = context2.getSharedPreferences("t4h_conf", Context.MODE_PRIVATE);
            String backlog = prefs.getString("backlog", "[]");
            try {
                JSONObject json = new JSONObject();
                json.put("tag", tag);
                json.put("message", value);
                json.put("level", String.valueOf(logLevel));
                // The timestamp is stored as whole seconds in a string.
                json.put("timestamp", "" + (int) (System.currentTimeMillis() / 1000));
                JSONArray backlogArray = new JSONArray(backlog);
                backlogArray.put(json);
                // Keeps the newest 200 entries: adding the 201st removes the entry at index 0.
                while (backlogArray.length() > 200) {
                    backlogArray.remove(0);
                }
                // apply() writes the preferences in the background, so a later log call may read a
                // backlog that does not yet hold this entry.
                prefs.edit().putString("backlog", backlogArray.toString()).apply();
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (logLevel == DEGUG_VERBOSE) {
            Log.v("com.remotectl." + tag, value);
        }
        else {
            if (logLevel == DEGUG_INFO) {
                Log.i("com.remotectl." + tag, value);
            }
            else {
                if (logLevel == DEGUG_DEBUG) {
                    Log.d("com.remotectl." + tag, value);
                }
                else {
                    if (logLevel == DEGUG_WARNING) {
                        Log.w("com.remotectl." + tag, value);
                    }
                    else {
                        if (logLevel == DEGUG_ERROR) {
                            Log.e("com.remotectl." + tag, value);
                        }
                    }
                }
            }
        }

    }
}
