/*
 * Wraps one list of keyframe values and serves it both as an e_2 source and as a Guava
 * LineProcessor that appends each input line to that same list. b() and getResult() hand back the
 * live list, not a copy.
 */
package animation.keyframe2;

import com.google.common.collect.Lists;
import com.google.common.io.LineProcessor;

import java.util.ArrayList;
import java.util.List;

import w2.j_2;
import w2.n_2;

import animation.keyframe2.e_2;

public final class KeyframeList implements e_2, LineProcessor {
    public final List values;
    
    public KeyframeList(ArrayList list) {
        super();
        this.values = list;
    }
    
    public KeyframeList(final int n) {
        super();
        // Both branches start with an empty mutable ArrayList; the argument only picks the
        // factory.
        if (n != 2) {
            this.values = new ArrayList();
        } else {
            this.values = Lists.newArrayList();
        }
    }
    
    @Override
    public w2.e_2 a() {
        final List values = this.values;
        // A static first keyframe needs no interpolation
        if (((g3.a_2)values.get(0)).c()) {
            return new j_2(1, values);
        }
        return new n_2(values);
    }
    
    @Override
    public List b() {
        return this.values;
    }
    
    @Override
    public boolean c() {
        final List values = this.values;
        // True only for exactly one element whose own c() holds; two or more elements always give
        // false.
        return values.size() == 1 && ((g3.a_2)values.get(0)).c();
    }

    @Override
    public Object getResult() {
        return this.values;
    }

    @Override
    public boolean processLine(String s) {
        // Every line is accepted, and returning true tells the LineProcessor caller to keep
        // reading.
        this.values.add(s);
        return true;
    }
}
