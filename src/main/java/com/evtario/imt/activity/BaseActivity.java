/*
 * Calls Utils' cancleToast when a subclass stops and again when it is destroyed, after the
 * framework's own handling; activities extending it inherit this without overriding either
 * callback.
 */
package com.evtario.imt.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evtario.imt.util.Utils;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.getInstance().cancleToast();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utils.getInstance().cancleToast();
    }

}
