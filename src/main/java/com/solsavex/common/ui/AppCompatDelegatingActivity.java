/*
 * Gives a plain platform Activity AppCompat behaviour by routing content views, menu inflation,
 * title changes and lifecycle events through one AppCompatDelegate. getDelegate creates that
 * delegate on first use and keeps it in the public field, and every override goes through it. On
 * creation the view factory and the delegate are set up before the platform onCreate. In the later
 * lifecycle steps the platform method runs first and the delegate follows.
 */
package com.solsavex.common.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;

@SuppressWarnings({"unused", "ConstantConditions"})
public abstract class AppCompatDelegatingActivity extends Activity
{
    public AppCompatDelegate delegate;


    public final AppCompatDelegate getDelegate()
    {
        // Created only on the first call and then reused; anything assigned to the public field
        // replaces it for all later forwarding.
        if (delegate == null)
            delegate = AppCompatDelegate.create(this, null);

        return delegate;
    }


    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params)
    {
        getDelegate().addContentView(view, params);
    }

    @Override
    public MenuInflater getMenuInflater()
    {
        return getDelegate().getMenuInflater();
    }

    @Override
    public void invalidateOptionsMenu()
    {
        getDelegate().invalidateOptionsMenu();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        getDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	// The view factory must be installed before onCreate and before any layout is inflated, so
    	// that inflation through the delegate can substitute AppCompat widgets.
    	getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume()
    {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    public void onTitleChanged(CharSequence title, int color)
    {
        super.onTitleChanged(title, color);
        // Keeps the delegate's title in step with the Activity title; the color argument is not
        // passed on.
        getDelegate().setTitle(title);
    }

    @Override
    public void setContentView(int layoutResId)
    {
        // The platform setContentView is not called; only the delegate inflates and places the
        // layout, inside the decor it manages.
        getDelegate().setContentView(layoutResId);
    }

    @Override
    public void setContentView(View view)
    {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        getDelegate().setContentView(view, params);
    }
}
