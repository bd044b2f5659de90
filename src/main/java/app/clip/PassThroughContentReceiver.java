/*
 * Supplies a shared, stateless receive-content behavior that hands each payload back as given,
 * reporting none of it as consumed.
 */
package app.clip;

import androidx.annotation.NonNull;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;
import androidx.core.view.ViewCompat;

public final class PassThroughContentReceiver implements OnReceiveContentViewBehavior {
    /**
     * A single shared instance is enough because the class holds no state.
     */
    @NonNull
    public static final PassThroughContentReceiver INSTANCE = new PassThroughContentReceiver();

    // Passes the content on unchanged.
    @NonNull
    @Override
    public final ContentInfoCompat onReceiveContent(@NonNull final ContentInfoCompat payload) {
        return payload;
    }
}
