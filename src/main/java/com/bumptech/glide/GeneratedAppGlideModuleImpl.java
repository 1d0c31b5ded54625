/*
 * Forwards Glide's option, component and manifest-parsing setup calls to a single
 * CustomGlideModule, reports no excluded module classes, and supplies the factory that builds
 * request managers. Because that factory returns GlideRequests, GlideApp.with can cast what Glide
 * hands back.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.lorrivo.webBrowser.config.CustomGlideModule;
import com.lorrivo.webBrowser.config.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * Glide's generated module, written by hand in the shape its annotation processor gives: it wraps
 * CustomGlideModule and has Glide build GlideRequests as its request managers.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  /**
   * One instance for the module's lifetime, so all three forwarded calls reach the same
   * CustomGlideModule.
   */
  private final CustomGlideModule appGlideModule = new CustomGlideModule();

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set means no other module classes are skipped.
    return Collections.emptySet();
  }

  @NonNull
  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    return new RequestManagerRetriever.RequestManagerFactory() {
      @NonNull
      @Override
      public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
          @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // Each manager this factory builds is a GlideRequests, made with the glide, lifecycle,
        // tree node and context that Glide passes in.
        return new GlideRequests(glide, lifecycle, treeNode, context);
      }
    };
  }
}
