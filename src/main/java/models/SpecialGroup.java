package models;

import java.util.List;

/**
 * Numbers that came the same number of times; groups sort by that count, highest first.
 */
public final class SpecialGroup implements Comparable<SpecialGroup> {
    public Integer count;
    public List numbers;

    @Override
    public int compareTo(SpecialGroup other) {
        return other.count.compareTo(count);
    }
}
