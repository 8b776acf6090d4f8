package com.lorlelin.jihuibao.widget.photo;

/**
 * Cubic easing equations: mathematically-defined curve functions that are
 * applied to a changing numeric value to give it a more realistic feel of
 * motion or animation.
 */
public final class CubicEasing {
    /**
     * Easing equation function for a cubic (t^3) easing out: decelerating from
     * zero velocity.
     * @param time
     *            Current time (in frames or seconds).
     * @param start
     *            Starting value.
     * @param end
     *            Final value.
     * @param duration
     *            Duration of animation.
     * @return The correct value.
     */
    public static float easeOut(float time, float start, float end, float duration) {
        // Shifts time into [-1, 0], so (t^3 + 1) rises from 0 to 1. The result ends at start +
        // end, so end acts as the change from start. Example: start 10, end 20, duration 4, time 2
        // gives 20 * 0.875 + 10 = 27.5.
        time = time / duration - 1;
        return end * (time * time * time + 1) + start;
    }

    /**
     * Easing equation function for a cubic (t^3) easing in: accelerating from
     * zero velocity.
     * @param time
     *            Current time (in frames or seconds).
     * @param start
     *            Starting value.
     * @param end
     *            Final value.
     * @param duration
     *            Duration of animation.
     * @return The correct value.
     */
    public static float easeIn(float time, float start, float end, float duration) {
        // With the same numbers, time 2 of 4 gives 20 * 0.125 + 10 = 12.5, slower than easeOut at
        // the midpoint.
        time = time / duration;
        return end * time * time * time + start;
    }

    /**
     * Easing equation function for a cubic (t^3) easing in/out:
     * acceleration until halfway, then deceleration.
     * @param time
     *            Current time (in frames or seconds).
     * @param start
     *            Starting value.
     * @param end
     *            Final value.
     * @param duration
     *            Duration of animation.
     * @return The correct value.
     */
    public static float easeInOut(float time, float start, float end, float duration) {
        // Time is counted in half-durations: below 1 is the accelerating half, 1 to 2 the
        // decelerating half. A zero duration gives infinity or NaN rather than an exception.
        time = time / (duration / 2);

        if (time < 1) {
            return end / 2 * time * time * time + start;
        }

        time = time - 2;

        return end / 2 * (time * time * time + 2) + start;
    }
}
