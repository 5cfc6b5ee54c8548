/*
 * Wraps a Context for two splash-screen tasks. isNetworkAvailable asks ConnectivityManager for the
 * active network. showUpdateDialog builds a dialog on that same Context, and its only button
 * starts the store listing from it.
 */
package in.peldatra.icse9thmathtuition;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * Helpers of the splash screen: the network check and the dialog that asks for an update.
 */
public class SubratSir {

    private final Context context;

    public SubratSir(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network the call gives null, so this returns false instead of throwing. A
        // network that exists but is not connected also gives false.
        return network != null && network.isConnected();
    }

    // The button opens the app's page in the store.
    public void showUpdateDialog() {
        // The dialog has only a positive button. It needs a Context that can show a window, such
        // as the splash Activity.
        new AlertDialog.Builder(context)
                .setTitle("Update Available")
                .setMessage("A newer version of this app is out. Please update to continue.")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .show();
    }
}
