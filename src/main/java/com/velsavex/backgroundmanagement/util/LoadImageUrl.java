package com.velsavex.backgroundmanagement.util;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * An image URL for Glide whose cache key leaves out the query string, so a picture whose link
 * only changes its query (a fresh signature or token) is taken from the cache. An empty URL
 * loads nothing, and the target shows its error image.
 */
public class LoadImageUrl extends GlideUrl {
    private final String mUrl;

    public LoadImageUrl(String url) {
        // GlideUrl refuses an empty string; "about:blank" simply fails to load.
        super(url == null || url.isEmpty() ? "about:blank" : url);
        mUrl = url == null || url.isEmpty() ? "about:blank" : url;
    }

    @Override
    public String getCacheKey() {
        int query = mUrl.indexOf('?');
        return query >= 0 ? mUrl.substring(0, query) : mUrl;
    }
}
