/*
 * Holds one shared AdHost built once from five short key strings.
 */
package animation.keyframe;

import keys.AdHost;

public abstract class GroupKeys {
    public static final AdHost KEYS = AdHost.of("nm", "c", "o", "tr", "hd");
}
