// Stand-in for Realm's Realm (its native library cannot load here): an in-memory store kept by the
// default RealmConfiguration, for the lifetime of that configuration.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.Collection;
import java.util.List;

public class Realm implements Closeable {

    private static RealmConfiguration defaultConfiguration;
    private final RealmConfiguration configuration;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return new Realm(defaultConfiguration);
    }

    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    /** Stores each object that is not stored yet. */
    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        for (RealmObject o : objects) {
            List<Object> stored = configuration.objects(o.getClass());
            if (!stored.contains(o)) stored.add(o);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(type, configuration.objects(type));
    }

    @Override
    public void close() {
    }
}
