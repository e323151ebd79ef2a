/*
 * Base for requests without a body: both the request string and the media type are null.
 */
package com.renterix.xdkd.net;

import okhttp3.MediaType;

public abstract class GetRequest<T> extends BaseRequest<T> {

    @Override
    protected String getRequestString() {
        return null;
    }

    @Override
    public MediaType getMediaType() {
        return null;
    }
}
