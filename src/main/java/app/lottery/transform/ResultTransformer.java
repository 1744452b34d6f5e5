package app.lottery.transform;

import requests.RequestData;

import results.ResultData;

/**
 * Turns a result produced for a request into another result.
 */
public interface ResultTransformer {
    ResultData apply(
            ResultData result,
            RequestData request);
}
