package app.sort;

import java.util.Comparator;

import app.model.NumberItem;

/**
 * Kind 1 orders number strings ascending; 3 orders NumberItems by count, highest first, then by
 * number; 4 orders NumberItems by number.
 */
public final class ItemComparator implements Comparator<Object> {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 1:
                return ((String) a).compareTo((String) b);
            case 3: {
                int byCount = ((NumberItem) b).count.compareTo(((NumberItem) a).count);
                return byCount != 0 ? byCount : ((NumberItem) a).number.compareTo(((NumberItem) b).number);
            }
            default:
                return ((NumberItem) a).number.compareTo(((NumberItem) b).number);
        }
    }
}
