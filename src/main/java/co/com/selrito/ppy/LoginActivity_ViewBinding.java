/*
 * Connects the three clickable views of LoginActivity to its login, registro and recuperarcuenta
 * methods, and removes those listeners again on unbind. The one-argument constructor binds against
 * the window's decor view, and the two-argument one does the work. findRequiredView fails if any
 * of the ids is missing from the layout. Each listener is a DebouncingOnClickListener, which drops
 * rapid repeat clicks.
 */
package co.com.selrito.ppy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The views are kept so that unbind can detach their listeners.
   */
  private View view2131296401;

  private View view2131296565;

  private View view2131296556;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "method 'login'");
    view2131296401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.registrobtn, "method 'registro'");
    view2131296565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registro();
      }
    });
    view = Utils.findRequiredView(source, R.id.recuperarcuenta, "method 'recuperarcuenta'");
    view2131296556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recuperarcuenta(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, so the bindings are released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296401.setOnClickListener(null);
    view2131296401 = null;
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
    view2131296556.setOnClickListener(null);
    view2131296556 = null;
  }
}
