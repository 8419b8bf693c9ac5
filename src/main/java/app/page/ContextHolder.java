/*
 * Wraps an Android Context in a public, reassignable field.
 */
package app.page;

import android.content.Context;

public final class ContextHolder {
    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
