/*
 * Registers each activity with WindowTracker when it is created, marks it as the focused window on
 * every resume and unregisters it when it is destroyed. This sits on top of the lifecycle logging
 * inherited from the parent class.
 */
package com.solsavex.common.tools;

import android.content.Context;
import android.os.Bundle;

import com.solsavex.common.log.LifecycleLoggerAppCompatActivity;

import unnamed.WindowTracker;

public class ViewServerActionBarActivity extends LifecycleLoggerAppCompatActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        WindowTracker.get((Context) this).addWindow(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        WindowTracker.get((Context) this).removeWindow(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // This runs on every resume, so the tracker's focused window follows whichever tracked
        // activity came to the foreground most recently.
        WindowTracker.get((Context) this).setFocusedWindow(this);
    }
}
