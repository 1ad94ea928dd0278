/*
 * Shows a ContentLoadingProgressBar when run: it clears the posted-show flag and, unless the bar
 * was dismissed meanwhile, records the show time and makes it visible.
 */
package unnamed;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

public class ProgressBarShowRunnable implements Runnable
{
	/** The progress bar we are showing. */
	public final ContentLoadingProgressBar progressBar;

	public ProgressBarShowRunnable(ContentLoadingProgressBar contentLoadingProgressBar)
	{
		this.progressBar = contentLoadingProgressBar;
	}

	@Override
public void run() {
			progressBar.mPostedShow = false;
			if (!progressBar.mDismissed) {
				progressBar.mStartTime = System.currentTimeMillis();
				progressBar.setVisibility(View.VISIBLE);
			}
		}}
