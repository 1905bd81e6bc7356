/*
 * Wires four buttons to one click handler that swaps fragments inside the single container. Each
 * swap uses replace, so only one fragment is attached there at a time. The exit button reuses an
 * editarFragment to log out: it uses the one already shown, or creates and attaches one at once.
 */
package co.com.selrito.ppy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import co.com.selrito.ppy.fragments.editarFragment;
import co.com.selrito.ppy.fragments.historialFragment;
import co.com.selrito.ppy.fragments.ubicacionesFragment;

/**
 * Profile: shows the last orders, the saved addresses or the user's data in one container,
 * the last orders first.
 */
public class PerfilActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfil);
        // Each ID must exist in activity_perfil; a missing one makes findViewById return null and
        // the call below throw.
        int[] ids = {R.id.btnHistorial, R.id.btnUbicaciones, R.id.btnEditar, R.id.btnSalir};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        mostrar(new historialFragment());
    }

    private void mostrar(Fragment fragment) {
        // commit only queues the transaction. The fragment is attached later, when the main thread
        // runs it.
        getSupportFragmentManager().beginTransaction().replace(R.id.contenedor, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnHistorial:
                mostrar(new historialFragment());
                break;
            case R.id.btnUbicaciones:
                mostrar(new ubicacionesFragment());
                break;
            case R.id.btnEditar:
                mostrar(new editarFragment());
                break;
            case R.id.btnSalir:
                // cerrarSesion needs the fragment's views and preferences, so editarFragment is
                // shown first when another one is on screen.
                Fragment actual = getSupportFragmentManager().findFragmentById(R.id.contenedor);
                // findFragmentById returns null for an empty container, and instanceof is false
                // for null, so that case also creates a new fragment.
                if (!(actual instanceof editarFragment)) {
                    actual = new editarFragment();
                    mostrar(actual);
                    // Runs the queued replace now instead of on a later main-loop pass, so the new
                    // fragment is attached before cerrarSesion is called on it.
                    getSupportFragmentManager().executePendingTransactions();
                }
                ((editarFragment) actual).cerrarSesion();
                break;
        }
    }
}
