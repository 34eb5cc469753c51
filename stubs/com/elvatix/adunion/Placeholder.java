package com.elvatix.adunion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's creatives (an ad service, not rebuilt here; see README): each ad is a
 * plain view of one solid colour that shows its ad type and position id.
 */
final class Placeholder {

    static TextView view(Context context, String word, String posId, int colour, int textColour) {
        TextView view = new TextView(context);
        view.setText(word + " " + posId);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(colour);
        view.setTextColor(textColour);
        return view;
    }

    /**
     * Shows the placeholder in a dialog on the activity's UI thread, since show may be called
     * from any thread.
     */
    static void showDialog(final Activity activity, final String word, final String posId, final int colour,
                           final DialogInterface.OnDismissListener onDismiss) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(view(activity, word, posId, colour, 0xFFFFFFFF));
                dialog.setOnDismissListener(onDismiss);
                dialog.show();
            }
        });
    }
}
