/*
 * Holds the name of the app's C2D_MESSAGE permission as a constant.
 */
package co.com.selrito.ppy;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "co.com.selrito.ppy.permission.C2D_MESSAGE";


    }

}
