/*
 * Combines separate x and y KeyframeListValue sources into one e_2. a() builds each axis's w2.i_2
 * and pairs them in a w2.p_2, and c() holds only when both axes' c() hold. b() always throws,
 * because no single keyframe list exists.
 */
package animation.keyframe2;

import java.util.List;

import w2.i_2;
import w2.p_2;

import animation.keyframe2.e_2;

public final class SplitDimensionKeyframes implements e_2 {
    public final KeyframeListValue xKeyframes;
    public final KeyframeListValue yKeyframes;
    
    public SplitDimensionKeyframes(final KeyframeListValue xKeyframes, final KeyframeListValue yKeyframes) {
        super();
        this.xKeyframes = xKeyframes;
        this.yKeyframes = yKeyframes;
    }
    
    @Override
    public w2.e_2 a() {
        // The casts hold because KeyframeListValue.a always returns a new w2.i_2.
        return new p_2((i_2) this.xKeyframes.a(), (i_2) this.yKeyframes.a());
    }
    
    @Override
    public List b() {
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }
    
    @Override
    public boolean c() {
        return this.xKeyframes.c() && this.yKeyframes.c();
    }
}
