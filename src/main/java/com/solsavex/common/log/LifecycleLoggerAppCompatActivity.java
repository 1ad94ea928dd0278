/*
 * Writes the same lifecycle trace as the plain Activity variant, but on top of AppCompatActivity
 * so AppCompat screens can use it. Each of the nine overridden callbacks logs its name, and the
 * Bundle where there is one, before passing the call on to the superclass.
 */
package com.solsavex.common.log;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.LifecycleLogger;

public class LifecycleLoggerAppCompatActivity extends AppCompatActivity
{
    /**
     * getClass() yields the runtime subclass here, so every subclass is logged under its own
     * simple name with no extra setup.
     */
    public final LifecycleLogger logger = new LifecycleLogger("lifeOfActivity", getClass().getSimpleName());


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Logging happens first, so the entry exists even if the superclass's creation work fails.
        logger.log("onCreate()", "savedInstanceState", savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        logger.log("onDestroy()");
        // Logged before super, so the teardown entry is written even if the superclass throws
        // during destruction.
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        logger.log("onPause()");
        super.onPause();
    }

    @Override
    public void onRestart()
    {
        logger.log("onRestart()");
        super.onRestart();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        logger.log("onRestoreInstanceState()", "savedInstanceState", savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        logger.log("onResume()");
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        logger.log("onSaveInstanceState()", "outState", outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart()
    {
        logger.log("onStart()");
        super.onStart();
    }

    @Override
    public void onStop()
    {
        logger.log("onStop()");
        super.onStop();
    }
}
