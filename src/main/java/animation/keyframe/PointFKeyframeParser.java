/*
 * Turns the next JSON value into a PointF with both coordinates multiplied by the given scale, and
 * also serves as the EntryHelper for a table whose segments hold WeakEntry nodes. The parse path
 * picks its reader from the peeked token code, while the EntryHelper methods create, update and
 * copy entries bound to a WeakKeySegment's queue. The two static instances are both built with the
 * no-argument constructor.
 */
package animation.keyframe;

import android.graphics.PointF;

import json.ConsentFormCallback;
import json.ShowListener;

import util.TokenNames;

import internal.EntryHelper;
import internal.InternalEntry;
import internal.InternalMap;
import internal.ReferenceStrength;
import internal.Segment;
import internal.WeakEntry;
import internal.WeakKeySegment;

public final class PointFKeyframeParser implements JsonValueParser, EntryHelper {
    public static final PointFKeyframeParser parser = new PointFKeyframeParser();
    public static final PointFKeyframeParser scaledParser = new PointFKeyframeParser();

    @Override
    public Object parse(ShowListener ShowListener, float scale) throws ConsentFormCallback {
        // Token codes 1 and 3 both go to PointJson.readPoint, code 7 reads bare numbers, and any
        // other code is rejected.
        int z = ShowListener.peek();
        PointF point;
        if (z == 1) {
            point = PointJson.readPoint(ShowListener, scale);
        } else if (z == 3) {
            point = PointJson.readPoint(ShowListener, scale);
        } else if (z == 7) {
            // A bare number is read as x followed by y; any further values are skipped.
            point = new PointF(((float) ShowListener.nextDouble()) * scale, ((float) ShowListener.nextDouble()) * scale);
            while (ShowListener.hasNext()) {
                ShowListener.skipValue();
            }
        } else {
            // The message names the unexpected token through TokenNames so a bad input shows what
            // was found.
            throw new IllegalArgumentException("Cannot convert json to point. Next token is ".concat(TokenNames.of(z)));
        }
        return point;
    }

    @Override
    public InternalEntry createNode(Segment table, Object key, int hash, InternalEntry next) {
        // Each new entry is registered with the owning segment's reference queue, so the table
        // must be a WeakKeySegment and next a WeakEntry or null.
        return new WeakEntry(((WeakKeySegment) table).queue, key, hash, (WeakEntry) next);
    }

    @Override
    public void setValue(Segment table, InternalEntry node, Object newValue) {
        ((WeakEntry) node).value = newValue;
    }

    @Override
    public InternalEntry copyNode(Segment table, InternalEntry node, InternalEntry newNext) {
        // A cleared key makes the copy return null, so the caller's rebuilt chain leaves that
        // entry out.
        if (((WeakEntry) node).get() == null) {
            return null;
        }
        // The copy keeps the key, hash and value but links to newNext, so the caller controls the
        // order of the rebuilt chain.
        WeakEntry copy = new WeakEntry(((WeakKeySegment) table).queue, ((WeakEntry) node).get(), ((WeakEntry) node).hash, (WeakEntry) newNext);
        copy.value = ((WeakEntry) node).value;
        return copy;
    }

    @Override
    public ReferenceStrength getReferenceType() {
        return ReferenceStrength.STRONG;
    }

    @Override
    public Segment newTable(InternalMap map, int initialCapacity) {
        // Segments made here are WeakKeySegments, which gives createNode and copyNode the queue
        // they cast for.
        return new WeakKeySegment(map, initialCapacity);
    }
}
