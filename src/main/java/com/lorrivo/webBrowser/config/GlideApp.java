/*
 * Turns Glide.with into a typed call: the request manager that Glide returns for the activity is
 * cast to GlideRequests, which holds because GeneratedAppGlideModuleImpl's factory builds managers
 * of that type.
 */
package com.lorrivo.webBrowser.config;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Glide's generated entry point, written by hand: with the generated module in place, Glide's
 * request managers are GlideRequests.
 */
public final class GlideApp {
  private GlideApp() {
  }

  @NonNull
  public static GlideRequests with(@NonNull FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }
}
