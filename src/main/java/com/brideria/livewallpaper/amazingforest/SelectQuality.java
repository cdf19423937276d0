/*
 * Builds the graphics-quality dialog, whose three radio buttons map to the stored values "0", "1"
 * and "2" under one preference key. Each button saves its value as soon as it is checked and
 * updates both the quality preference's summary and SettingsActivity's copy of that text. The OK
 * button only closes the dialog, and there is no cancel button, so nothing can be undone.
 */
package com.brideria.livewallpaper.amazingforest;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

public class SelectQuality {

    private static View viewC;
    private static Activity myAct;
    public static String positiveB = "Ok";
    private static String key = "general_graphics_quality";

    public static AlertDialog getDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        myAct = activity;

        viewC = LayoutInflater.from(myAct).inflate(myAct.getResources().
                getIdentifier("quality_select", "layout", myAct.getPackageName()), null);
        builder.setView(viewC);
        builder.setTitle(myAct.getString(R.string.title_dialog_quality));

        RadioButton rb1 = viewC.findViewById(R.id.display1);
        RadioButton rb2 = viewC.findViewById(R.id.display2);
        RadioButton rb3 = viewC.findViewById(R.id.display3);

        // The stored value is parsed again for the second test, and any value other than 0 or 1
        // checks the third button. Listeners are attached only afterwards, so restoring the state
        // saves nothing.
        if (Integer.parseInt(SettingsActivity.load(key, "0")) == 0) rb1.setChecked(true);
        else if (Integer.parseInt(SettingsActivity.load(key, "0")) == 1) rb2.setChecked(true);
        else rb3.setChecked(true);

        // Each listener acts only when its button becomes checked, so the button that loses its
        // check writes nothing.
        rb1.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SettingsActivity.save(key, "0");
                    SettingsActivity.prefQuality.setSummary(R.string.summary_perfomance);
                    SettingsActivity.summaryQuality = SettingsActivity.prefQuality.getSummary().toString();
                }
            }
        });

        rb2.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SettingsActivity.save(key, "1");
                    SettingsActivity.prefQuality.setSummary(R.string.summary_balanced);
                    SettingsActivity.summaryQuality = SettingsActivity.prefQuality.getSummary().toString();
                }
            }
        });


        rb3.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SettingsActivity.save(key, "2");
                    SettingsActivity.prefQuality.setSummary(R.string.summary_quality);
                    SettingsActivity.summaryQuality = SettingsActivity.prefQuality.getSummary().toString();
                }
            }
        });

        // Choices are already saved by the listeners, so OK only dismisses.
        builder.setPositiveButton(positiveB, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
            }
        });

        return builder.create();
    }
}
