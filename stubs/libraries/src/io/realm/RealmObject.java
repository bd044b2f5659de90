// Stand-in for Realm's RealmObject: the base class of stored objects (see Realm).
package io.realm;

public abstract class RealmObject {
}
