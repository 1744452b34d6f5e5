/*
 * Groups one KeyframeList, one e_2, two m4.c_2 values and five KeyframeListValue instances into
 * one holder whose references are fixed by the constructor. Only the dirty flag can change
 * afterwards.
 */
package animation.keyframe2;

import t2.j_2;
import t2.y_2;

import animation.keyframe2.e_2;

public final class KeyframeContent implements a3.b_2 {
    public final KeyframeList keyframeList;
    public final e_2 animatable;
    public final m4.c_2 startValue;
    public final KeyframeListValue startKeyframe;
    public final m4.c_2 endValue;
    public final KeyframeListValue pathKeyframe;
    public final KeyframeListValue sizeKeyframe;
    public final KeyframeListValue endAnimatable;
    public final KeyframeListValue endKeyframe;
    /**
     * The only non-final field; the constructor starts it at false.
     */
    public boolean dirty;
    
    public KeyframeContent() {
        // Delegates with nine nulls, so a default instance has every reference field null, and
        // callers must check before dereferencing.
        this(null, null, null, null, null, null, null, null, null);
    }
    
    public KeyframeContent(KeyframeList keyframeList, e_2 animatable, m4.c_2 startValue, KeyframeListValue startKeyframe, 
            m4.c_2 endValue, KeyframeListValue pathKeyframe, KeyframeListValue sizeKeyframe, KeyframeListValue endAnimatable, KeyframeListValue endKeyframe) {
        super();
        this.dirty = false;
        this.keyframeList = keyframeList;
        this.animatable = animatable;
        this.startValue = startValue;
        this.startKeyframe = startKeyframe;
        this.endValue = endValue;
        this.pathKeyframe = pathKeyframe;
        this.sizeKeyframe = sizeKeyframe;
        this.endAnimatable = endAnimatable;
        this.endKeyframe = endKeyframe;
    }
    
    @Override
    public v2.c_2 a(final y_2 drawable, final j_2 owner, final b3.b_2 layer) {
        return null;
    }

}
