/*
 * A static entry point for Kotlin map helpers: every method here forwards its arguments unchanged
 * to one of MapsKt__MapsKt, MapsKt__MapsJVMKt or MapsKt___MapsKt and returns that result, adding
 * no logic of its own. The private constructor keeps the class from being instantiated. Because it
 * extends MapsKt___MapsKt, that class's public static methods are also reachable through MapsKt.
 * Parameters named $this$... are the receivers of Kotlin extension functions, passed as the first
 * argument from Java.
 */
package kotlin.collections;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import kotlin.Pair;
import kotlin.PublishedApi;
import kotlin.SinceKotlin;
import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;

public final class MapsKt extends MapsKt___MapsKt {
    private MapsKt() {
    }

    @NotNull
    public static Sequence asSequence(@NotNull Map $this$asSequence) {
        return MapsKt___MapsKt.asSequence($this$asSequence);
    }

    /**
     * build, both createMapBuilder overloads and mapCapacity are marked PublishedApi: they are
     * public so inline Kotlin code can call them, not as general API.
     */
    @PublishedApi
    @SinceKotlin(version = "1.3")
    @NotNull
    public static Map build(@NotNull Map $this$build) {
        return MapsKt__MapsJVMKt.build($this$build);
    }

    @PublishedApi
    @SinceKotlin(version = "1.3")
    @NotNull
    public static Map createMapBuilder() {
        return MapsKt__MapsJVMKt.createMapBuilder();
    }

    @PublishedApi
    @SinceKotlin(version = "1.3")
    @NotNull
    public static Map createMapBuilder(int capacity) {
        return MapsKt__MapsJVMKt.createMapBuilder(capacity);
    }

    @NotNull
    public static Map emptyMap() {
        return MapsKt__MapsKt.emptyMap();
    }

    @SinceKotlin(version = "1.1")
    public static Object getValue(@NotNull Map map, Object key) {
        // getValue differs from Map.get: in Kotlin's implementation, a missing key with no default
        // throws NoSuchElementException instead of returning null.
        return MapsKt__MapsKt.getValue(map, key);
    }

    @NotNull
    public static HashMap hashMapOf(@NotNull Pair... pairs) {
        return MapsKt__MapsKt.hashMapOf(pairs);
    }

    @PublishedApi
    public static int mapCapacity(int expectedSize) {
        return MapsKt__MapsJVMKt.mapCapacity(expectedSize);
    }

    @NotNull
    public static Map mapOf(@NotNull Pair pair) {
        // The single-Pair mapOf goes to the JVM-specific class while the vararg one goes to the
        // common class, so choosing an overload also chooses the implementation.
        return MapsKt__MapsJVMKt.mapOf(pair);
    }

    @NotNull
    public static Map mapOf(@NotNull Pair... pairs) {
        return MapsKt__MapsKt.mapOf(pairs);
    }

    @NotNull
    public static Map mutableMapOf(@NotNull Pair... pairs) {
        return MapsKt__MapsKt.mutableMapOf(pairs);
    }

    @NotNull
    public static Map plus(@NotNull Map map, @NotNull Map other) {
        return MapsKt__MapsKt.plus(map, other);
    }

    @NotNull
    public static Map plus(@NotNull Map map, @NotNull Pair pair) {
        return MapsKt__MapsKt.plus(map, pair);
    }

    @NotNull
    public static List toList(@NotNull Map map) {
        return MapsKt___MapsKt.toList(map);
    }

    @NotNull
    public static Map toMap(@NotNull Iterable iterable) {
        return MapsKt__MapsKt.toMap(iterable);
    }

    @SinceKotlin(version = "1.1")
    @NotNull
    public static Map toMap(@NotNull Map map) {
        return MapsKt__MapsKt.toMap(map);
    }

    @NotNull
    public static Map toMap(@NotNull Pair[] pairs) {
        return MapsKt__MapsKt.toMap(pairs);
    }

    @SinceKotlin(version = "1.1")
    @NotNull
    public static Map toMutableMap(@NotNull Map map) {
        return MapsKt__MapsKt.toMutableMap(map);
    }

    @NotNull
    public static SortedMap toSortedMap(@NotNull Map map, @NotNull Comparator comparator) {
        return MapsKt__MapsJVMKt.toSortedMap(map, comparator);
    }
}
