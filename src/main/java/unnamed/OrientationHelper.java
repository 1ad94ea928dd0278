/*
 * Gives layout code one set of start, end and size queries that a horizontal or vertical subclass
 * answers against the given RecyclerView.i, so callers need not branch on orientation.
 * createOrientationHelper maps 0 to the horizontal helper and 1 to the vertical one, and throws
 * IllegalArgumentException for any other value. recordTotalSpace and getTotalSpaceChange share
 * lastTotalSpace, so record first and read the change later.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OrientationHelper {

  private static final int INVALID_SIZE = Integer.MIN_VALUE;

  public final RecyclerView.i layoutManager;

  /**
   * INVALID_SIZE marks that no total space has been recorded yet.
   */
  public int lastTotalSpace = INVALID_SIZE;
  public final Rect tmpRect = new Rect();

  public OrientationHelper(RecyclerView.i layoutManager) {
    this.layoutManager = layoutManager;
  }

  public abstract int getDecoratedEnd(View view);

  public abstract int getDecoratedMeasurement(View view);

  public abstract int getDecoratedMeasurementInOther(View view);

  public abstract int getDecoratedMeasurementInOtherEnd(View view);

  public abstract int getDecoratedStart(View view);

  public abstract int getDecoratedMeasurementStart(View view);

  public abstract int getEndAfterPadding();

  public abstract int getEndAfterPaddingInOther();

  public abstract int getEndPadding();

  public abstract int getModeInOther();

  public abstract int getStartAfterPadding();

  public abstract int getStartPadding();

  public abstract int getTotalSpace();

  public abstract void offsetChildren(int amount);

  public static OrientationHelper createOrientationHelper(
      RecyclerView.i layoutManager, int orientation) {
    switch (orientation) {
      case 0:
        return createHorizontalHelper(layoutManager);
      case 1:
        return createVerticalHelper(layoutManager);
    }
    throw new IllegalArgumentException("invalid orientation");
  }

  public static OrientationHelper createHorizontalHelper(RecyclerView.i layoutManager) {
    return new HorizontalOrientationHelper(layoutManager);
  }

  public static OrientationHelper createVerticalHelper(RecyclerView.i layoutManager) {
    return new VerticalOrientationHelper(layoutManager);
  }

  public int getTotalSpaceChange() {
    // Returns 0 until recordTotalSpace has run; after recording 1000, a total space of 1200 gives
    // 200.
    return INVALID_SIZE == lastTotalSpace ? 0 : getTotalSpace() - lastTotalSpace;
  }

  public void recordTotalSpace() {
    lastTotalSpace = getTotalSpace();
  }
}
