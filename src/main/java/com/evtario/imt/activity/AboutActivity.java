/*
 * Fills the about screen from the package's own metadata, read when the screen is created.
 */
package com.evtario.imt.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.evtario.imt.R;

/**
 * Shows the app's name and version; the back text closes it.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        TextView back = findViewById(R.id.back);
        back.setOnClickListener(v -> finish());
        String version = "";
        // If the package lookup fails, version stays empty and the text shows the app name
        // followed by a single space.
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.show_content)).setText(getString(R.string.app_name) + " " + version);
    }
}
