package com.bravarex.wallet.utils;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

// Fingerprint pay: notes at start-up whether the device can take a fingerprint.
public class FingerPayHelp {
    static boolean supported;

    public static void init(Context context) {
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(context.getApplicationContext());
        supported = manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }
}
