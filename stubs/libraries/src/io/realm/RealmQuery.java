// Stand-in for Realm's RealmQuery over the in-memory store (see Realm); fields are matched by their
// Java field names.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {

    private final Class<E> type;
    private final List<Object> objects;

    RealmQuery(Class<E> type, List<Object> objects) {
        this.type = type;
        // Copies the store when made; a real RealmQuery reads it when findFirst runs.
        this.objects = new ArrayList<>(objects);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        try {
            Field field = type.getDeclaredField(fieldName);
            field.setAccessible(true);
            for (int i = objects.size() - 1; i >= 0; i--) {
                if (!Objects.equals(value, field.get(objects.get(i)))) objects.remove(i);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(fieldName, e);
        }
        return this;
    }

    public E findFirst() {
        return objects.isEmpty() ? null : type.cast(objects.get(0));
    }
}
