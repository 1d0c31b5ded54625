package com.lorrivo.webBrowser.config;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options of Glide's generated API, which GlideRequests keeps its options in.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
