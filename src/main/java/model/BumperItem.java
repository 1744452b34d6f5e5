package model;

/**
 * One bumper draw of the backend's list: its date, name, PDF link and post data.
 */
public final class BumperItem {
    public String date;
    public String name;
    public String link;
    public String postData;
}
