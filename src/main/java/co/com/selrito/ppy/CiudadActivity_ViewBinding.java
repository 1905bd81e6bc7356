/*
 * Butter Knife binding for CiudadActivity: the constructor looks up the loader and city list by
 * id, checks their types and assigns them to the activity's fields, failing if either is missing.
 * unbind then clears both fields.
 */
package co.com.selrito.ppy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CiudadActivity_ViewBinding implements Unbinder {
  private CiudadActivity target;

  @UiThread
  public CiudadActivity_ViewBinding(CiudadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CiudadActivity_ViewBinding(CiudadActivity target, View source) {
    this.target = target;

    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", ProgressBar.class);
    target.listCiudades = Utils.findRequiredViewAsType(source, R.id.listCiudades, "field 'listCiudades'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CiudadActivity target = this.target;
    // Clearing target right after this check makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loader = null;
    target.listCiudades = null;
  }
}
