/*
 * Checks how predicates built from ClipItemPredicate combine through and, or and negate, and
 * checks two app.clip behaviours: the pass-through receiver gives back the very payload it was
 * handed, and ClipItemPredicate rejects anything that is not a clip item. Short-circuiting is
 * measured with counters that the wrapped lambdas bump each time they run.
 */
package app.predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ClipData;

import androidx.core.util.Predicate;
import androidx.core.view.ContentInfoCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import app.clip.ClipItemPredicate;
import app.clip.PassThroughContentReceiver;

/** The rules of the predicate combinators (job 37) and of the app.clip classes (job 38). */
@RunWith(RobolectricTestRunner.class)
public class PredicateTest {

    /**
     * Wraps a lambda that always answers result and adds one to runs per evaluation, so a test can
     * tell whether a combinator ever called it.
     */
    private static Predicate counting(boolean result, AtomicInteger runs) {
        return new ClipItemPredicate(item -> {
            runs.incrementAndGet();
            return result;
        });
    }

    @Test
    public void andAndOrSkipTheSecondWhenTheFirstDecides() {
        ClipData.Item item = new ClipData.Item("text");
        AtomicInteger second = new AtomicInteger();
        // The first operand already decides both results here: false for and, true for or.
        assertFalse(counting(false, new AtomicInteger()).and(counting(true, second)).test(item));
        assertTrue(counting(true, new AtomicInteger()).or(counting(false, second)).test(item));
        // Zero shows that neither combinator ran its second operand in the two cases above.
        assertEquals(0, second.get());
        assertTrue(counting(true, new AtomicInteger()).and(counting(true, second)).test(item));
        assertTrue(counting(false, new AtomicInteger()).or(counting(true, second)).test(item));
        // Now the first operand leaves the outcome open, so each call runs the second once: 0 + 1
        // + 1 = 2.
        assertEquals(2, second.get());
    }

    @Test
    public void negateAndNestingFollowTheirLogic() {
        Predicate hasText = new ClipItemPredicate(item -> ((ClipData.Item) item).getText() != null);
        Predicate isLong = new ClipItemPredicate(item -> ((ClipData.Item) item).getText().length() > 3);
        // hasText comes first so that, by the short-circuit shown above, isLong never reads the
        // length of a missing text.
        Predicate shortText = hasText.and(isLong.negate());
        Predicate either = shortText.or(isLong).negate().negate();
        ClipData.Item abc = new ClipData.Item("abc"), abcdef = new ClipData.Item("abcdef");
        // "abc" has length 3, which is not over 3, so isLong is false and shortText is true;
        // "abcdef" has length 6, so shortText is false.
        assertTrue(shortText.test(abc));
        assertFalse(shortText.test(abcdef));
        assertTrue(shortText.negate().test(abcdef));
        // Either item satisfies shortText or isLong, and the double negation keeps that true.
        assertTrue(either.test(abc) && either.test(abcdef));
        // A double negation still yields a NegatedPredicate rather than the original predicate.
        assertTrue(shortText.negate().negate() instanceof NegatedPredicate);
    }

    @Test
    public void passThroughReceiverHandsThePayloadOnUnchanged() {
        ContentInfoCompat payload = new ContentInfoCompat.Builder(ClipData.newPlainText("l", "text"),
                ContentInfoCompat.SOURCE_CLIPBOARD).build();
        // assertSame demands the identical object, not an equal copy.
        assertSame(payload, PassThroughContentReceiver.INSTANCE.onReceiveContent(payload));
    }

    @Test
    public void clipItemPredicateRefusesAnotherType() {
        try {
            // The lambda itself would answer true, so the exception can only come from the type
            // check on the argument.
            new ClipItemPredicate(item -> true).test("not an item");
            fail();
        } catch (ClassCastException expected) {
        }
    }
}
