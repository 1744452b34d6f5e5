package model;

/**
 * One prize hit of the number search. kind is the prize rank "1".."6", value the winning number,
 * info the prize amount, time the draw's slot word.
 */
public final class PrizeItem {
    public String date, title, time, name, value, kind, info;
    public int id;

    public static PrizeItem create(String title, String date, String name, String time, int id, String kind, String info, String value) {
        PrizeItem item = new PrizeItem();
        item.title = title;
        item.date = date;
        item.name = name;
        item.time = time;
        item.id = id;
        item.kind = kind;
        item.info = info;
        item.value = value;
        return item;
    }
}
