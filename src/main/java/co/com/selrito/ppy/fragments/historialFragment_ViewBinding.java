/*
 * Binds historialFragment's RecyclerView and SwipeRefreshLayout by ID from the view passed in, and
 * writes them into the fragment's fields. unbind nulls both fields and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package co.com.selrito.ppy.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.com.selrito.ppy.R;

public class historialFragment_ViewBinding implements Unbinder {
  private historialFragment target;

  /**
   * Takes the fragment's inflated root view, because a fragment has no window of its own. Both IDs
   * must be inside that view.
   */
  @UiThread
  public historialFragment_ViewBinding(historialFragment target, View source) {
    this.target = target;

    target.recyclerHistorial = Utils.findRequiredViewAsType(source, R.id.recyclerHistorial, "field 'recyclerHistorial'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    historialFragment target = this.target;
    // The first unbind clears the target, so any later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerHistorial = null;
    target.refreshLayout = null;
  }
}
