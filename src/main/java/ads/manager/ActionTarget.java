package ads.manager;

/**
 * What the wish dialog's buttons act on.
 */
public interface ActionTarget {
}
