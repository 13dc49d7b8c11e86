package com;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** A host's result Handler: keeps each message as "what:obj". */
public class RecordingHandler extends Handler {
    public final List<String> messages = new ArrayList<>();

    public RecordingHandler() {
        // Messages are handled on the main looper, and received() idles that looper.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        messages.add(msg.what + ":" + msg.obj);
    }

    /** Runs what is queued on the main thread, then gives the messages. */
    public List<String> received() {
        shadowOf(Looper.getMainLooper()).idle();
        return messages;
    }

    /** Waits up to ten seconds for n messages sent from other threads. */
    public List<String> await(int n) throws InterruptedException {
        // 100 rounds of 100 ms make the ten seconds. It stops early once n messages are in and
        // returns whatever arrived on timeout.
        for (int i = 0; i < 100 && received().size() < n; i++) {
            Thread.sleep(100);
        }
        return messages;
    }
}
