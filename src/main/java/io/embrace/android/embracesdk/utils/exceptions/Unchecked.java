/*
 * Turns lambdas of the checked function interfaces into the matching java9 function types, and can
 * also run a checked block at once through wrap. Every adapter returns a lambda that defers the
 * call until it is invoked, catches any Throwable and hands it to propagate. propagate unwraps
 * InvocationTargetException causes and restores the thread's interrupt flag for
 * InterruptedException. It always ends by throwing a new RuntimeException around what remains, so
 * Errors and unchecked exceptions come out wrapped too.
 */
package io.embrace.android.embracesdk.utils.exceptions;

import io.embrace.android.embracesdk.utils.exceptions.function.CheckedBiConsumer;
import io.embrace.android.embracesdk.utils.exceptions.function.CheckedBiFunction;
import io.embrace.android.embracesdk.utils.exceptions.function.CheckedBiPredicate;
import io.embrace.android.embracesdk.utils.exceptions.function.CheckedBinaryOperator;
import io.embrace.android.embracesdk.utils.exceptions.function.CheckedConsumer;
import io.embrace.android.embracesdk.utils.exceptions.function.CheckedFunction;
import io.embrace.android.embracesdk.utils.exceptions.function.CheckedPredicate;
import io.embrace.android.embracesdk.utils.exceptions.function.CheckedRunnable;
import io.embrace.android.embracesdk.utils.exceptions.function.CheckedSupplier;
import io.embrace.android.embracesdk.utils.exceptions.function.CheckedUnaryOperator;

import java.lang.reflect.InvocationTargetException;

import java9.util.function.BiConsumer;
import java9.util.function.BiFunction;
import java9.util.function.BiPredicate;
import java9.util.function.BinaryOperator;
import java9.util.function.Consumer;
import java9.util.function.Function;
import java9.util.function.Predicate;
import java9.util.function.Supplier;
import java9.util.function.UnaryOperator;

/**
 * Utility class to wrap checked exceptions into Un-Checked ones.
 */
@SuppressWarnings({
    "PMD.AvoidInstanceofChecksInCatchClause",
    "PMD.MethodWithSameNameAsEnclosingClass"
})
public final class Unchecked {
    // Private so the class is used only through its static methods.
    private Unchecked() {
    }

    // Nothing runs here: the checked consumer is called only when the returned BiConsumer is
    // invoked, so any failure surfaces at that later call.
    public static <T, U> BiConsumer<T, U> biConsumer(final CheckedBiConsumer<T, U> consumer) {
        return (t, u) -> {
            try {
                consumer.accept(t, u);
            } catch (final Throwable e) {
                // propagate never returns normally; the throw only lets the compiler accept that
                // the lambda ends here, and every adapter below uses the same pattern.
                throw propagate(e);
            }
        };
    }

    public static <T, U, R> BiFunction<T, U, R> biFunction(final CheckedBiFunction<T, U, R> function) {
        return (t, u) -> {
            try {
                return function.apply(t, u);
            } catch (final Throwable e) {
                throw propagate(e);
            }
        };
    }

    public static <T, U> BiPredicate<T, U> biPredicate(final CheckedBiPredicate<T, U> predicate) {
        return (t, u) -> {
            try {
                return predicate.test(t, u);
            } catch (final Throwable e) {
                throw propagate(e);
            }
        };
    }

    public static <T> BinaryOperator<T> binaryOperator(final CheckedBinaryOperator<T> operator) {
        return (t, u) -> {
            try {
                return operator.apply(t, u);
            } catch (final Throwable e) {
                throw propagate(e);
            }
        };
    }

    public static <T> Consumer<T> consumer(final CheckedConsumer<T> consumer) {
        return t -> {
            try {
                consumer.accept(t);
            } catch (final Throwable e) {
                throw propagate(e);
            }
        };
    }

    public static <T, R> Function<T, R> function(final CheckedFunction<T, R> function) {
        return t -> {
            try {
                return function.apply(t);
            } catch (final Throwable e) {
                throw propagate(e);
            }
        };
    }

    public static <T> Predicate<T> predicate(final CheckedPredicate<T> predicate) {
        return t -> {
            try {
                return predicate.test(t);
            } catch (final Throwable e) {
                throw propagate(e);
            }
        };
    }

    // Always throws and never returns; the RuntimeException return type exists so callers can
    // write throw propagate(e). For example, an InvocationTargetException whose cause is another
    // InvocationTargetException around an IOException recurses twice and throws
    // RuntimeException(IOException). A null cause reaches propagate(null), skips both checks and
    // throws RuntimeException(null).
    public static RuntimeException propagate(final Throwable throwable) {
        if (throwable instanceof InvocationTargetException) {
            // Unwraps the reflective wrapper; the recursive call throws by itself, so the outer
            // throw is never reached.
            throw propagate(throwable.getCause());
        } else if (throwable instanceof InterruptedException) {
            // Throwing InterruptedException clears the thread's interrupt status, so it is set
            // again here to keep the interruption visible to code further up once the exception is
            // wrapped.
            Thread.currentThread().interrupt();
        }

        // Reached for every other Throwable, including RuntimeException and Error, which are
        // wrapped rather than rethrown as they are.
        throw new RuntimeException(throwable);
    }

    // Deferred like the other adapters: the checked runnable runs when the returned Runnable is
    // run, unlike wrap, which runs it immediately.
    public static Runnable runnable(final CheckedRunnable runnable) {
        return () -> {
            try {
                runnable.run();
            } catch (final Throwable e) {
                throw propagate(e);
            }
        };
    }

    public static <R> Supplier<R> supplier(final CheckedSupplier<R> supplier) {
        return () -> {
            try {
                return supplier.get();
            } catch (final Throwable e) {
                throw propagate(e);
            }
        };
    }

    public static <T> UnaryOperator<T> unaryOperator(final CheckedUnaryOperator<T> operator) {
        return t -> {
            try {
                return operator.apply(t);
            } catch (final Throwable e) {
                throw propagate(e);
            }
        };
    }

    /**
     * Let you wrap statements that throw checked exceptions and bubbles them as Un-checked. By
     * asserting the type we make sure that the callers don't need the try/catch any more
     * <pre>{@code
     * method1(t -> Unchecked.wrap(() -> method2(t))}
     * }</pre>
     * @param runnable to run with un-checked exceptions
     */
    public static void wrap(final CheckedRunnable runnable) {
        // Runs the block now on the caller's thread and returns normally only if it completed
        // without throwing.
        try {
            runnable.run();
        } catch (final Throwable throwable) {
            throw propagate(throwable);
        }
    }

    /**
     * Let you wrap statements that throw checked exceptions and bubbles them as Un-checked. By
     * asserting the type we make sure that the callers don't need the try/catch any more
     * <pre>{@code
     * method1(t -> Unchecked.wrap(() -> method2(t))}
     * }</pre>
     * @param runnable to run with un-checked exceptions
     * @param <T> is the returning value
     * @return the value returned by the runnable
     */
    public static <T> T wrap(final CheckedSupplier<T> runnable) {
        // The supplier's value is returned as is, null included; any throw goes through propagate
        // instead.
        try {
            return runnable.get();
        } catch (final Throwable throwable) {
            throw propagate(throwable);
        }
    }
}
