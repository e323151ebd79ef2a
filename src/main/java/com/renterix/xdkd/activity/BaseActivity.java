/*
 * Common AppCompatActivity parent for the app's screens; it adds no behaviour of its own.
 */
package com.renterix.xdkd.activity;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

}
