package com.next.atextxt.ui.home;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.next.atextxt.R;

import unnamed.SettingsFragment;
import unnamed.FragmentController;
import unnamed.AppThemeApplier;

/**
 * Hosts a SettingsFragment inside R.id.root_container.
 */
public class SettingsAcitivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppThemeApplier.applyTheme(this);
        setContentView(R.layout.activity_settings);

        final FragmentController t = getSupportFragmentManager().a();
        // A new SettingsFragment is built on every onCreate, including recreation with saved
        // state.
        t.b(R.id.root_container, new SettingsFragment());
        t.a();
    }
}
