package models;

import java.util.ArrayList;

/**
 * One prize heading of the grouped number search and the draws found under it.
 */
public final class ResultGroup {
    public String title;
    public ArrayList<DrawResult> results;
}
