/*
 * A Volley GET request whose result is the raw response bytes wrapped in a ResultData. The result
 * is cached according to the response headers and handed to the given listener; failures reach the
 * error listener through the Request base class.
 */
package networktask;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import model.ResultData;

/**
 * GET request that delivers the raw response body. Kind 0 is the only kind.
 */
public final class NetworkTask extends Request<ResultData> {
    public final Response.Listener listener;
    public final int kind;

    public NetworkTask(String url, Response.Listener listener, Response.ErrorListener errorListener, int kind) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    protected Response<ResultData> parseNetworkResponse(NetworkResponse response) {
        // The bytes are passed on undecoded, so each listener decides how to read them.
        return Response.success(new ResultData(response.data), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(ResultData response) {
        listener.onResponse(response);
    }
}
