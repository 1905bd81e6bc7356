/*
 * Links editarFragment's annotated fields to views of the inflated layout by id and routes taps on
 * the update button to Actualizar. The constructor does all lookups at once, and unbind undoes
 * them. The two must be used in that order, with unbind called at most once.
 */
package co.com.selrito.ppy.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.com.selrito.ppy.R;

public class editarFragment_ViewBinding implements Unbinder {
  private editarFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's field is cleared.
   */
  private View viewBtnActualizar;

  @UiThread
  public editarFragment_ViewBinding(final editarFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: ButterKnife throws if the id is absent from source or the view is
    // not of the given type.
    target.lilApellidos = Utils.findRequiredViewAsType(source, R.id.lilApellidos, "field 'lilApellidos'", TextInputLayout.class);
    target.lilCelular = Utils.findRequiredViewAsType(source, R.id.lilCelular, "field 'lilCelular'", TextInputLayout.class);
    target.lilTelefono = Utils.findRequiredViewAsType(source, R.id.lilTelefono, "field 'lilTelefono'", TextInputLayout.class);
    target.txtApellidos = Utils.findRequiredViewAsType(source, R.id.txtApellidos, "field 'txtApellidos'", TextView.class);
    target.txtCelular = Utils.findRequiredViewAsType(source, R.id.txtCelular, "field 'txtCelular'", TextView.class);
    target.txtTel = Utils.findRequiredViewAsType(source, R.id.txtTel, "field 'txtTel'", TextView.class);
    // The button is fetched once and used both for the field and for the click handler.
    view = Utils.findRequiredView(source, R.id.btnActualizar, "field 'btnActualizar' and method 'Actualizar'");
    target.btnActualizar = Utils.castView(view, R.id.btnActualizar, "field 'btnActualizar'", Button.class);
    viewBtnActualizar = view;
    // The debouncing listener drops a click that comes too soon after another before it calls
    // Actualizar.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Actualizar();
      }
    });
    target.proLoader = Utils.findRequiredViewAsType(source, R.id.proLoader, "field 'proLoader'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    editarFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lilApellidos = null;
    target.lilCelular = null;
    target.lilTelefono = null;
    target.txtApellidos = null;
    target.txtCelular = null;
    target.txtTel = null;
    target.btnActualizar = null;
    target.proLoader = null;

    // Removing the listener drops its reference to the fragment held by the view.
    viewBtnActualizar.setOnClickListener(null);
    viewBtnActualizar = null;
  }
}
