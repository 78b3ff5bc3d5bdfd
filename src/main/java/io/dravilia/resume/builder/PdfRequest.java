/*
 * Volley calls the three overrides in order. getParams supplies the form fields when the request
 * is sent. parseNetworkResponse runs off the main thread and wraps the body bytes together with
 * cache metadata built from the response headers. deliverResponse is then posted to the main
 * thread and hands those bytes to the listener given to the constructor.
 */
package io.dravilia.resume.builder;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

/**
 * Posts its params as a form and hands the raw response body, the PDF, to the listener.
 */
public class PdfRequest extends Request<byte[]> {
    private final Response.Listener<byte[]> mListener;
    private final Map<String, String> mParams;

    public PdfRequest(int method, String url, Response.Listener<byte[]> listener,
                      Response.ErrorListener errorListener, Map<String, String> params) {
        super(method, url, errorListener);
        mListener = listener;
        mParams = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return mParams;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // The body is passed on byte for byte, with no check of its content type.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        mListener.onResponse(response);
    }
}
