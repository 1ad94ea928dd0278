/*
 * Logs each of the nine Activity lifecycle callbacks it overrides and then passes the call on to
 * the platform. A subclass therefore gets a trace of creation, visibility changes, state saving
 * and teardown, written through a LifecycleLogger built from "lifeOfActivity" and the subclass's
 * simple class name.
 */
package com.solsavex.common.log;

import android.app.Activity;
import android.os.Bundle;

import unnamed.LifecycleLogger;

public class LifecycleLoggerActivity extends Activity
{
    /**
     * getClass() resolves to the concrete subclass even during field initialization, so each
     * subclass's entries carry its own name rather than this base class's name.
     */
    public final LifecycleLogger logger = new LifecycleLogger("lifeOfActivity", getClass().getSimpleName());


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The entry is written before super runs; the Bundle is null on a fresh start and non-null
        // when the activity is recreated.
        logger.log("onCreate()", "savedInstanceState", savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        logger.log("onDestroy()");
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
        // Logged before super writes the view hierarchy's state into outState.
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
