/*
 * Butter Knife binding for FinalizarActivity. The constructor finds each view by id under the
 * window's root view, checks its type and assigns it to the matching activity field. For ten of
 * the views it also sets a debounced click listener that calls a handler method on the activity,
 * and it keeps each of those views in a private field. unbind clears the activity's fields first,
 * then uses the kept references to remove the ten listeners, because four of those views have no
 * activity field to reach them through.
 */
package co.com.selrito.ppy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FinalizarActivity_ViewBinding implements Unbinder {
  private FinalizarActivity target;

  /**
   * These references are the only way unbind can reach the clickable views once the activity's
   * fields are nulled.
   */
  private View enviarServidorView;
  private View enviarServidor2View;
  private View btnDireccionRuralView;
  private View linearMPView;
  private View btnValidaDirView;
  private View selectDirView;
  private View closeNuevaDirView;
  private View btnInformationView;
  private View btnTerminosView;
  private View btnAddInfoView;

  @UiThread
  public FinalizarActivity_ViewBinding(FinalizarActivity target) {
    // Uses the decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinalizarActivity_ViewBinding(final FinalizarActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found; the description string only names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.enviarServidor, "field 'enviarServidor' and method 'enviarServ'");
    // castView fails if the found view is not a Button.
    target.enviarServidor = Utils.castView(view, R.id.enviarServidor, "field 'enviarServidor'", Button.class);
    enviarServidorView = view;
    // DebouncingOnClickListener drops a repeat click that comes before the previous one has
    // finished dispatching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enviarServ();
      }
    });
    view = Utils.findRequiredView(source, R.id.enviarServidor2, "field 'enviarServidor2' and method 'enviarServ2'");
    target.enviarServidor2 = Utils.castView(view, R.id.enviarServidor2, "field 'enviarServidor2'", Button.class);
    enviarServidor2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enviarServ2();
      }
    });
    // Views bound without a listener are only looked up and type-checked.
    target.LL_direcion_rural = Utils.findRequiredViewAsType(source, R.id.LL_direcion_rural, "field 'LL_direcion_rural'", LinearLayout.class);
    target.et_direcion_rural = Utils.findRequiredViewAsType(source, R.id.et_direcion_rural, "field 'et_direcion_rural'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_direcion_rural, "field 'btn_direcion_rural' and method 'txt_rural'");
    target.btn_direcion_rural = Utils.castView(view, R.id.btn_direcion_rural, "field 'btn_direcion_rural'", Button.class);
    btnDireccionRuralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // txt_rural is the only handler here that receives the clicked view.
        target.txt_rural(p0);
      }
    });
    target.usernametext = Utils.findRequiredViewAsType(source, R.id.usernametext, "field 'usernametext'", TextView.class);
    target.textTel = Utils.findRequiredViewAsType(source, R.id.textTel, "field 'textTel'", TextView.class);
    target.txtDireccion = Utils.findRequiredViewAsType(source, R.id.txtDireccion, "field 'txtDireccion'", TextView.class);
    target.txtMenu = Utils.findRequiredViewAsType(source, R.id.txtMenu, "field 'txtMenu'", TextView.class);
    target.dirAdicional = Utils.findRequiredViewAsType(source, R.id.dirAdicional, "field 'dirAdicional'", EditText.class);
    target.btnCambiarDir = Utils.findRequiredViewAsType(source, R.id.btnCambiarDir, "field 'btnCambiarDir'", LinearLayout.class);
    // A LinearLayout is made clickable here and used as a button.
    view = Utils.findRequiredView(source, R.id.linearMP, "field 'linearMP' and method 'verMedios'");
    target.linearMP = Utils.castView(view, R.id.linearMP, "field 'linearMP'", LinearLayout.class);
    linearMPView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verMedios();
      }
    });
    target.linearNoDir = Utils.findRequiredViewAsType(source, R.id.linearNoDir, "field 'linearNoDir'", LinearLayout.class);
    target.linearSiDir = Utils.findRequiredViewAsType(source, R.id.linearSiDir, "field 'linearSiDir'", LinearLayout.class);
    target.linearNuevaDir = Utils.findRequiredViewAsType(source, R.id.linearNuevaDir, "field 'linearNuevaDir'", LinearLayout.class);
    target.loaderDir = Utils.findRequiredViewAsType(source, R.id.loaderDir, "field 'loaderDir'", ProgressBar.class);
    // The validation handler is attached to a LinearLayout, not a Button, so castView checks
    // against LinearLayout.
    view = Utils.findRequiredView(source, R.id.btnValidaDir, "field 'btnValidaDir' and method 'validarDir'");
    target.btnValidaDir = Utils.castView(view, R.id.btnValidaDir, "field 'btnValidaDir'", LinearLayout.class);
    btnValidaDirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validarDir();
      }
    });
    target.txtPrecio = Utils.findRequiredViewAsType(source, R.id.txtPrecio, "field 'txtPrecio'", TextView.class);
    target.checkTerminos = Utils.findRequiredViewAsType(source, R.id.checkTerminos, "field 'checkTerminos'", CheckBox.class);
    target.txtCuantoPagas = Utils.findRequiredViewAsType(source, R.id.txtCuantoPagas, "field 'txtCuantoPagas'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectDir, "field 'selectDir' and method 'selectDire'");
    target.selectDir = Utils.castView(view, R.id.selectDir, "field 'selectDir'", LinearLayout.class);
    selectDirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDire();
      }
    });
    target.txtSelect = Utils.findRequiredViewAsType(source, R.id.txtSelect, "field 'txtSelect'", TextView.class);
    target.tx1 = Utils.findRequiredViewAsType(source, R.id.tx1, "field 'tx1'", EditText.class);
    target.tx2 = Utils.findRequiredViewAsType(source, R.id.tx2, "field 'tx2'", EditText.class);
    target.tx3 = Utils.findRequiredViewAsType(source, R.id.tx3, "field 'tx3'", EditText.class);
    // bntdirecciones is the only view bound as a CardView.
    target.bntdirecciones = Utils.findRequiredViewAsType(source, R.id.bntdirecciones, "field 'bntdirecciones'", CardView.class);
    target.loadDirs = Utils.findRequiredViewAsType(source, R.id.loadDirs, "field 'loadDirs'", ProgressBar.class);
    target.val_auto_complet = Utils.findRequiredViewAsType(source, R.id.val_auto_complet, "field 'val_auto_complet'", EditText.class);
    target.val_auto_complet1 = Utils.findRequiredViewAsType(source, R.id.val_auto_complet1, "field 'val_auto_complet1'", EditText.class);
    target.linearAddInfo = Utils.findRequiredViewAsType(source, R.id.linearAddInfo, "field 'linearAddInfo'", LinearLayout.class);
    target.linearBtnAddInfo = Utils.findRequiredViewAsType(source, R.id.linearBtnAddInfo, "field 'linearBtnAddInfo'", LinearLayout.class);
    // This view gets only a click handler, with no activity field, so the local reference is all
    // that keeps it reachable for unbind.
    view = Utils.findRequiredView(source, R.id.closeNuevaDir, "method 'cerrarNuevaDir'");
    closeNuevaDirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cerrarNuevaDir();
      }
    });
    // Same as above: this view gets a handler but no field, so only this local reference reaches
    // it.
    view = Utils.findRequiredView(source, R.id.btnInformation, "method 'showInfo'");
    btnInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTerminos, "method 'verTerminos'");
    btnTerminosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verTerminos();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAddInfo, "method 'clickAddInfo'");
    btnAddInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FinalizarActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are cleared before the listeners are detached; the kept view references do
    // not depend on these fields.
    target.enviarServidor = null;
    target.enviarServidor2 = null;
    target.LL_direcion_rural = null;
    target.et_direcion_rural = null;
    target.btn_direcion_rural = null;
    target.usernametext = null;
    target.textTel = null;
    target.txtDireccion = null;
    target.txtMenu = null;
    target.dirAdicional = null;
    target.btnCambiarDir = null;
    target.linearMP = null;
    target.linearNoDir = null;
    target.linearSiDir = null;
    target.linearNuevaDir = null;
    target.loaderDir = null;
    target.btnValidaDir = null;
    target.txtPrecio = null;
    target.checkTerminos = null;
    target.txtCuantoPagas = null;
    target.selectDir = null;
    target.txtSelect = null;
    target.tx1 = null;
    target.tx2 = null;
    target.tx3 = null;
    target.bntdirecciones = null;
    target.loadDirs = null;
    target.val_auto_complet = null;
    target.val_auto_complet1 = null;
    target.linearAddInfo = null;
    target.linearBtnAddInfo = null;

    // Removing each listener drops the view's link to the anonymous listener, which holds the
    // activity; each reference is then nulled.
    enviarServidorView.setOnClickListener(null);
    enviarServidorView = null;
    enviarServidor2View.setOnClickListener(null);
    enviarServidor2View = null;
    btnDireccionRuralView.setOnClickListener(null);
    btnDireccionRuralView = null;
    linearMPView.setOnClickListener(null);
    linearMPView = null;
    btnValidaDirView.setOnClickListener(null);
    btnValidaDirView = null;
    selectDirView.setOnClickListener(null);
    selectDirView = null;
    closeNuevaDirView.setOnClickListener(null);
    closeNuevaDirView = null;
    btnInformationView.setOnClickListener(null);
    btnInformationView = null;
    btnTerminosView.setOnClickListener(null);
    btnTerminosView = null;
    btnAddInfoView.setOnClickListener(null);
    btnAddInfoView = null;
  }
}
