/*
 * Empty activity: onCreate only calls the superclass and sets no layout.
 */
package com.evtario.imt.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity2Test extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
