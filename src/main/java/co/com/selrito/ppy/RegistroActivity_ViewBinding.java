/*
 * Binds RegistroActivity's signup button both to its btn_signup field and to validarRegistro
 * through a debouncing click listener, and clears both on unbind. The two-argument constructor
 * requires the view to exist and to be a Button. The one-argument form looks the view up in the
 * window's decor view.
 */
package co.com.selrito.ppy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RegistroActivity_ViewBinding implements Unbinder {
  private RegistroActivity target;

  private View view2131296324;

  @UiThread
  public RegistroActivity_ViewBinding(RegistroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistroActivity_ViewBinding(final RegistroActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_signup, "field 'btn_signup' and method 'validarRegistro'");
    target.btn_signup = Utils.castView(view, R.id.btn_signup, "field 'btn_signup'", Button.class);
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validarRegistro();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the field be nulled first while the activity's button field is still
    // reachable; a second call throws.
    RegistroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_signup = null;

    view2131296324.setOnClickListener(null);
    view2131296324 = null;
  }
}
