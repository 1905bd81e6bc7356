/*
 * Static helpers shared across screens: one app-wide progress dialog, a check of a three-part
 * street address, and parsing and normalizing of address text. showLoader replaces whatever dialog
 * the static progress field holds and hideLoader closes it; ProgressDialog calls belong on the
 * main thread. getDirPartes splits text such as "CALLE 45 # 12 - 30" into four parts. getDir takes
 * parts in that order, maps the street type through opcCalles and writes two rebuilt forms into
 * DirWithSpaces and DirWithoutSpaces. All state is static, so results of getDir stay until the
 * next call overwrites them.
 */
package co.com.selrito.ppy.entities;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

    /**
     * The single tracked dialog; null when none is showing or after hideLoader.
     */
    public static ProgressDialog progress;
    /**
     * Pairs of street-type spellings; getDir matches calles[0] against either element. It starts
     * empty, so until something fills it getDir leaves the type unchanged.
     */
    public static List<String[]> opcCalles = new ArrayList<>();
    /**
     * Outputs of getDir; they keep their previous values when getDir receives a null or empty
     * array.
     */
    public static String DirWithSpaces = "";
    public static String DirWithoutSpaces = "";

    public static void showLoader(Context context, int resource) {
        // Dismissing the old dialog first keeps at most one on screen; otherwise its reference
        // would be overwritten and that dialog left open.
        if (progress != null) {
            progress.dismiss();
        }
        progress = new ProgressDialog(context);
        progress.setMessage(context.getString(resource));
        // Back key and outside taps do not close it; only hideLoader or another showLoader call
        // does.
        progress.setCancelable(false);
        progress.show();
    }

    public static void showLoader(Context context, String mensaje) {
        if (progress != null) {
            progress.dismiss();
        }

        progress = new ProgressDialog(context);
        // An empty message gives a dialog with no text; a null message throws here.
        if(!mensaje.isEmpty() && !mensaje.equals(""))
            progress.setMessage(mensaje);
        progress.setCancelable(false);
        progress.show();
    }

    public static void hideLoader() {
        if (progress != null) {
            progress.dismiss();
            // Resetting to null makes a second hideLoader call do nothing.
            progress = null;
        }
    }

    /**
     * Checks the address fields in order and stops at the first empty one or the first that does
     * not match its format, setting its error and returning false.
     */
    public static boolean validTxt(TextView txtprincipal, TextView txtCalle, TextView txtNumero, TextView txtCruce) {


        String mdirCalle = txtCalle.getText().toString();
        String mdirNumero = txtNumero.getText().toString();
        String mdirCruce = txtCruce.getText().toString();
        String mdirPrincipal = txtprincipal.getText().toString();


        // Each pass turns runs of three, then two, spaces into one; two passes handle longer runs,
        // e.g. nine spaces become three, then two, after pass one, and one after pass two. The
        // principal field is not normalized at all.
        for (int i = 0; i < 2; i++) {

            mdirCalle = mdirCalle.replace("   ", " ").replace("  ", " ").trim();
            mdirNumero = mdirNumero.replace("   ", " ").replace("  ", " ").trim();
            mdirCruce = mdirCruce.replace("   ", " ").replace("  ", " ").trim();


            mdirCalle = mdirCalle.toUpperCase();
            mdirNumero = mdirNumero.toUpperCase();
            mdirCruce = mdirCruce.toUpperCase();
        }

        // A value containing "--" is rejected like an empty one; spaces alone pass because this
        // field is not trimmed.
        if (mdirPrincipal.equals("") || mdirPrincipal.contains("--")) {
            txtprincipal.setError("Completa este campo");
            return false;
        } else {
            if (mdirCalle.equals("") || mdirCalle.isEmpty()) {
                txtCalle.setError("Llena este Campo");
                return false;
            } else {
                // matches() needs the whole string to fit: 1–3 digits, an optional letter (space
                // optional), optional " BIS", optional cardinal. "45 A BIS SUR" and "45A" pass,
                // "1234" fails; lower case passes because the text was uppercased above.
                Pattern p = Pattern.compile("^\\d{1,3}(\\s?[A-Z])?(\\sBIS)?(\\s(SUR|NORTE|ESTE|OESTE))?");
                Matcher m = p.matcher(mdirCalle);
                if (m.matches() == false) {
                    txtCalle.setError("Formato invalido");
                    return false;
                } else {

                    if (mdirNumero.equals("") || mdirNumero.isEmpty()) {
                        txtNumero.setError("Llena este Campo");
                        return false;
                    } else {
                        // Same as the street pattern but without a cardinal, so "12 SUR" fails
                        // here while "12 B" passes.
                        p = Pattern.compile("^\\d{1,3}(\\s?[A-Z])?(\\sBIS)?");
                        m = p.matcher(mdirNumero);
                        if (m.matches() == false) {
                            txtNumero.setError("Formato invalido");
                            return false;
                        } else {

                            if (mdirCruce.equals("") || mdirCruce.isEmpty()) {
                                txtCruce.setError("Llena este Campo");
                                return false;
                            } else {
                                // Digits and an optional cardinal only: "30 SUR" passes, "30 A"
                                // fails.
                                p = Pattern.compile("^\\d{1,3}(\\s(SUR|NORTE|ESTE|OESTE))?");
                                m = p.matcher(mdirCruce);
                                if (m.matches() == false) {
                                    txtCruce.setError("Formato invalido");
                                    return false;
                                }
                            }

                        }
                    }
                }
            }
        }
        // Reached only when all four fields pass their checks.
        return true;
    }

    /**
     * Returns null for empty text, for text without exactly one "#", or when either side does not
     * split into two pieces. Example: "CALLE 45 # 12 - 30" gives {"CALLE", "45 ", " 12 ", " 30"};
     * the pieces keep their spaces, and getDir trims them later. Null text throws.
     */
    public static String[] getDirPartes(String Texto) {
        String[] dir = null;
        if (!Texto.equals("")) {
            Texto = Texto.trim();
            String[] puntos = Texto.split("#");
            if (puntos.length == 2) {
                String[] tiposvia;
                // "AV CARRERA" is tested before "AV CALLE". replace removes the phrase wherever it
                // occurs in this part, and the name keeps its spaces, e.g. "AV CALLE 26 " gives
                // name " 26 ".
                if (puntos[0].contains("AV CARRERA")) {
                    puntos[0] = puntos[0].replace("AV CARRERA", "");
                    tiposvia = new String[]{"AV CARRERA", puntos[0]};
                } else if (puntos[0].contains("AV CALLE")) {
                    puntos[0] = puntos[0].replace("AV CALLE", "");
                    tiposvia = new String[]{"AV CALLE", puntos[0]};
                } else
                    tiposvia = puntos[0].split(" ", 2);
                // split drops trailing empty strings, so "12-" gives one piece and "1-2-3" gives
                // three; both lead to null.
                String[] numeros = puntos[1].split("-");
                if (tiposvia.length == 2 && numeros.length == 2) {
                    String tipovia = tiposvia[0];
                    String nombrevia = tiposvia[1];
                    String numcalle = numeros[0];
                    String numcruce = numeros[1];
                    Log.i("Title", tipovia + " " + nombrevia + " " + numcalle + " " + numcruce);
                    dir = new String[]{tipovia, nombrevia, numcalle, numcruce};
                }
            }
        }
        return dir;
    }

    // Normalizes the address parts and builds DirWithSpaces / DirWithoutSpaces
    public static void getDir(String[] calles, boolean OpcVia, boolean ComodinBlanco) {
        String mNumCalle = "";
        String mLetCalle = "";
        String mNumCruce = "";
        String mLetCruce = "";
        String mNumPlaca = "";
        String mBis1Calle = "";
        String mBis1Cruce = "";
        String mCard1Calle;
        String mCard1Cruce;

        // A non-empty array needs at least four elements, because indexes 1 to 3 are read; the
        // array is changed in place, so the caller sees the normalized parts afterwards.
        if (calles != null && calles.length != 0) {

            // Same space collapsing and uppercasing as in validTxt, applied to parts 1–3 only;
            // calles[0] must already match an opcCalles spelling exactly.
            for (int j = 0; j < 2; j++) {

                calles[1] = calles[1].replace("   ", " ").replace("  ", " ").trim();
                calles[2] = calles[2].replace("   ", " ").replace("  ", " ").trim();
                calles[3] = calles[3].replace("   ", " ").replace("  ", " ").trim();

                calles[1] = calles[1].toUpperCase();
                calles[2] = calles[2].toUpperCase();
                calles[3] = calles[3].toUpperCase();
            }

            // The first pair with a matching element wins, whichever side matched; OpcVia picks
            // element 1 when true, 0 when false. Example: pair {"X", "Y"}, calles[0] "Y", OpcVia
            // false gives "X".
            for (int i = 0; i < opcCalles.size(); i++) {
                if (calles[0].equals(opcCalles.get(i)[1]) ||
                        calles[0].equals(opcCalles.get(i)[0])) {
                    int IndVia = (OpcVia) ? 1 : 0;
                    calles[0] = opcCalles.get(i)[IndVia];
                    break;
                }
            }

                // Collects leading digits, then removes that digit string from the part. If the
                // part is all digits the break never runs and the digits stay, but the letter
                // check below then sees a digit and takes no letter. Trace "45 A BIS SUR": number
                // "45", then BIS, SUR and letter "A" are pulled out below.
                for (int i = 0; i < calles[1].length(); i++) {
                    if (calles[1].charAt(i) < '0' || calles[1].charAt(i) > '9') {
                        calles[1] = calles[1].replace(mNumCalle, "");
                        break;
                    } else {
                        mNumCalle += calles[1].charAt(i);
                    }
                }

                calles[1] = calles[1].trim().replace("  ", " ");

                if (calles[1].contains("BIS")) {
                    mBis1Calle = "BIS";
                    calles[1] = calles[1].replace("BIS", "");
                }

                calles[1] = calles[1].trim().replace("  ", " ");

                // "OESTE" is tested before "ESTE" because it contains "ESTE"; the other order
                // would label it ESTE and leave "O" behind as a letter.
                if (calles[1].contains("SUR")) {
                    mCard1Calle = "SUR";
                    calles[1] = calles[1].replace("SUR", "");

                } else if (calles[1].contains("OESTE")) {
                    mCard1Calle = "OESTE";
                    calles[1] = calles[1].replace("OESTE", "");

                } else if (calles[1].contains("ESTE")) {
                    mCard1Calle = "ESTE";
                    calles[1] = calles[1].replace("ESTE", "");

                } else if (calles[1].contains("NORTE")) {
                    mCard1Calle = "NORTE";
                    calles[1] = calles[1].replace("NORTE", "");

                } else {
                    mCard1Calle = "";
                }

                calles[1] = calles[1].trim().replace("  ", " ");

                // Only the first character is taken, and only if it is A–Z after the number, BIS
                // and cardinal have been removed.
                if ((calles[1].length() > 0) && (calles[1].charAt(0) >= 'A' && calles[1].charAt(0) <= 'Z'))
                    mLetCalle = calles[1].charAt(0) + "";


                // The crossing part goes through the same digit, BIS and letter steps but no
                // cardinal step; its cardinal comes from calles[3] below.
                for (int i = 0; i < calles[2].length(); i++) {
                    if (calles[2].charAt(i) < '0' || calles[2].charAt(i) > '9') {
                        calles[2] = calles[2].replace(mNumCruce, "");
                        break;
                    } else {
                        mNumCruce += calles[2].charAt(i);
                    }
                }

                calles[2] = calles[2].trim().replace("  ", " ");

                if (calles[2].contains("BIS")) {
                    mBis1Cruce = "BIS";
                    calles[2] = calles[2].replace("BIS", "");
                }

                calles[2] = calles[2].trim().replace("  ", " ");

                if ((calles[2].length() > 0) && (calles[2].charAt(0) >= 'A' && calles[2].charAt(0) <= 'Z'))
                    mLetCruce = calles[2].charAt(0) + "";


                // Leading digits of the last part become the plate number.
                for (int i = 0; i < calles[3].length(); i++) {
                    if (calles[3].charAt(i) < '0' || calles[3].charAt(i) > '9') {
                        calles[3] = calles[3].replace(mNumPlaca, "");
                        break;
                    } else {
                        mNumPlaca += calles[3].charAt(i);
                    }
                }

                calles[3] = calles[3].trim().replace("  ", " ");

            // The crossing's cardinal is read from calles[3], with the same OESTE-before-ESTE
            // order, and that text is left as it is.
            if (calles[3].contains("SUR")) {
                mCard1Cruce = "SUR";
            } else if (calles[3].contains("OESTE")) {
                mCard1Cruce = "OESTE";
            } else if (calles[3].contains("ESTE")) {
                mCard1Cruce = "ESTE";
            } else if (calles[3].contains("NORTE")) {
                mCard1Cruce = "NORTE";
            } else {
                mCard1Cruce = "";
            }


            // Fills each empty optional piece with "*" so every slot in the output holds a token;
            // the numbers are never filled.
            if (ComodinBlanco) {
                if (mLetCalle.isEmpty()) mLetCalle += "*";
                if (mBis1Calle.isEmpty()) mBis1Calle += "*";
                if (mCard1Calle.isEmpty()) mCard1Calle += "*";
                if (mLetCruce.isEmpty()) mLetCruce += "*";
                if (mBis1Cruce.isEmpty()) mBis1Cruce += "*";
                if (mCard1Cruce.isEmpty()) mCard1Cruce += "*";
            }

            // Example: {"CALLE", "45 A BIS SUR", "12", "30"} with ComodinBlanco true gives "CALLE
            // 45 A BIS SUR # 12 * * - 30 *"; with it false, empty pieces leave runs of spaces.
            DirWithSpaces = calles[0] + " " + mNumCalle + " " + mLetCalle + " " + mBis1Calle + " " + mCard1Calle +
                    " # " + mNumCruce + " " + mLetCruce + " " + mBis1Cruce + " - " + mNumPlaca + " " + mCard1Cruce;

            // Same layout but each number is joined to its letter: the example above gives "CALLE
            // 45A BIS SUR # 12* * - 30 *".
            DirWithoutSpaces = calles[0] + " " + mNumCalle + mLetCalle + " " + mBis1Calle + " " + mCard1Calle +
                    " # " + mNumCruce + mLetCruce + " " + mBis1Cruce + " - " + mNumPlaca + " " + mCard1Cruce;
        }
    }
}
