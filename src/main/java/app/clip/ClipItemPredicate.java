/*
 * Adapts a java.util.function.Predicate over clipboard items to the androidx Predicate interface,
 * so it can be combined with the AndPredicate, OrPredicate and NegatedPredicate wrappers through
 * PredicateDefaults. test casts each input to ClipData.Item before delegating.
 */
package app.clip;

import android.content.ClipData;

import androidx.annotation.NonNull;
import androidx.core.util.Predicate;

import app.predicate.PredicateDefaults;

public final class ClipItemPredicate implements Predicate {
    @NonNull
    public final java.util.function.Predicate predicate;

    public ClipItemPredicate(@NonNull final java.util.function.Predicate predicate) {
        this.predicate = predicate;
    }

    @NonNull
    @Override
    public Predicate and(@NonNull final Predicate predicate) {
        return PredicateDefaults.and(this, predicate);
    }

    @NonNull
    @Override
    public Predicate negate() {
        return PredicateDefaults.negate(this);
    }

    @NonNull
    @Override
    public Predicate or(@NonNull final Predicate predicate) {
        return PredicateDefaults.or(this, predicate);
    }

    @Override
    public final boolean test(@NonNull final Object origin) {
        // The cast throws ClassCastException when the input is not a ClipData.Item, and then the
        // wrapped predicate never runs.
        return predicate.test((ClipData.Item) origin);
    }
}
