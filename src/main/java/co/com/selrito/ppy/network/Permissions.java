package co.com.selrito.ppy.network;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseIntArray;
import android.view.View;

public class Permissions {

    private SparseIntArray mErrorString;
    private final Activity _activity;
    private Context _context;

    public Permissions(Context context, Activity activity){
        _context = context;
        _activity = activity;
        mErrorString = new SparseIntArray();
    }

    /**
     * Returns true only when every permission is already granted; false means a request or
     * explanation was started and the result arrives in the activity's callback under requestcode.
     */
    public Boolean SolicitarPermisos(final String[] requestPermission, final int messageRes, final int requestcode)
    {
        // Remembers the message per request code for use when the result comes back.
        mErrorString.put(requestcode, messageRes);

        // Verificar si la aplicación tiene los permisos necesarios
        int permissionCheck = PackageManager.PERMISSION_GRANTED;
        boolean shouldShowRequestPermissionRationale = false;
        for (String permission : requestPermission) {
            // Denied is -1 and granted is 0, so the sum stays 0 only if all are granted; with two
            // denied it is -2. An empty array counts as granted.
            permissionCheck = permissionCheck + ContextCompat.checkSelfPermission(_activity, permission);
            // One permission needing an explanation is enough to show the Snackbar for the whole
            // set.
            shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale
                    || ActivityCompat.shouldShowRequestPermissionRationale(_activity, permission);
        }

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // La aplicación no tiene todos los permisos necesarios.
            // Verificar si se debe mostrar una explicación.
            if (shouldShowRequestPermissionRationale) {

                // Mostrar una explicación de por qué se necesita el permiso.
                Snackbar.make(_activity.findViewById(android.R.id.content), messageRes,
                        Snackbar.LENGTH_INDEFINITE).setAction("PERMITIR",
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Solicitar el permiso.
                                ActivityCompat.requestPermissions(_activity,
                                        requestPermission, requestcode);
                            }
                        })
                        .show();
            }

            else {
                // No es necesario explicar el requerimiento del permiso, se solicita la autorización
                ActivityCompat.requestPermissions(_activity, requestPermission, requestcode);

            }
            return false;
        } else {
            return true;
        }
    }

}
