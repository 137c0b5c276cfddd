/*
 * A static entry point for Kotlin range helpers covering clamping, progressions and random picks.
 * Each method forwards unchanged to RangesKt___RangesKt, except rangeTo, which goes to
 * RangesKt__RangesKt. The private constructor prevents instances, and extending
 * RangesKt___RangesKt makes that class's public statics reachable here too.
 */
package kotlin.ranges;

import kotlin.SinceKotlin;
import kotlin.random.Random;

import org.jetbrains.annotations.NotNull;

public final class RangesKt extends RangesKt___RangesKt {
    private RangesKt() {
    }

    public static int coerceAtLeast(int value, int minimumValue) {
        return RangesKt___RangesKt.coerceAtLeast(value, minimumValue);
    }

    public static long coerceAtLeast(long value, long minimumValue) {
        return RangesKt___RangesKt.coerceAtLeast(value, minimumValue);
    }

    public static double coerceAtMost(double value, double maximumValue) {
        return RangesKt___RangesKt.coerceAtMost(value, maximumValue);
    }

    public static int coerceAtMost(int value, int maximumValue) {
        return RangesKt___RangesKt.coerceAtMost(value, maximumValue);
    }

    public static long coerceAtMost(long value, long maximumValue) {
        return RangesKt___RangesKt.coerceAtMost(value, maximumValue);
    }

    /**
     * The three-bound coerceIn overloads clamp value into minimumValue..maximumValue; Kotlin's
     * implementation throws IllegalArgumentException when the minimum exceeds the maximum, e.g.
     * coerceIn(5, 10, 1).
     */
    public static float coerceIn(float value, float minimumValue, float maximumValue) {
        return RangesKt___RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    public static int coerceIn(int value, int minimumValue, int maximumValue) {
        return RangesKt___RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    public static long coerceIn(long value, long minimumValue, long maximumValue) {
        return RangesKt___RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    public static long coerceIn(long value, @NotNull ClosedRange range) {
        return RangesKt___RangesKt.coerceIn(value, range);
    }

    @NotNull
    public static IntProgression downTo(int from, int to) {
        // downTo counts down and includes its end, e.g. downTo(5, 2) yields 5, 4, 3, 2.
        return RangesKt___RangesKt.downTo(from, to);
    }

    @SinceKotlin(version = "1.3")
    public static int random(@NotNull IntRange range, @NotNull Random random) {
        return RangesKt___RangesKt.random(range, random);
    }

    @SinceKotlin(version = "1.1")
    @NotNull
    public static ClosedFloatingPointRange rangeTo(float $this$rangeTo, float that) {
        return RangesKt__RangesKt.rangeTo($this$rangeTo, that);
    }

    @NotNull
    public static IntProgression step(@NotNull IntProgression progression, int step) {
        // In Kotlin's implementation, step must be positive and keeps the progression's direction,
        // e.g. step(downTo(10, 0), 3) gives 10, 7, 4, 1.
        return RangesKt___RangesKt.step(progression, step);
    }

    @NotNull
    public static IntRange until(int from, int to) {
        // until excludes to, so until(0, 3) covers 0, 1, 2, and when to is not above from the
        // range is empty.
        return RangesKt___RangesKt.until(from, to);
    }
}
