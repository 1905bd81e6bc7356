/*
 * Connects calificarActivity's view fields and click methods to the views of its layout. The
 * constructor looks up each required view by id under the source view, casts it to the field's
 * type and stores it on the target. For the clickable views it keeps its own reference and
 * installs a listener that forwards to stars, smiles, EnviarCalificacion or encuesta. unbind
 * undoes this: it nulls the target's fields, removes each listener it installed and drops its own
 * references, and it works only once.
 */
package co.com.selrito.ppy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class calificarActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so unbind can reach the activity's fields; null afterwards marks the
   * bindings as cleared.
   */
  private calificarActivity target;

  /**
   * These keep each clicked view so unbind can detach its listener; the activity fields cannot
   * serve, since unbind nulls them first and the two buttons have no field at all.
   */
  private View view2131296630;
  private View view2131296631;
  private View view2131296632;
  private View view2131296633;
  private View view2131296634;
  private View view2131296612;
  private View view2131296613;
  private View view2131296614;
  private View view2131296615;
  private View view2131296616;
  private View view2131296309;
  private View view2131296314;

  @UiThread
  public calificarActivity_ViewBinding(calificarActivity target) {
    // The one-argument form binds against the window's decor view, so it finds ids anywhere in the
    // activity's content, provided setContentView has already run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public calificarActivity_ViewBinding(final calificarActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception whose message includes the given description when
    // the id is absent, and castView fails when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.star1, "field 'star1' and method 'stars'");
    target.star1 = Utils.castView(view, R.id.star1, "field 'star1'", ImageView.class);
    view2131296630 = view;
    // DebouncingOnClickListener drops further clicks, on any view using it, until the main thread
    // has handled the current one; doClick passes the tapped view so stars can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stars(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.star2, "field 'star2' and method 'stars'");
    target.star2 = Utils.castView(view, R.id.star2, "field 'star2'", ImageView.class);
    view2131296631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stars(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.star3, "field 'star3' and method 'stars'");
    target.star3 = Utils.castView(view, R.id.star3, "field 'star3'", ImageView.class);
    view2131296632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stars(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.star4, "field 'star4' and method 'stars'");
    target.star4 = Utils.castView(view, R.id.star4, "field 'star4'", ImageView.class);
    view2131296633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stars(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.star5, "field 'star5' and method 'stars'");
    target.star5 = Utils.castView(view, R.id.star5, "field 'star5'", ImageView.class);
    view2131296634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stars(p0);
      }
    });
    // The smiles follow the same pattern, each forwarding the tapped view to smiles so its id
    // picks the size and rate.
    view = Utils.findRequiredView(source, R.id.smile1, "field 'smile1' and method 'smiles'");
    target.smile1 = Utils.castView(view, R.id.smile1, "field 'smile1'", ImageView.class);
    view2131296612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smiles(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.smile2, "field 'smile2' and method 'smiles'");
    target.smile2 = Utils.castView(view, R.id.smile2, "field 'smile2'", ImageView.class);
    view2131296613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smiles(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.smile3, "field 'smile3' and method 'smiles'");
    target.smile3 = Utils.castView(view, R.id.smile3, "field 'smile3'", ImageView.class);
    view2131296614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smiles(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.smile4, "field 'smile4' and method 'smiles'");
    target.smile4 = Utils.castView(view, R.id.smile4, "field 'smile4'", ImageView.class);
    view2131296615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smiles(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.smile5, "field 'smile5' and method 'smiles'");
    target.smile5 = Utils.castView(view, R.id.smile5, "field 'smile5'", ImageView.class);
    view2131296616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smiles(p0);
      }
    });
    // These four views take no clicks, so they are found and cast in one step and no extra
    // reference is kept.
    target.imgViewMensajero = Utils.findRequiredViewAsType(source, R.id.imgMensajero, "field 'imgViewMensajero'", ImageView.class);
    target.txtNomSuc = Utils.findRequiredViewAsType(source, R.id.txtNomSuc, "field 'txtNomSuc'", TextView.class);
    target.txtMensajero = Utils.findRequiredViewAsType(source, R.id.txtMensajero, "field 'txtMensajero'", TextView.class);
    target.txtComentario = Utils.findRequiredViewAsType(source, R.id.txtComentario, "field 'txtComentario'", EditText.class);
    // The send and survey buttons call methods without a View argument and have no field, so only
    // the listener reference is stored.
    view = Utils.findRequiredView(source, R.id.btnCalificar, "method 'EnviarCalificacion'");
    view2131296309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.EnviarCalificacion();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEncuesta, "method 'encuesta'");
    view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.encuesta();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    calificarActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's hold on its views; activity code reading them after
    // unbind gets null.
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.star5 = null;
    target.smile1 = null;
    target.smile2 = null;
    target.smile3 = null;
    target.smile4 = null;
    target.smile5 = null;
    target.imgViewMensajero = null;
    target.txtNomSuc = null;
    target.txtMensajero = null;
    target.txtComentario = null;

    // Each listener is removed, since it refers to the activity through target and would otherwise
    // stay attached to the view.
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
    view2131296632.setOnClickListener(null);
    view2131296632 = null;
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
    view2131296634.setOnClickListener(null);
    view2131296634 = null;
    view2131296612.setOnClickListener(null);
    view2131296612 = null;
    view2131296613.setOnClickListener(null);
    view2131296613 = null;
    view2131296614.setOnClickListener(null);
    view2131296614 = null;
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
    view2131296616.setOnClickListener(null);
    view2131296616 = null;
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
    view2131296314.setOnClickListener(null);
    view2131296314 = null;
  }
}
