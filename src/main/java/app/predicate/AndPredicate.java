/*
 * Combines two predicates with logical AND. test delegates to PredicateDefaults.testAnd, which
 * short-circuits, so second is not evaluated when first returns false. Calling and, or or negate
 * wraps this object in a new node, which builds an immutable expression tree that is evaluated
 * from its root.
 */
package app.predicate;

import androidx.annotation.NonNull;
import androidx.core.util.Predicate;

public final class AndPredicate implements Predicate {
    @NonNull
    public final Predicate first;
    @NonNull
    public final Predicate second;

    public AndPredicate(@NonNull final Predicate first,
                        @NonNull final Predicate second) {
        this.first = first;
        this.second = second;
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
        return PredicateDefaults.testAnd(first, second, origin);
    }
}
