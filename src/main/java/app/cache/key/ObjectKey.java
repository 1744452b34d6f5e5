/*
 * Wraps one non-null object as a Key. Its digest bytes come from the object's toString text
 * encoded with Key.CHARSET, while equality and hash code come from the object itself.
 */
package app.cache.key;

import util.Preconditions;

import load.Key;

import java.security.MessageDigest;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object object) {
        // Rejecting null here lets updateDigest, equals and hashCode use object without checks.
        Preconditions.checkNotNull(object);
        this.object = object;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        messageDigest.update(this.object.toString().getBytes(Key.CHARSET));
    }

    @Override
    public final boolean equals(Object o) {
        // Only another ObjectKey can be equal, and only when the wrapped objects are equal.
        if (o instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) o).object);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder r = new StringBuilder();
        r.append("ObjectKey{object=");
        r.append(this.object);
        r.append('}');
        return r.toString();
    }
}
