/*
 * Inverts one wrapped predicate: test returns the opposite of the inner result through
 * PredicateDefaults.testNot. Calling negate again wraps this node in another NegatedPredicate
 * rather than unwrapping it, so each negation adds one level to the tree.
 */
package app.predicate;

import androidx.annotation.NonNull;
import androidx.core.util.Predicate;

public final class NegatedPredicate implements Predicate {
    @NonNull
    public final Predicate predicate;

    public NegatedPredicate(@NonNull final Predicate predicate) {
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
        return PredicateDefaults.testNot(predicate, origin);
    }
}
