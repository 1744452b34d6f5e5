package models;

import java.util.List;

/**
 * The four target lists: middle, parts, three-digit and four-digit numbers.
 */
public final class ResultsBundle {
    public List middle, parts, threeDigit, fourDigit;
}
