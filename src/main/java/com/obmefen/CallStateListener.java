/*
 * Stops every running light mode when the phone starts ringing. Other call states, or a ring while
 * every mode is idle, change nothing.
 */
package com.obmefen;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {

    final ObmeFen light;

    CallStateListener(ObmeFen l) {
        light = l;
    }

    public void onCallStateChanged(int callState, String incomingNumber) {
        try {
            // Any exception is swallowed so the listener keeps working.
            if (callState == TelephonyManager.CALL_STATE_RINGING && (light.discoRunning
                    || light.sosRunning || light.flashRunning || light.strobeRunning
                    || light.shakeRunning || light.policeRunning)) {
                // This is reached only for RINGING with at least one of the six run flags set.
                light.stopAllModes();
            }
        } catch (Exception e) {
        }
    }
}
