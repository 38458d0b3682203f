/*
 * Shows the about screen: onCreate lets AppCompatActivity restore its state, then makes the
 * activity_about layout the whole content.
 */
package com.example.dell.myapplication2.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.dell.myapplication2.R;

/**
 * About screen, opened from the me tab.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
