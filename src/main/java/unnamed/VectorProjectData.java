package unnamed;

/**
 * Saved data tagged "VECTOR". No overlay kind is built from it, so AbstractOverlay.fromProjData
 * gives null and such entries are dropped when a project is opened.
 */
public class VectorProjectData extends OverlayData {
}
