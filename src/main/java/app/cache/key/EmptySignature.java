/*
 * A Key that adds no bytes to a digest, shared through the single EMPTY instance and named only in
 * toString.
 */
package app.cache.key;

import load.Key;

import java.security.MessageDigest;

public final class EmptySignature implements Key {
    public static final EmptySignature EMPTY = new EmptySignature();

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
