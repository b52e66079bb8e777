package com.bravarex.wallet.service;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;

/** The Bluetooth link to the cold-wallet device: its state and writing to the connected socket. */
public class BluetoothChatService {

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTED = 3;

    private BluetoothSocket socket;
    private OutputStream out;
    private int state = STATE_NONE;

    /** Takes over a connected socket. */
    public synchronized void connected(BluetoothSocket socket) throws IOException {
        this.socket = socket;
        this.out = socket.getOutputStream();
        state = STATE_CONNECTED;
    }

    public synchronized int getState() {
        return state;
    }

    /** Sends the bytes; a failed write closes the link. */
    public synchronized void write(byte[] bytes) {
        if (state != STATE_CONNECTED) {
            return;
        }
        try {
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            stop();
        }
    }

    public synchronized void stop() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
        socket = null;
        out = null;
        state = STATE_NONE;
    }
}
