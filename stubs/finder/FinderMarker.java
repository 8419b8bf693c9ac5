package finder;

/*
 * Stand-in for the finder marker of the embedded Camera-1 helper library (not served): marks the
 * view that outlines the finder next to the camera view.
 */
public interface FinderMarker {
}
