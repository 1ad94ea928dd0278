/*
 * Abstract base for a fragment manager: subclasses supply transactions, back stack restore, lookup
 * by tag, state and pending-action queries, dumping and the fragment list. Only the fragment
 * factory is handled here, and it falls back lazily to one shared default. The nested
 * FragmentLifecycleCallbacks declares an abstract hook for each fragment lifecycle step, and each
 * hook is given the manager and the fragment.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentTransaction;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;

public abstract class FragmentManagerBase {

  public interface OnBackStackChangedListener {

    void onBackStackChanged();
  }

  public interface FragmentMarker {

  }

  /**
   * One static instance, shared by every manager that has no factory of its own.
   */
  public static final FragmentFactory DEFAULT_FACTORY = new FragmentFactory();

  /**
   * Null means unset; read it through getFragmentFactory, because the field stays null until that
   * method fills it.
   */
  public FragmentFactory fragmentFactory = null;

  public abstract FragmentTransaction getFragmentController();

  public abstract void restoreBackStack(int theInitState, int lastBackStackEntry);

  public abstract void noteStateNotSaved();

  public abstract Fragment findFragmentByTag(String mWho);

  public abstract void dump(String prefix, FileDescriptor fd, PrintWriter pw, String[] args);

  public abstract boolean isStateSaved();

  public abstract boolean execPendingActions();

  public abstract List<Fragment> getFragments();

  public void setFragmentFactory(FragmentFactory fragmentFactory) {
    this.fragmentFactory = fragmentFactory;
  }

  /**
   * Passing null to setFragmentFactory makes the next call here install DEFAULT_FACTORY again, so
   * callers get a factory even when none was set.
   */
  public FragmentFactory getFragmentFactory() {
    if (fragmentFactory == null) {
      fragmentFactory = DEFAULT_FACTORY;
    }
    return fragmentFactory;
  }

  /**
   * Every hook is abstract, so a subclass must implement all of them, even the ones it ignores.
   */
  public static abstract class FragmentLifecycleCallbacks {

    public abstract void onFragmentSaveInstanceState(
        FragmentManagerBase fm,
        Fragment f,
        Bundle outState);

    public abstract void onFragmentAttached(
        FragmentManagerBase fm,
        Fragment f);

    public abstract void onFragmentResumed(
        FragmentManagerBase fm,
        Fragment f);

    public abstract void onFragmentStopped(
        FragmentManagerBase fm,
        Fragment f);

    public abstract void onFragmentDetached(
        FragmentManagerBase fm,
        Fragment f);

    public abstract void onFragmentViewCreated(
        FragmentManagerBase fm,
        Fragment f,
        View v,
        Bundle savedInstanceState);

    public abstract void onFragmentCreated(
        FragmentManagerBase fm,
        Fragment f,
        Bundle savedInstanceState);

    public abstract void onFragmentPreAttached(
        FragmentManagerBase fm,
        Fragment f,
        Context context);

    public abstract void onFragmentViewDestroyed(
        FragmentManagerBase fm,
        Fragment f,
        Bundle savedInstanceState);

    public abstract void onFragmentStarted(
        FragmentManagerBase fm,
        Fragment f);

    public abstract void onFragmentPreCreated(
        FragmentManagerBase fm,
        Fragment f,
        Bundle savedInstanceState);

    public abstract void onFragmentActivityCreated(
        FragmentManagerBase fm,
        Fragment f,
        Context context);

    public abstract void onFragmentPaused(
        FragmentManagerBase fm,
        Fragment f);

    public abstract void onFragmentDestroyed(
        FragmentManagerBase fm,
        Fragment f);
  }
}
