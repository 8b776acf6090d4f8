// Stand-in for the Gensee SDK type com.gensee.routine.State, not the vendor's code: only the members this app uses.
package com.gensee.routine;

/** Publish/record state of a room. */
public enum State {
    S_RUNNING(1),
    S_PAUSED(2);

    private final int value;

    State(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
