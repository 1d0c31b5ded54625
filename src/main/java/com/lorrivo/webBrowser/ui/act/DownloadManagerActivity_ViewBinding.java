/*
 * Binds DownloadManagerActivity's download list RecyclerView from a root view into its field and
 * clears it again in unbind.
 */
package com.lorrivo.webBrowser.ui.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrivo.webBrowser.R;

public class DownloadManagerActivity_ViewBinding implements Unbinder {
  private DownloadManagerActivity target;

  @UiThread
  public DownloadManagerActivity_ViewBinding(DownloadManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadManagerActivity_ViewBinding(DownloadManagerActivity target, View source) {
    this.target = target;

    // Throws with the field name if the layout has no rv_download or it is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_download, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadManagerActivity target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the reference stops the activity holding the RecyclerView once unbound.
    target.recyclerView = null;
  }
}
