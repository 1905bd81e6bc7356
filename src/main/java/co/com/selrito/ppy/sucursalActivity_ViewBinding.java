/*
 * Connects sucursalActivity's view fields and click methods to the views of its layout. The
 * constructor finds and casts sixteen views that only fill fields, then sets up four clickable
 * views: linearResumen, which is also stored in a field, the two expandable views, and
 * linearFiltro. Each click listener forwards to an activity method with no arguments. unbind nulls
 * the target's fields, removes every listener it set and drops its own references, and it can run
 * only once.
 */
package co.com.selrito.ppy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class sucursalActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so the fields can be cleared; null afterwards marks the bindings as cleared.
   */
  private sucursalActivity target;

  /**
   * These keep each clickable view so unbind can remove its listener even after the activity's
   * fields are nulled.
   */
  private View view2131296494;
  private View view2131296411;
  private View view2131296412;
  private View view2131296472;

  @UiThread
  public sucursalActivity_ViewBinding(sucursalActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public sucursalActivity_ViewBinding(final sucursalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and checks its type in one step, failing with an
    // exception whose message names the field if the id is missing or the type differs.
    target.txtNombre = Utils.findRequiredViewAsType(source, R.id.txtNombre, "field 'txtNombre'", TextView.class);
    target.tv_estado = Utils.findRequiredViewAsType(source, R.id.tv_estado, "field 'tv_estado'", TextView.class);
    target.tv_hora = Utils.findRequiredViewAsType(source, R.id.tv_hora, "field 'tv_hora'", TextView.class);
    // The field names do not match their ids here (txtPedMin uses textView9, txtCosEnv textView11
    // and txtDescripcion textView2), so renaming those ids in the layout requires changing these
    // lines.
    target.txtPedMin = Utils.findRequiredViewAsType(source, R.id.textView9, "field 'txtPedMin'", TextView.class);
    target.txtCosEnv = Utils.findRequiredViewAsType(source, R.id.textView11, "field 'txtCosEnv'", TextView.class);
    target.txtStar = Utils.findRequiredViewAsType(source, R.id.txtStar, "field 'txtStar'", TextView.class);
    target.txtDescripcion = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'txtDescripcion'", TextView.class);
    target.imgEfectivo = Utils.findRequiredViewAsType(source, R.id.efectivo, "field 'imgEfectivo'", ImageView.class);
    target.imgSodexo = Utils.findRequiredViewAsType(source, R.id.sodexo, "field 'imgSodexo'", ImageView.class);
    target.imgTarjeta = Utils.findRequiredViewAsType(source, R.id.tarjeta, "field 'imgTarjeta'", ImageView.class);
    target.imgBigpass = Utils.findRequiredViewAsType(source, R.id.bigpass, "field 'imgBigpass'", ImageView.class);
    target.imgSucursal = Utils.findRequiredViewAsType(source, R.id.imgSucursal, "field 'imgSucursal'", ImageView.class);
    target.txtMenu = Utils.findRequiredViewAsType(source, R.id.txtMenu, "field 'txtMenu'", TextView.class);
    target.textResumen = Utils.findRequiredViewAsType(source, R.id.textResumen, "field 'textResumen'", TextView.class);
    target.recyclerMenu = Utils.findRequiredViewAsType(source, R.id.recyclerMenu, "field 'recyclerMenu'", RecyclerView.class);
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    // linearResumen is both a field and a click target, so it is cast into the field and also kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.linearResumen, "field 'linearResumen' and method 'verResumen'");
    target.linearResumen = Utils.castView(view, R.id.linearResumen, "field 'linearResumen'", LinearLayout.class);
    view2131296494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verResumen();
      }
    });
    // expandable and expandableII both call expandir with no argument, so expandir cannot tell
    // which of the two was tapped.
    view = Utils.findRequiredView(source, R.id.expandable, "method 'expandir'");
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandir();
      }
    });
    view = Utils.findRequiredView(source, R.id.expandableII, "method 'expandir'");
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandir();
      }
    });
    // A tap on linearFiltro calls filtro, which also takes no view argument.
    view = Utils.findRequiredView(source, R.id.linearFiltro, "method 'filtro'");
    view2131296472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filtro();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    sucursalActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so activity code must not use them past that point.
    target.txtNombre = null;
    target.tv_estado = null;
    target.tv_hora = null;
    target.txtPedMin = null;
    target.txtCosEnv = null;
    target.txtStar = null;
    target.txtDescripcion = null;
    target.imgEfectivo = null;
    target.imgSodexo = null;
    target.imgTarjeta = null;
    target.imgBigpass = null;
    target.imgSucursal = null;
    target.txtMenu = null;
    target.textResumen = null;
    target.recyclerMenu = null;
    target.app_bar_layout = null;
    target.linearResumen = null;

    // Listeners are removed because each refers to the activity and would otherwise stay attached
    // to its view.
    view2131296494.setOnClickListener(null);
    view2131296494 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296472.setOnClickListener(null);
    view2131296472 = null;
  }
}
