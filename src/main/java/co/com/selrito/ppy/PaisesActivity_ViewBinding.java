/*
 * Binds PaisesActivity's ProgressBar and RecyclerView by ID, from the window's decor view or from
 * a given source view, and writes them into the activity's fields. unbind nulls those fields and
 * drops the target, so a second unbind throws IllegalStateException.
 */
package co.com.selrito.ppy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PaisesActivity_ViewBinding implements Unbinder {
  private PaisesActivity target;

  @UiThread
  public PaisesActivity_ViewBinding(PaisesActivity target) {
    // The lookup searches the whole window's view tree, so it must run after setContentView;
    // otherwise the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaisesActivity_ViewBinding(PaisesActivity target, View source) {
    this.target = target;

    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ProgressBar.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.paisesRecycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaisesActivity target = this.target;
    // The guard makes unbind a one-shot call: the first call clears the target, and every later
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loader = null;
    target.mRecycler = null;
  }
}
