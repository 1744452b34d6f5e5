package animation.keyframe;

import keys.AdHost;

/**
 * Abstract holder whose only member is a fixed set of key names.
 */
public abstract class ShapeKeys {
    public static final AdHost KEYS = AdHost.of("nm", "p", "s", "r", "hd");
}
