/*
 * Passes its list to the o0.j_2 superclass with the constant 3, and a() wraps the inherited field
 * h in a w2.i_2.
 */
package animation.keyframe2;

import java.util.ArrayList;
import java.util.List;

import o0.j_2;

import w2.i_2;

public final class KeyframeListValue extends j_2 {
    public KeyframeListValue(ArrayList list) {
        super(3, list);
    }

    @Override
    public final w2.e_2 a() {
        return new i_2((List) h);
    }
}
