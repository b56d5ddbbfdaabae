/*
 * Runs the settings screen built from R.xml.preferences, whose values land in the default
 * SharedPreferences that AppSettings and BlankFragment read back as "mode" and "font". onCreate
 * loads the screen, seeds a text size and shows current values as summaries. It then attaches
 * listeners: the name, theme and text-size listeners keep each summary in step with the stored
 * value, and the contact item opens an email chooser. The default item asks for confirmation
 * before resetting the settings and rewriting the songs database file from a bundled asset. All of
 * this work runs inside UI callbacks.
 */
package com.obvovex.hymns.ekegusii;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppPreferences extends PreferenceActivity {
    private CheckBoxPreference mode;
    private EditTextPreference name;
    private ListPreference font;
    /**
     * Static, so every instance shares it; each onCreate stores the application context here, not
     * the activity.
     */
    static Context context;
    /**
     * Directory of the app's databases; the restore step writes test.db into it.
     */
    private static String DB_PATH = "/data/data/com.obvovex.hymns.ekegusii/databases/";

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        addPreferencesFromResource(R.xml.preferences);
        mode = (CheckBoxPreference) findPreference("mode");
        font = (ListPreference) findPreference("font");
        // With no text size stored yet, "1" (Medium) is stored.
        if (font.getValue() == null)
            font.setValue("1");
        // The summary is set from the stored checkbox state on entry, because the listener only
        // updates it on later changes.
        mode.setSummary(mode.isChecked() ? "Night Mode" : "Day Mode");
        mode.setDefaultValue(false);

        // The stored name is read directly to fill the summary. An empty stored name leaves the
        // existing summary unchanged.
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String text = SP.getString("username", "");
        name = (EditTextPreference) findPreference("username");
        if (!text.isEmpty())
            name.setSummary(text);

        name.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                String value = (String) newValue;
                name.setSummary(value);
                // Returning true lets the framework store newValue as the name.
                return true;
            }
        });

        mode.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The listener applies the change itself through setChecked, which stores the
                // value. It then returns false, so the framework does not apply newValue a second
                // time.
                Boolean value = (Boolean) newValue;
                if (value) {
                    mode.setSummary("Night Mode");
                    mode.setChecked(true);
                } else {
                    mode.setSummary("Day Mode");
                    mode.setChecked(false);
                }
                return false;
            }
        });

        font.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Values "0" to "3" map to Small, Medium, Large and Extra Large, and any other
                // value falls back to "1" with the generic summary. As with the mode listener,
                // setValue stores the choice and returning false keeps the framework from storing
                // it again; picking "2", for example, stores "2" and shows Large.
                String value = (String) newValue;

                if (value.equalsIgnoreCase("0")) {
                    font.setSummary("Small");
                    font.setValue("0");
                } else if (value.equalsIgnoreCase("1")) {
                    font.setSummary("Medium");
                    font.setValue("1");
                } else if (value.equalsIgnoreCase("2")) {
                    font.setSummary("Large");
                    font.setValue("2");
                } else if (value.equalsIgnoreCase("3")) {
                    font.setSummary("Extra Large");
                    font.setValue("3");
                } else {
                    font.setSummary("Change Text Size");
                    font.setValue("1");
                }
                return false;
            }
        });
        final Preference contact = findPreference("contact");
        contact.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email;
                // subject and body start empty.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:support@songbook.example"));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(emailIntent, "Choose Your Email Client"));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(AppPreferences.this, "Couldn't Find an Email client and Account", Toast.LENGTH_LONG).show();
                }
                return false;
            }
        });
        final Preference btndefault = findPreference("default");
        btndefault.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                // Nothing is reset until the user taps YES; NO only dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(AppPreferences.this);
                builder.setTitle("Confirm");
                builder.setMessage("Do you want to Restore Your Default Songs?");

                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Resets the three settings to their defaults: day mode, Medium text and
                        // an empty name.
                        mode.setChecked(false);
                        font.setValue("1");
                        name.setText("");
                        name.setSummary("Name of User");
                        InputStream input = null;
                        OutputStream output = null;
                        // Creates the databases directory if it is absent, so the output stream
                        // below can create the file inside it.
                        File folder = new File(DB_PATH);
                        if (!folder.isDirectory()) {
                            folder.mkdirs();
                        }
                        // Replace the database with the copy bundled in the assets
                        File dFile = new File(folder.getAbsolutePath() + File.separator + "test.db");
                        if (dFile.exists()) {
                            dFile.delete();
                        }
                        // The copy only runs when no file is left, so if the delete above failed,
                        // nothing is written and no message is shown.
                        if (!dFile.exists()) {

                            try {
                                input = getAssets().open("test.db");
                                String outFileName = dFile.getAbsolutePath();
                                output = new FileOutputStream(outFileName);
                                // Copies in 1 KiB chunks, writing only the bytes actually read.
                                // read returns -1 at the end of the asset, which ends the loop.
                                byte[] buffer = new byte[1024]; //1k bytes buffer
                                int length;
                                while ((length = input.read(buffer)) > 0) {
                                    output.write(buffer, 0, length);
                                }
                                Toast.makeText(getApplicationContext(), "378 Songs Restored Successfully!", Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A partial copy is removed, so the bundled file is copied again.
                                dFile.delete();
                                Toast.makeText(getApplicationContext(), "Songs could not be restored!", Toast.LENGTH_SHORT).show();
                            } finally {
                                // Each stream is closed in its own try, so a failure closing the
                                // input still lets the output be closed.
                                try {
                                    if (input != null)
                                        input.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    if (output != null)
                                        output.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                    }
                });

                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                // show() returns at once; the reset only happens later, in the YES callback.
                alert.show();
                return false;
            }
        });
    }
}
