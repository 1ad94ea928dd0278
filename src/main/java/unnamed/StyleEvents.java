package unnamed;

/**
 * Events about the saved text styles, so that every list showing them (the styles panel, the
 * styled-text picker) can stay in step when a style is saved or deleted somewhere else.
 */
public class StyleEvents {

    public interface OverlayListener {
        void onStyleAdded(TextStyleStore.StyleEntry style);

        void onStyleRemoved(TextStyleStore.StyleEntry style);
    }
}
