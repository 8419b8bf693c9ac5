package res;

import cropper.R;

/** The dimension resources the SDK views read. */
public final class Dimens {
    public static final int default_hit_radius = R.dimen.default_hit_radius;
    public static final int default_edge_width = R.dimen.default_edge_width;
    public static final int default_handle_size = R.dimen.default_handle_size;
    public static final int magnifierRadius = R.dimen.magnifierRadius;
    public static final int magnifierOffset = R.dimen.magnifierOffset;

    private Dimens() {
    }
}
