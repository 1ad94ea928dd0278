package unnamed;

import android.view.View;

public abstract class VisibilityPropagation extends Ah {
    private static final String PROPNAME_VISIBILITY = "android:visibilityPropagation:visibility";
    private static final String PROPNAME_CENTER = "android:visibilityPropagation:center";

    public static final String[] transitionProperties = {
            PROPNAME_VISIBILITY,
            PROPNAME_CENTER,
    };

    @Override
    public void a(Dh transitionValues) {
        View view = transitionValues.b;
        // Prefers the visibility a visibility transition already captured and falls back to the
        // live value.
        Integer vis = (Integer) transitionValues.a.get("android:visibility:visibility");
        if (vis == null) {
            vis = view.getVisibility();
        }
        transitionValues.a.put(PROPNAME_VISIBILITY, vis);

        int[] loc = new int[2];
        view.getLocationOnScreen(loc);

        // Center includes translation. For left 100, translationX 10.4 and width 51, x = 100 + 10
        // + 25 = 135, since integer division drops the half pixel.
        loc[0] += Math.round(view.getTranslationX());
        loc[0] += view.getWidth() / 2;

        loc[1] += Math.round(view.getTranslationY());
        loc[1] += view.getHeight() / 2;

        transitionValues.a.put(PROPNAME_CENTER, loc);
    }

    /**
     * Returns the captured visibility of the view, or {@link View#GONE}
     * if no visibility was captured.
     */
    public int getViewVisibility(Dh values) {
        if (values == null) {
            // A missing capture or missing key both read as GONE.
            return View.GONE;
        }

        Integer vis = (Integer) values.a.get(PROPNAME_VISIBILITY);
        return vis == null ? View.GONE : vis;
    }

    /**
     * Returns the x coordinate of the captured view center, including translation,
     * or -1 if none was captured.
     */
    public int getStartVisibility(Dh values) {
        return getViewCoordinate(values, 0);
    }

    /**
     * Returns the y coordinate of the captured view center, including translation,
     * or -1 if none was captured.
     */
    public int getEndVisibility(Dh values) {
        return getViewCoordinate(values, 1);
    }

    @Override
    public String[] a() {
        return transitionProperties;
    }

    /**
     * Index 0 is x and 1 is y. The -1 for "not captured" cannot be told apart from a real
     * coordinate of -1.
     */
    public static int getViewCoordinate(Dh values, int coordinate) {
        if (values == null) {
            return -1;
        }

        int[] coordinates = (int[]) values.a.get(PROPNAME_CENTER);
        if (coordinates == null) {
            return -1;
        }

        return coordinates[coordinate];
    }
}
