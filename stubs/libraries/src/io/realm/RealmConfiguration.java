// Stand-in for Realm's RealmConfiguration: each configuration owns its own in-memory store.
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealmConfiguration {

    final Map<Class<?>, List<Object>> store = new HashMap<>();

    List<Object> objects(Class<?> type) {
        List<Object> list = store.get(type);
        if (list == null) store.put(type, list = new ArrayList<>());
        return list;
    }

    public static class Builder {

        /** Nothing is kept on disk, so the name is not used. */
        public Builder name(String name) {
            return this;
        }

        /** Nothing is kept on disk, so there is never a migration. */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
