/*
 * Adds typed shortcuts on top of Glide's RequestBuilder, so chained calls keep returning a
 * GlideRequest.
 */
package com.lorrivo.webBrowser.config;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * The request builder that GlideRequests hands out, written by hand in the shape of Glide's
 * generated API.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

  /**
   * Package-private, so only code in this package can create these builders.
   */
  GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> centerCrop() {
    // apply is declared to return RequestBuilder, so its result is cast back to GlideRequest to
    // keep the chain typed.
    return (GlideRequest<TranscodeType>) apply(RequestOptions.centerCropTransform());
  }
}
