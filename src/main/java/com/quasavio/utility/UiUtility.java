/*
 * Static helpers for feedback in the Android UI: toasts, edit-text errors, view visibility,
 * confirmation and info dialogs, one shared progress loader, dp/px conversion and a
 * location-services check. The loader methods share one static ProgressDialog: showLoader replaces
 * it, and cancelLoader or dismissLoader close the current one. isGPSOn both returns the status and
 * stores it under the safeAssureGpsStatus preference, and it opens a settings prompt when location
 * is off.
 */
package com.quasavio.utility;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.privozo.android.R;
import com.quasavio.SharedPreference.SharedPreferenceConnector;
import com.quasavio.global.QuasaVioProperties;

import de.mrapp.android.dialog.MaterialDialog;

public class UiUtility {

    public static final String BOOKING_ERROR_UI_UNIQUE_ID = "bookingErrorUniqueId";
    public static final String NO_GPS_UI_UNIQUE_ID = "noGPSUniqueId";
    public static final String CONFIRM_CANCEL_Booking_UI_UNIQUE_ID = "confirmcancelBookingUniqueId";
    public static final String NO_NET_UI_UNIQUE_ID = "noNetUniqueId";
    /**
     * Holds the most recent loader from showLoader; nothing resets it to null, so the close
     * methods act on the last one created.
     */
    private static ProgressDialog progressDialog;

    public static void showToastMessageToUser(Context context, String message) {
        try {
            // Any failure while building or showing the toast is swallowed, so callers get no
            // exception from this overload.
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }

    }
    public static void showToastFoTesting(Context context, String message) {
        // Shows nothing unless the testing-mode flag is set.
        if (QuasaVioProperties.IN_TESTING_MODE) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }

    }
    public static void showToastMessageToUser(Context context, int stringId) {
        // Unlike the String overload, exceptions here, such as a missing resource id, reach the
        // caller.
        Toast.makeText(context, context.getResources().getString(stringId), Toast.LENGTH_LONG).show();
    }

    public static void setEditTextErrorMessage(Context context, EditText editText, int stringId) {
        int ecolor = Color.WHITE;

        try {
            String estring = context.getResources().getString(stringId);
            // The span colors the whole message white, from index 0 to its length.
            ForegroundColorSpan fgcspan = new ForegroundColorSpan(ecolor);
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
            ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
            editText.setError(ssbuilder);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static void hideErrorMessage(Context context, EditText editText) {
        if (editText != null) {
            // A null error clears the message and its icon from the field.
            editText.setError(null);
        }
    }

    public static void showIf(boolean b, View v) {
        // Uses GONE rather than INVISIBLE, so a hidden view takes no layout space.
        v.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    public static void showView(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideView(View view) {
        // Only a VISIBLE view changes; an INVISIBLE one stays INVISIBLE and keeps its space.
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    public static void showNetworkError(Context context) {
        showToastMessageToUser(context, "Network problem");
    }

    public static void showConfirmDialog(Context context, String title, String message, boolean isCancellable,
                                         DialogInterface.OnClickListener positiveClick, DialogInterface.OnClickListener negativeClick) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // When this is false, back presses and outside taps do not close the dialog; only the
        // buttons do.
        builder.setCancelable(isCancellable);
        builder.setPositiveButton("Ok", positiveClick);
        builder.setNegativeButton("Cancel", negativeClick);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void showConfirmDialogNonCancallable(Context context, String title, String message, boolean isCancellable,
                                                       DialogInterface.OnClickListener positiveClick, DialogInterface.OnClickListener negativeClick) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // This is set to false here, so only Ok or Cancel closes the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", positiveClick);
        builder.setNegativeButton("Cancel", negativeClick);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void showDialog(Context context, String tittle, String message) {

        // Uses the MaterialDialog library with the light style and a black message instead of the
        // platform AlertDialog.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context, R.style.MaterialDialog_Light);
        builder.setTitle(tittle);
        builder.setMessage(message);
        builder.showHeaderDivider(true);
        builder.setMessageColor(Color.BLACK);
        builder.setPositiveButton(android.R.string.ok, null);

        MaterialDialog dialog = builder.create();
        dialog.show();

    }

    public static void showDialog(Context context, String tittle, String message, DialogInterface.OnClickListener onOkClick) {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setTitle(tittle);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton("OK", onOkClick);
            // show() creates and displays the dialog in one step; any exception is printed, not
            // thrown.
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLoader(final Context context, Boolean dialogCancelable) {

        try {
            // The old loader is dismissed first so that repeated calls do not leave an earlier
            // dialog on screen with no reference left to close it.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(dialogCancelable);
            progressDialog.setMessage((context.getResources().getString(R.string.PleaseWait)));
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void cancelLoader() {
        try {
            if (progressDialog != null) {
                // cancel() runs any cancel listener before dismissing, which dismissLoader does
                // not do; the field keeps its reference either way.
                progressDialog.cancel();
            }
        } catch (Exception e) {
        }
    }

    public static void dismissLoader() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public static int pxToDp(Context context, int px) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Divides by xdpi/160, the physical horizontal dpi scale: with xdpi 320, 25 px becomes
        // round(12.5) = 13 dp.
        int dp = Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return dp;
    }

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // This is the inverse scale: with xdpi 320, 10 dp becomes 20 px.
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /**
     * function to return the status of the gps
     *
     * @return true if gps is on, false if gps is off.
     */
    public static boolean isGPSOn(Context context) {
        boolean status = false;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            // The status is true only when both the GPS and the network providers are enabled; if
            // either is off, location counts as off.
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                status = true;
            } else {
                status = false;
            }

            // The stored value changes only when this method runs, so enabling location from the
            // prompt leaves OFF saved until the next call.
            if (!status) {
                SharedPreferenceConnector.writeString(context, "safeAssureGpsStatus", "OFF");
                buildAlertMessageNoGps(context);

            } else {
                // "ON" is written here; the branch above writes "OFF" when location is off.
                SharedPreferenceConnector.writeString(context, "safeAssureGpsStatus", "ON");
            }

        } catch (Exception ex) {
            // An exception is printed and the status computed so far is returned, which is false
            // if the failure came before the provider check.
            ex.printStackTrace();
        }
        return status;

    }

    /**
     * Method to build a dialog box for accessing the GPS when GPS is off
     */
    private static void buildAlertMessageNoGps(final Context context) {
        // The dialog is made non-cancelable on both the builder and the dialog, so the user must
        // pick Yes or No.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Location services disabled, Do you want to enable it now?").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Yes opens the system location settings screen; the dialog closes through
                        // the button's default behavior.
                        context.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();

            }
        });

        final AlertDialog alert = builder.create();
        alert.setCancelable(false);
        alert.show();

    }
}
