package com.bravarex.wallet.event;

// EventBus event: a QR scan result (type of scan, scanned text, the request code of the screen that asked).
public class CaptureEvent {
    private final int type;
    private final String text;
    private final int requestCode;

    public CaptureEvent(int type, String text) {
        this(type, text, 0);
    }

    public CaptureEvent(int type, String text, int requestCode) {
        this.type = type;
        this.text = text;
        this.requestCode = requestCode;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getContent() {
        return text;
    }

    public String getResult() {
        return text;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
