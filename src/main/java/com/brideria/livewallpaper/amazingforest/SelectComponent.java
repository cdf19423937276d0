/*
 * Builds picker dialogs for five wallpaper settings, chosen by a type number: 1 camera, 2 time, 3
 * fog, 4 butterfly, 5 firefly. getDialog stores the activity and calls getVariables, which fills
 * shared static fields: layout name, cell count, preference keys and current choice.
 * componentClick, the radio listeners and the OK handler then all read and write those same
 * fields, so a second getDialog call overwrites the state of the first. Choices appear as marker
 * images with ids "cell1".."cellN" inside clickable cells whose ids add the "_bg" suffix. The OK
 * handler saves the pick through SettingsActivity and refreshes that setting's preference summary.
 */
package com.brideria.livewallpaper.amazingforest;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

public class SelectComponent {

    /**
     * Inflated layout of the current dialog; componentClick, hideMarkers and the display helpers
     * look up their views in it.
     */
    private static View viewComponent;
    private static Activity myActivity;
    /**
     * Preference key that receives the chosen cell, set by getVariables.
     */
    private static String key;
    /**
     * Preference key of the on/off flag behind the radio buttons; only types 2, 4 and 5 set it, so
     * for other types it keeps the previous dialog's value.
     */
    private static String keyD;

    /**
     * Mode text (never, always, day only or night only) that the butterfly and firefly summaries
     * begin with.
     */
    private static String dTime;

    /**
     * Stored choice as a 1-based cell number, e.g. a stored camera value "0" gives 1.
     */
    private static int currentSelect;
    /**
     * Number of cells in the current layout; loops run from 1 to end inclusive.
     */
    private static int end;
    /**
     * Scratch reference to the marker most recently looked up; each lookup reassigns it.
     */
    private static ImageView imageComponent;

    public static String selectCellID;
    public static String layoutComponent;
    public static String titleComponent;
    public static String negativeButton;
    public static String positiveButton;

    /**
     * Pending pick as a 1-based cell number, set by componentClick.
     */
    public static int numComponent;

    /**
     * Returns the dialog without showing it, so the caller must show it. getVariables must run
     * after myActivity is set because it reads strings through it.
     */
    public static AlertDialog getDialog(Activity activity, final int typeComponent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        myActivity = activity;
        // 99 marks "nothing picked yet"; the positive button then keeps the current selection
        numComponent = 99;
        getVariables(typeComponent);

        viewComponent = LayoutInflater.from(myActivity).inflate(myActivity.getResources().
                getIdentifier(layoutComponent, "layout", myActivity.getPackageName()), null);

        // Shows the marker of the stored choice, e.g. the view with id "cell3" when currentSelect
        // is 3.
        imageComponent = viewComponent.findViewById(myActivity.getResources().
                getIdentifier("cell" + currentSelect, "id", myActivity.getPackageName()));
        imageComponent.setVisibility(View.VISIBLE);

        // The butterfly and firefly layouts carry three radio buttons and the time layout two; the
        // helpers restore their state, wire their listeners and may hide the cell grid.
        if (typeComponent == 4 || typeComponent == 5) {
            displayClick();
        }
        if (typeComponent == 2) {
            displayTimeClick();
        }

        builder.setView(viewComponent);
        builder.setTitle(titleComponent);

        builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                if (numComponent == 99) numComponent = currentSelect;

                // Cells are 1-based but stored values are 0-based, so picking cell 2 of the camera
                // layout saves "1". The time setting instead stores a four-digit string per cell:
                // cells 1 to 4 give "0600", "1200", "0550" and "0000".
                if (typeComponent != 2) SettingsActivity.save(key, "" + (numComponent - 1));
                else {
                    switch (numComponent) {
                        case 1:
                            SettingsActivity.save(key, "0600");
                            break;
                        case 2:
                            SettingsActivity.save(key, "1200");
                            break;
                        case 3:
                            SettingsActivity.save(key, "0550");
                            break;
                        case 4:
                            SettingsActivity.save(key, "0000");
                            break;
                    }
                }

                // Each block below sets the matching preference's summary from the pick and copies
                // its text into SettingsActivity's static summary field; a pick outside the listed
                // cases leaves the summary as it was but still copies it.
                if (typeComponent == 1) {
                    switch (numComponent - 1) {
                        case 0:
                            SettingsActivity.prefCamera.setSummary(R.string.summary_lake);
                            break;
                        case 1:
                            SettingsActivity.prefCamera.setSummary(R.string.summary_bridge);
                            break;
                        case 2:
                            SettingsActivity.prefCamera.setSummary(R.string.summary_forest);
                            break;
                    }
                    SettingsActivity.summaryCamera = SettingsActivity.prefCamera.getSummary().toString();
                }
                if (typeComponent == 2) {
                    // With playTime on, the summary shows real time whatever cell was picked,
                    // although timeLine was still saved above.
                    if (!SettingsActivity.load("playTime", false)) {
                        switch (numComponent - 1) {
                            case 0:
                                SettingsActivity.prefTime.setSummary(R.string.summary_dawn);
                                break;
                            case 1:
                                SettingsActivity.prefTime.setSummary(R.string.summary_noon);
                                break;
                            case 2:
                                SettingsActivity.prefTime.setSummary(R.string.summary_twilight);
                                break;
                            case 3:
                                SettingsActivity.prefTime.setSummary(R.string.night);
                                break;
                        }
                    } else SettingsActivity.prefTime.setSummary(R.string.summary_real_time);
                    SettingsActivity.summaryTime = SettingsActivity.prefTime.getSummary().toString();
                }
                if (typeComponent == 3) {
                    switch (numComponent - 1) {
                        case 0:
                            SettingsActivity.prefFog.setSummary(R.string.summary_withoutfog);
                            break;
                        case 1:
                            SettingsActivity.prefFog.setSummary(R.string.summary_foggy);
                            break;
                        case 2:
                            SettingsActivity.prefFog.setSummary(R.string.summary_averagefog);
                            break;
                        case 3:
                            SettingsActivity.prefFog.setSummary(R.string.summary_thickfog);
                            break;
                    }
                    SettingsActivity.summaryFog = SettingsActivity.prefFog.getSummary().toString();
                }
                if (typeComponent == 4) {
                    // The flag defaults to true here and to false for fireflies, as in
                    // displayClick. When the flag is on, the summary is dTime, one backslash, then
                    // the name; cell 5 gives dTime + "\" + "Ixias".
                    if (SettingsActivity.load("butterfly", true)) {
                        switch (numComponent - 1) {
                            case 0:
                                SettingsActivity.prefButterfly.setSummary(dTime + "\\" + "Morpho");
                                break;
                            case 1:
                                SettingsActivity.prefButterfly.setSummary(dTime + "\\" + "Heodes");
                                break;
                            case 2:
                                SettingsActivity.prefButterfly.setSummary(dTime + "\\" + "Clossiana");
                                break;
                            case 3:
                                SettingsActivity.prefButterfly.setSummary(dTime + "\\" + "Catopsilia");
                                break;
                            case 4:
                                SettingsActivity.prefButterfly.setSummary(dTime + "\\" + "Ixias");
                                break;
                            case 5:
                                SettingsActivity.prefButterfly.setSummary(dTime + "\\" + "Machaon");
                                break;
                        }
                    } else SettingsActivity.prefButterfly.setSummary(R.string.summary_never);
                    SettingsActivity.summaryButterfly = SettingsActivity.prefButterfly.getSummary().toString();
                }
                if (typeComponent == 5) {
                    // Unlike the butterfly summary, the colour string follows dTime with no
                    // separator.
                    if (SettingsActivity.load("firefly", false)) {
                        switch (numComponent - 1) {
                            case 0:
                                // dTime holds the mode text from the opening check or the last
                                // radio change.
                                SettingsActivity.prefFirefly.setSummary(dTime + myActivity.getString(R.string.summary_yellow));
                                break;
                            case 1:
                                SettingsActivity.prefFirefly.setSummary(dTime + myActivity.getString(R.string.summary_blue));
                                break;
                            case 2:
                                SettingsActivity.prefFirefly.setSummary(dTime + myActivity.getString(R.string.summary_green));
                                break;
                            case 3:
                                SettingsActivity.prefFirefly.setSummary(dTime + myActivity.getString(R.string.summary_white));
                                break;
                            case 4:
                                SettingsActivity.prefFirefly.setSummary(dTime + myActivity.getString(R.string.summary_pink));
                                break;
                            case 5:
                                SettingsActivity.prefFirefly.setSummary(dTime + myActivity.getString(R.string.summary_orange));
                                break;
                        }
                    } else SettingsActivity.prefFirefly.setSummary(R.string.summary_never);
                    SettingsActivity.summaryFirefly = SettingsActivity.prefFirefly.getSummary().toString();
                }
                dialog.dismiss();
            }
        });

        // Cancel only closes the dialog. The radio listeners have already saved their flags, so
        // those changes remain; only the cell pick is dropped.
        builder.setNegativeButton(negativeButton,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int arg1) {
                        dialog.dismiss();
                    }
                }
        );

        return builder.create();
    }

    /**
     * Handles a tap on a cell. It hides every marker, finds which "cell<i>_bg" id the tapped view
     * has, shows marker "cell<i>" and records i; tapping "cell2_bg" sets numComponent to 2. A view
     * that matches no cell leaves all markers hidden and numComponent unchanged.
     */
    public static void componentClick(View v) {
        hideMarkers();

        for (int i = 1; i <= end; i++)
            if (v.getId() == myActivity.getResources().getIdentifier("cell" + i + selectCellID, "id", myActivity.getPackageName())) {
                imageComponent = viewComponent.findViewById(myActivity.getResources().getIdentifier("cell" + i, "id", myActivity.getPackageName()));
                imageComponent.setVisibility(View.VISIBLE);
                numComponent = i;
                break;
            }
    }

    /**
     * Wires the time dialog's two radio buttons to the playTime flag: display1 turns real-time
     * play on and hides the cell grid and its title, and display2 turns it off.
     */
    public static void displayTimeClick() {
        final RelativeLayout types = viewComponent.findViewById(R.id.types);
        final LinearLayout titleType = viewComponent.findViewById(R.id.title_type);

        RadioButton rb1 = viewComponent.findViewById(R.id.display1);
        RadioButton rb2 = viewComponent.findViewById(R.id.display2);

        // The stored state is checked before the listeners are attached, so restoring it saves
        // nothing.
        if (SettingsActivity.load(keyD, false)) rb1.setChecked(true);
        else rb2.setChecked(true);

        if (rb1.isChecked()) {
            titleType.setVisibility(View.INVISIBLE);
            types.setVisibility(View.INVISIBLE);
        }

        rb1.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    titleType.setVisibility(View.INVISIBLE);
                    types.setVisibility(View.INVISIBLE);
                    SettingsActivity.save(keyD, true);
                } else {
                    titleType.setVisibility(View.VISIBLE);
                    types.setVisibility(View.VISIBLE);
                    SettingsActivity.save(keyD, false);
                }
            }
        });

        // Choosing display2 resets the pending pick to the stored one, so OK keeps the stored time
        // unless a cell is tapped afterwards.
        rb2.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SettingsActivity.save(keyD, false);
                    numComponent = currentSelect;
                }
            }
        });
    }

    /**
     * Wires the three radio buttons of the butterfly and firefly dialogs: display1 turns the keyD
     * flag off, display2 turns it on at all times, and display3 limits it through onlyDay
     * (butterfly) or onlyNight (firefly). Each listener also sets the dTime text that the OK
     * handler puts into the summary.
     */
    public static void displayClick() {
        final RelativeLayout types = viewComponent.findViewById(R.id.types);
        final LinearLayout titleType = viewComponent.findViewById(R.id.title_type);

        RadioButton rb1 = viewComponent.findViewById(R.id.display1);
        RadioButton rb2 = viewComponent.findViewById(R.id.display2);
        RadioButton rb3 = viewComponent.findViewById(R.id.display3);

        SettingsActivity.load("onlyDay", true);
        SettingsActivity.load("butterfly", true);

        // Each dialog tests its own flag, with the defaults updateSummary uses: butterfly on,
        // firefly off.
        if (SettingsActivity.load(keyD, keyD.equals("butterfly"))) {
            // display3 is restored when the flag is on and the matching only-flag is set, and both
            // only-flags default to true. With nothing stored, the butterfly dialog opens on
            // display3 with day-only text and the firefly dialog opens on display1.
            if ((SettingsActivity.load("onlyDay", true) && keyD.equals("butterfly")) || (SettingsActivity.load("onlyNight", true) && keyD.equals("firefly"))) {
                rb3.setChecked(true);
                if (keyD.equals("butterfly"))
                    dTime = myActivity.getString(R.string.summary_dayonly);
                else dTime = myActivity.getString(R.string.summary_nightonly);
            } else {
                rb2.setChecked(true);
                dTime = myActivity.getString(R.string.summary_always);
            }
        } else rb1.setChecked(true);

        // An off flag starts with the cell grid and its title hidden, the same state the display1
        // listener produces.
        if (rb1.isChecked()) {
            titleType.setVisibility(View.INVISIBLE);
            types.setVisibility(View.INVISIBLE);
        }

        // When display1 loses its check the flag is saved as on; display3's listener never writes
        // keyD, so it depends on this or on display2 having set it.
        rb1.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    titleType.setVisibility(View.INVISIBLE);
                    types.setVisibility(View.INVISIBLE);
                    SettingsActivity.save(keyD, false);
                    dTime = myActivity.getString(R.string.summary_never);
                } else {
                    titleType.setVisibility(View.VISIBLE);
                    types.setVisibility(View.VISIBLE);
                    SettingsActivity.save(keyD, true);
                }
            }
        });

        rb2.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SettingsActivity.save(keyD, true);
                    dTime = myActivity.getString(R.string.summary_always);
                }
            }
        });

        // Checking display3 sets the only-flag of the current key, and losing the check clears it,
        // so moving on to display2 leaves the setting on at all times.
        rb3.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (keyD.equals("butterfly")) {
                        SettingsActivity.save("onlyDay", true);
                        dTime = myActivity.getString(R.string.summary_dayonly);
                    }
                    if (keyD.equals("firefly")) {
                        SettingsActivity.save("onlyNight", true);
                        dTime = myActivity.getString(R.string.summary_nightonly);
                    }
                } else {
                    if (keyD.equals("butterfly")) SettingsActivity.save("onlyDay", false);
                    if (keyD.equals("firefly")) SettingsActivity.save("onlyNight", false);
                }
            }
        });
    }

    /**
     * Hides the markers of cells 1 to end, leaving imageComponent pointing at the last one.
     */
    private static void hideMarkers() {
        for (int i = 1; i <= end; i++) {
            imageComponent = viewComponent.findViewById(myActivity.getResources().getIdentifier("cell" + i, "id", myActivity.getPackageName()));
            imageComponent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills the shared fields for one dialog type; any other type leaves them as the previous call
     * set them, apart from the button labels.
     */
    private static void getVariables(int typeComponent) {
        switch (typeComponent) {
            case 1:
                layoutComponent = "camera_select";
                end = 3;
                // Stored values are 0-based strings, so parseInt plus 1 gives the cell; a
                // non-numeric stored value makes parseInt throw NumberFormatException.
                currentSelect = Integer.parseInt(SettingsActivity.load("camera", "0")) + 1;
                titleComponent = myActivity.getString(R.string.title_dialog_cam);
                selectCellID = "_bg";
                key = "camera";
                break;
            case 2:
                layoutComponent = "time_select";
                end = 4;
                // Maps the stored string back to its cell; any other string leaves currentSelect
                // as the previous dialog set it.
                switch (SettingsActivity.load("timeLine", "1200")) {
                    case "0600":
                        currentSelect = 1;
                        break;
                    case "1200":
                        currentSelect = 2;
                        break;
                    case "0550":
                        currentSelect = 3;
                        break;
                    case "0000":
                        currentSelect = 4;
                        break;
                }
                titleComponent = myActivity.getString(R.string.title_dialog_time);
                selectCellID = "_bg";
                key = "timeLine";
                keyD = "playTime";
                break;
            case 3:
                layoutComponent = "fog_select";
                end = 4;
                // With nothing stored, the default "2" selects cell 3 of 4.
                currentSelect = Integer.parseInt(SettingsActivity.load("fog", "2")) + 1;

                titleComponent = myActivity.getString(R.string.title_dialog_fog);
                selectCellID = "_bg";
                key = "fog";
                break;
            case 4:
                layoutComponent = "butterfly_select";
                end = 6;
                // With nothing stored, the default "4" selects cell 5 of 6.
                currentSelect = Integer.parseInt(SettingsActivity.load("butterflyType", "4")) + 1;

                titleComponent = myActivity.getString(R.string.title_dialog_butterfly);
                selectCellID = "_bg";
                key = "butterflyType";
                keyD = "butterfly";
                SettingsActivity.load("butterfly", true);

                break;
            case 5:
                layoutComponent = "firerfly_select";
                end = 6;
                currentSelect = Integer.parseInt(SettingsActivity.load("fireflyType", "0")) + 1;

                titleComponent = myActivity.getString(R.string.title_dialog_firefly);
                selectCellID = "_bg";
                key = "fireflyType";
                keyD = "firefly";
                break;
        }
        negativeButton = myActivity.getString(R.string.button_cancel);
        // The OK label is a fixed literal; the cancel label comes from resources.
        positiveButton = "Ok";
    }
}
