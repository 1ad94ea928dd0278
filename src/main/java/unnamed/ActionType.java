package unnamed;

/**
 * Kind of action an adapter item reports to its {@link ItemActionListener}.
 */
public enum ActionType {
    GALLERY,
    NO_IMAGE,
    IMAGE,
    DELETE,
    EDIT,
    ITEM
}
