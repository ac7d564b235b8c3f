/*
 * Runs Bluetooth GATT operations one at a time from a shared static FIFO list. enqueue appends a
 * request and starts it at once only when the empty flag marks the queue idle; otherwise the
 * request waits until processNext is called again. processNext removes the head, clears the flag
 * and dispatches on the request's type code to a write, read, HID action or MTU request on the
 * given control's gatt. When the list runs dry, it sets the flag and notifies every registered
 * empty-queue callback.
 */
package app.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.ArrayList;

import rcu.ble.BleRemoteControl;

public final class BleRequestQueue {
    private static final int Type_1_MTU = 5;
    private static final int Type_Action = 4;
    private static final int Type_Read = 3;
    public static ArrayList<BleRequest> pending = new ArrayList<>();
    public static ArrayList<OnQueueEmptyCallback> emptyQueueCallbacks = new ArrayList<>();
    /**
     * Starts false, so the first enqueue only queues the request; processing begins once
     * processNext is called directly.
     */
    public static boolean empty = false;

    public static final class ActionRequest extends BleRequest {
        protected ActionRequest() {
            super(null);
            type = Type_Action;
        }
    }

    public static class BleRequest {
        /**
         * Type codes are 2 write, 3 read, 4 action and 5 MTU; the default 1 matches no branch in
         * processNext, so such a request is removed with no GATT call.
         */
        public int type = 1;
        public BluetoothGattCharacteristic characteristic;

        public BleRequest(BluetoothGattCharacteristic characteristic) {
            this.characteristic = characteristic;
        }
    }

    public static final class MtuRequest extends BleRequest {
        public MtuRequest() {
            super(null);
            type = 5;
        }
    }

    public static final class ReadRequest extends BleRequest {
        public ReadRequest(String uuid, BluetoothGattCharacteristic characteristic) {
            super(characteristic);
            type = 3;
        }
    }

    public interface OnQueueEmptyCallback {
        void onQueueEmpty();
    }

    public static final class WriteRequest extends BleRequest {
        protected WriteRequest() {
            super(null);
            type = 2;
        }
    }

    public static void enqueue(BleRequest bleRequest, BleRemoteControl control) {
        pending.add(bleRequest);
        if (empty) {
            processNext(control);
        }
    }

    public static void processNext(BleRemoteControl control) {
        BleRequest item = null;
        if (pending.size() != 0) {
            item = pending.get(0);
            pending.remove(0);
            empty = false;
        }
        if (item == null) {
            // Callbacks fire only on the change to idle; later calls with an empty list return
            // without notifying again.
            if (!empty) {
                empty = true;
                for (OnQueueEmptyCallback callback : emptyQueueCallbacks) {
                    callback.onQueueEmpty();
                }
                return;
            }
            return;
        }
        int type = item.type;
        if (type == 2) {
            WriteRequest writeRequest = (WriteRequest) item;
            writeRequest.characteristic.setValue(writeRequest.characteristic.getValue());
            writeRequest.characteristic.setWriteType(0);
            control.gatt.writeCharacteristic(writeRequest.characteristic);
        } else if (type == Type_Read) {
            control.gatt.readCharacteristic(item.characteristic);
        } else if (type == Type_Action) {
            ActionRequest actionRequest = (ActionRequest) item;
            control.writeHid();
        } else if (type == Type_1_MTU) {
            control.gatt.requestMtu(100);
        }
    }
}
