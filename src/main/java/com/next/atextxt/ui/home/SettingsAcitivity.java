/*
 * Settings screen that applies the theme after super.onCreate but before inflating its layout. On
 * every onCreate, including recreation, it places a fresh SettingsFragment in root_container by
 * replacing whatever is there.
 */
package com.next.atextxt.ui.home;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.next.atextxt.R;

import unnamed.SettingsFragment;
import unnamed.AppThemeApplier;

public class SettingsAcitivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppThemeApplier.applyTheme(this);
        setContentView(R.layout.activity_settings);

        final FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.root_container, new SettingsFragment());
        t.commit();
    }
}
