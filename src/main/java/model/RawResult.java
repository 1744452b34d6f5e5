package model;

/**
 * One stored draw. numbersN is the searchable winning-number text of prize tier N, infoN its
 * amount; value1 is the first prize as shown.
 */
public final class RawResult {
    public int id;
    public String date, time, slot, title, name, draw, series;
    public String value1;
    public String numbers1, numbers2, numbers3, numbers4, numbers5, numbers6;
    public String info1, info2, info3, info4, info5, info6;
}
