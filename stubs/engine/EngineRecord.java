// Part of the stand-in for the game's native engine (stubs/engine/titan.c): reads what reached it.
package engine;

public final class EngineRecord {
    /** Returns the calls recorded since the last take, one a line ("name arg arg"), and clears them. */
    public static native String take();
}
