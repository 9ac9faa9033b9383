package com.syvalio;

import net.fabricmc.loader.Launcher;

/** Runs a test method inside the stand-in launcher's class loader, where the mod is loaded with its mixins. */
final class InGame {
    private InGame() {}

    /**
     * Called first in a test method: outside the game it runs the calling method again inside the game and answers true
     * (the caller returns); inside the game it answers false (the caller goes on).
     */
    static boolean relaunch() {
        if ("game".equals(InGame.class.getClassLoader().getName())) return false;
        StackWalker.StackFrame caller = StackWalker.getInstance().walk(frames -> frames.skip(1).findFirst()).orElseThrow();
        try {
            Launcher.run(caller.getClassName(), caller.getMethodName());
        } catch (Error | RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new AssertionError(e);
        }
        return true;
    }
}
