package model;

import java.util.List;

/**
 * The latest stored draw of one slot, read as its middle numbers (prefixes) and parts (suffixes).
 */
public final class DrawRecord {
    public List<String> prefixes, suffixes;
}
