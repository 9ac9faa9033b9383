// Stand-in for Cobblemon's ShowdownActionRequest: what Showdown asks of one side for a turn, slot by slot.
package com.cobblemon.mod.common.battles;

import java.util.List;

public final class ShowdownActionRequest {
    private final boolean wait;
    private final List<ShowdownMoveset> active;
    private final List<Boolean> forceSwitch;
    private final boolean noCancel;
    private final Object side;

    public ShowdownActionRequest(boolean wait, List<ShowdownMoveset> active, List<Boolean> forceSwitch, boolean noCancel, Object side) {
        this.wait = wait;
        this.active = active;
        this.forceSwitch = forceSwitch;
        this.noCancel = noCancel;
        this.side = side;
    }

    public boolean getWait() { return wait; }

    public List<ShowdownMoveset> getActive() { return active; }

    public List<Boolean> getForceSwitch() { return forceSwitch; }

    public boolean getNoCancel() { return noCancel; }

    public Object getSide() { return side; }
}
