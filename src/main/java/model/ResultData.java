package model;

/**
 * The raw body of a byte request.
 */
public final class ResultData {
    public final byte[] body;

    public ResultData(byte[] body) {
        this.body = body;
    }
}
