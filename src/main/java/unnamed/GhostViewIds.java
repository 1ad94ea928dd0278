/*
 * Holds fixed integer view ids for notification, action and transition views, which code elsewhere
 * uses to look up views or tag data on them. Most fields take their value in their declaration.
 * Nine are assigned in the static block instead, so they are not compile-time constants. Java
 * therefore does not inline those values into other classes, and they cannot be used as switch
 * case labels.
 */
package unnamed;

public final class GhostViewIds {
    public static final int action_divider = 2131296309;
    public static final int action_image = 2131296310;
    public static final int action_text = 2131296316;
    public static final int actions = 2131296317;
    public static final int async = 2131296347;
    public static final int blocking = 2131296364;
    public static final int chronometer = 2131296513;
    public static final int forever = 2131296612;
    /**
     * This field has no initializer and gets its value in the static block below, like the other
     * id fields that are declared without a value.
     */
    public static final int ghost_view;
    public static final int ghost_view_holder;
    public static final int icon = 2131296639;
    public static final int icon_group = 2131296641;
    public static final int info = 2131296655;
    public static final int italic = 2131296656;
    public static final int line1 = 2131296670;
    public static final int line3 = 2131296671;
    public static final int normal = 2131296724;
    public static final int notification_background = 2131296726;
    public static final int notification_main_column = 2131296727;
    public static final int notification_main_column_container = 2131296728;
    public static final int parent_matrix;
    public static final int save_non_transition_alpha;
    public static final int save_overlay_view;
    public static final int tag_transition_group = 2131296934;
    public static final int tag_unhandled_key_event_manager = 2131296935;
    public static final int tag_unhandled_key_listeners = 2131296936;
    public static final int text = 2131296940;
    public static final int text2 = 2131296941;
    public static final int time = 2131296994;
    public static final int title = 2131296995;
    public static final int transition_layout_save;
    public static final int transition_position;
    public static final int transition_scene_layoutid_cache = 2131297024;
    public static final int transition_transform;
    public static final int transition_current_scene;
    public static final int action_container = 2131296307;
    public static final int right_icon = 2131296774;
    public static final int right_side = 2131296775;

    static {
        // These assignments run once, when the class is first initialized, and must set every
        // final field that was declared without a value, or the class will not compile.
        ghost_view = 2131296621;
        ghost_view_holder = 2131296622;
        parent_matrix = 2131296740;
        save_non_transition_alpha = 2131296793;
        save_overlay_view = 2131296794;
        transition_current_scene = 2131297021;
        transition_layout_save = 2131297022;
        transition_position = 2131297023;
        transition_transform = 2131297025;
    }
}
