/*
 * Holds the shared logic behind the predicate wrappers. The test helpers evaluate the composed
 * conditions, and the factory helpers build the new AndPredicate, OrPredicate and NegatedPredicate
 * nodes that the wrappers' and, or and negate methods return.
 */
package app.predicate;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.core.util.Predicate;

import java.util.Objects;

public final class PredicateDefaults {
    public static boolean testAnd(@NonNull final Predicate first,
                                  @NonNull final Predicate second,
                                  @NonNull final Object origin) {
        // Short-circuit: if first rejects origin, second is not called, so any side effects in
        // second happen only for inputs that first accepts.
        return first.test(origin) && second.test(origin);
    }

    public static boolean testNot(@NonNull final Predicate predicate,
                                  @NonNull final Object origin) {
        return !predicate.test(origin);
    }

    public static boolean testOr(@NonNull final Predicate first,
                                 @NonNull final Predicate second,
                                 @NonNull final Object origin) {
        // For example, if first returns true the result is true and second is never called.
        return first.test(origin) || second.test(origin);
    }

    @SuppressLint("MissingNullability")
    @NonNull
    public static Predicate and(@NonNull final Predicate self,
                                @NonNull final Predicate other) {
        // requireNonNull fails fast with NullPointerException when the predicates are composed,
        // not later inside test; self is not checked here.
        return new AndPredicate(self, Objects.requireNonNull(other));
    }

    @SuppressLint("MissingNullability")
    @NonNull
    public static Predicate negate(@NonNull final Predicate self) {
        return new NegatedPredicate(self);
    }

    @SuppressLint("MissingNullability")
    @NonNull
    public static Predicate or(@NonNull final Predicate self,
                               @NonNull final Predicate other) {
        return new OrPredicate(self, Objects.requireNonNull(other));
    }
}
