/*
 * Limits input packets: shouldSend passes the first call, any change in the pressed state, and
 * otherwise one repeat every 3 ticks.
 */
package com.syvalio.client;

public final class FishingInputHeartbeat {
    private static final int INTERVAL_TICKS = 3;

    private boolean sent;
    private boolean lastPressed;
    private int lastTick;

    public boolean shouldSend(boolean pressed, int tick) {
        if (sent && pressed == lastPressed && tick - lastTick < INTERVAL_TICKS) {
            return false;
        }

        sent = true;
        lastPressed = pressed;
        lastTick = tick;
        return true;
    }
}
