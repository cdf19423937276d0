package com.brideria.livewallpaper.amazingforest;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * Builds the app's message dialogs. Type 3, the only one asked for, invites the user to rate the
 * wallpaper: "Rate" opens the store page and stops the prompt, "Later" closes it until
 * SettingsActivity.rateApp() shows it again.
 */
public class DialogScreen {

    /**
     * Any typeDialog other than 3 gives a bare dialog with no title, message or buttons.
     */
    public static AlertDialog getDialog(final Activity activity, int typeDialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        if (typeDialog == 3) {
            builder.setTitle(R.string.title_dialog_rate);
            builder.setMessage(R.string.message_rate);
            builder.setPositiveButton(R.string.button_rate, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int arg1) {
                    // Saved before startActivity, so the prompt stays off even if no activity can
                    // open the market link and the call throws.
                    SettingsActivity.save("viewRate", false);
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                }
            });
            // A null listener only dismisses; nothing is saved, so the prompt can come back.
            builder.setNegativeButton(R.string.button_later, null);
        }

        return builder.create();
    }
}
