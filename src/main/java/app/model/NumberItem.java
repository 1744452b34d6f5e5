package app.model;

/**
 * A number and how many times it came; sorts by count, highest first.
 */
public final class NumberItem implements Comparable<NumberItem> {
    public String number;
    public Integer count;

    @Override
    public int compareTo(NumberItem other) {
        return other.count.compareTo(count);
    }
}
