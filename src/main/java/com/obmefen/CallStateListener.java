package com.obmefen;

import android.telephony.PhoneStateListener;

/**
 * Stops every running mode when a call comes in.
 */
class CallStateListener extends PhoneStateListener {

    final com.obmefen.ObmeFen light;

    CallStateListener(com.obmefen.ObmeFen l) {
        light = l;
    }

    public void onCallStateChanged(int callState, String incomingNumber) {
        try {
            // Call state 1 is ringing in TelephonyManager terms. Any exception is swallowed so the
            // listener keeps working.
            if (callState == 1 && (light.discoRunning || light.sosRunning || light.flashRunning
                    || light.strobeRunning || light.shakeRunning || light.policeRunning)) {
                light.stopAllModes();
            }
        } catch (Exception e) {
        }
    }
}
