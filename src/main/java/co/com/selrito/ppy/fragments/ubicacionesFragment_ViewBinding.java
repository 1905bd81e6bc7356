/*
 * Binds the views of ubicacionesFragment's inflated layout to the fragment's fields and connects
 * click handlers to its methods. The constructor looks up each id in the source view, casts it to
 * the declared widget class and assigns it to the fragment. Clickable views get a debouncing
 * listener that forwards the tap to a fragment method, and each of those views is also stored
 * here. unbind later uses those stored views to remove the listeners, clears the fragment fields,
 * and may be called only once per binding.
 */
package co.com.selrito.ppy.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.com.selrito.ppy.R;

/**
 * One instance ties one fragment to one inflated layout, holding the fragment and every view that
 * received a click listener so both can be released together.
 */
public class ubicacionesFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private ubicacionesFragment target;

  /**
   * These nine fields keep each view whose listener is set below, so unbind can remove it even
   * when the fragment has no field for that view.
   */
  private View viewBtnAgregarDireccion;
  private View viewSelectDir;
  private View viewLinearCasa;
  private View viewLinearOficina;
  private View viewDelCasa;
  private View viewDelTrabajo;
  private View viewCloseForm;
  private View viewBtnGuardarDireccion;
  private View viewBtnInformation;

  /**
   * Runs on the UI thread with source being the fragment's inflated root; every lookup is
   * required, so an id absent from source or a view of another class throws, with the quoted
   * description in the message.
   */
  @UiThread
  public ubicacionesFragment_ViewBinding(final ubicacionesFragment target, View source) {
    this.target = target;

    View view;
    // Views that need both a field and a click method are found once, cast for the fragment field,
    // then kept untyped for later listener removal.
    view = Utils.findRequiredView(source, R.id.btnAgregarDireccion, "field 'btnAgregarDireccion' and method 'verFormAgregar'");
    target.btnAgregarDireccion = Utils.castView(view, R.id.btnAgregarDireccion, "field 'btnAgregarDireccion'", LinearLayout.class);
    viewBtnAgregarDireccion = view;
    // The debouncing listener ignores further taps until the main thread has handled the first, so
    // a quick double tap calls verFormAgregar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verFormAgregar();
      }
    });
    // These views are only read or updated by the fragment and get no listener, so unbind just
    // nulls their fields.
    target.formAddDireccion = Utils.findRequiredViewAsType(source, R.id.formAddDireccion, "field 'formAddDireccion'", RelativeLayout.class);
    target.recyclerUbicaciones = Utils.findRequiredViewAsType(source, R.id.recyclerUbicaciones, "field 'recyclerUbicaciones'", RecyclerView.class);
    target.cardUbicaciones = Utils.findRequiredViewAsType(source, R.id.cardUbicaciones, "field 'cardUbicaciones'", CardView.class);
    target.noUbicaciones = Utils.findRequiredViewAsType(source, R.id.noUbicaciones, "field 'noUbicaciones'", TextView.class);
    target.txtDirCasa = Utils.findRequiredViewAsType(source, R.id.txtDirCasa, "field 'txtDirCasa'", TextView.class);
    target.txtDirTrabajo = Utils.findRequiredViewAsType(source, R.id.txtDirTrabajo, "field 'txtDirTrabajo'", TextView.class);
    target.idTrabajo = Utils.findRequiredViewAsType(source, R.id.idTrabajo, "field 'idTrabajo'", TextView.class);
    target.idCasa = Utils.findRequiredViewAsType(source, R.id.idCasa, "field 'idCasa'", TextView.class);
    target.tilNombreDir = Utils.findRequiredViewAsType(source, R.id.tilNombreDir, "field 'tilNombreDir'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.selectDir, "field 'selectDir' and method 'selectDire'");
    target.selectDir = Utils.castView(view, R.id.selectDir, "field 'selectDir'", LinearLayout.class);
    viewSelectDir = view;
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
    view = Utils.findRequiredView(source, R.id.linearCasa, "field 'linearCasa' and method 'agregarEspeciales'");
    target.linearCasa = Utils.castView(view, R.id.linearCasa, "field 'linearCasa'", LinearLayout.class);
    viewLinearCasa = view;
    // linearCasa and linearOficina both call agregarEspeciales and pass the tapped view p0, which
    // is how that one method learns which of the two was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agregarEspeciales(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearOficina, "field 'linearOficina' and method 'agregarEspeciales'");
    target.linearOficina = Utils.castView(view, R.id.linearOficina, "field 'linearOficina'", LinearLayout.class);
    viewLinearOficina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agregarEspeciales(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delCasa, "field 'delCasa' and method 'eliminarEspeciales'");
    target.delCasa = Utils.castView(view, R.id.delCasa, "field 'delCasa'", ImageView.class);
    viewDelCasa = view;
    // Same pattern for the two delete icons: eliminarEspeciales receives either delCasa or
    // delTrabajo as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eliminarEspeciales(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delTrabajo, "field 'delTrabajo' and method 'eliminarEspeciales'");
    target.delTrabajo = Utils.castView(view, R.id.delTrabajo, "field 'delTrabajo'", ImageView.class);
    viewDelTrabajo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eliminarEspeciales(p0);
      }
    });
    // closeForm, btnGuardarDireccion and btnInformation have no fragment field, so the view is
    // referenced only from this class.
    view = Utils.findRequiredView(source, R.id.closeForm, "method 'closeForm'");
    viewCloseForm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeForm();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGuardarDireccion, "method 'guardarUbicacion'");
    viewBtnGuardarDireccion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guardarUbicacion();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnInformation, "method 'showInfo'");
    viewBtnInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied and then cleared before any other work, so a repeated call finds null
    // and throws instead of clearing twice.
    ubicacionesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every fragment field assigned in the constructor, so the fragment holds no views from
    // the released layout.
    target.btnAgregarDireccion = null;
    target.formAddDireccion = null;
    target.recyclerUbicaciones = null;
    target.cardUbicaciones = null;
    target.noUbicaciones = null;
    target.txtDirCasa = null;
    target.txtDirTrabajo = null;
    target.idTrabajo = null;
    target.idCasa = null;
    target.tilNombreDir = null;
    target.selectDir = null;
    target.txtSelect = null;
    target.tx1 = null;
    target.tx2 = null;
    target.tx3 = null;
    target.linearCasa = null;
    target.linearOficina = null;
    target.delCasa = null;
    target.delTrabajo = null;

    // Each anonymous listener captures target, so removing it keeps a still-referenced view from
    // keeping the fragment reachable.
    viewBtnAgregarDireccion.setOnClickListener(null);
    viewBtnAgregarDireccion = null;
    viewSelectDir.setOnClickListener(null);
    viewSelectDir = null;
    viewLinearCasa.setOnClickListener(null);
    viewLinearCasa = null;
    viewLinearOficina.setOnClickListener(null);
    viewLinearOficina = null;
    viewDelCasa.setOnClickListener(null);
    viewDelCasa = null;
    viewDelTrabajo.setOnClickListener(null);
    viewDelTrabajo = null;
    viewCloseForm.setOnClickListener(null);
    viewCloseForm = null;
    viewBtnGuardarDireccion.setOnClickListener(null);
    viewBtnGuardarDireccion = null;
    viewBtnInformation.setOnClickListener(null);
    viewBtnInformation = null;
  }
}
