package unnamed;

import android.view.View;

import com.next.atextxt.ui.home.HomeActivity;

/**
 * Home "see all" backgrounds: opens the full photo picker (EditorFragment) over the screen; back
 * closes it again.
 */
public class SeeAllBackgroundClickListener implements View.OnClickListener {

    public final HomeActivity activity;

    public SeeAllBackgroundClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new EditorFragment())
                .addToBackStack(null)
                .commit();
        AnalyticsEvents.logBackgroundHomeSeeAll();
    }
}
