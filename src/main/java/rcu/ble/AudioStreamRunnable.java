package rcu.ble;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The voice capture watchdog of a restarted capture, the same loop as the remote's first audio
 * thread: once a second it checks the stream and closes the capture when more than 7000 ms pass
 * with no packet.
 */
public final class AudioStreamRunnable implements Runnable {
    private static final int LOG_VERBOSE = 1;
    private static final int LOG_ERROR = 5;

    private final BleRemoteControl control;

    public AudioStreamRunnable(BleRemoteControl control) {
        this.control = control;
    }

    @Override
    public void run() {
        control.log(BleRemoteControl.callerMethodName(), "Audio thread started", LOG_VERBOSE);
        while (true) {
            if (control.audioStreaming) {
                int delta = (int) (System.currentTimeMillis() - control.lastAudioPacketTime);
                if (control.lastAudioPacketTime > 0 && delta > 7000) {
                    control.log(BleRemoteControl.callerMethodName(), "Closing audio", LOG_VERBOSE);
                    control.closeAudio();
                    break;
                }
            }
            try {
                Thread.sleep(1000);
            } catch (final Exception e) {
                final StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                control.log(BleRemoteControl.callerMethodName(),
                        "Audio thread caught an exception: " + e.getMessage() + "\n\n" + sw, LOG_ERROR);
            }
        }
    }
}
