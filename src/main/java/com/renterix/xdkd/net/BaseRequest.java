package com.renterix.xdkd.net;

import com.alibaba.fastjson.JSON;
import com.renterix.xdkd.AppProfile;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One call of the book API. The host is HttpConfig.HOST unless the system property
 * xdkd.api.host names another one.
 */
public abstract class BaseRequest<T> {

    public abstract int getHttpMethod();

    public abstract Class getModelClass();

    public abstract String getApi();

    protected abstract String getRequestString();

    public abstract MediaType getMediaType();

    /**
     * Sends the request on the calling thread as a GET, the only method the book API is called with.
     * A network failure or an answer outside 2xx throws IOException.
     */
    public HttpResponse<T> execute() throws IOException {
        String url = System.getProperty("xdkd.api.host", HttpConfig.HOST) + getApi();
        Request request = new Request.Builder().url(url).build();
        Response response = AppProfile.getHttpClientWrapper().getClient().newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            HttpResponse<T> result = new HttpResponse<>();
            result.data = (T) JSON.parseObject(response.body().string(), getModelClass());
            return result;
        } finally {
            response.close();
        }
    }
}
