package autosnap

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import io.gallero.sdk.ui.PolygonView

/**
 * Ends the last stretch of the progress stroke (900 to 1000). The snap's end normally resets the
 * view first; if the stretch runs out uncancelled, the view goes back to idle and detection.
 */
class ProgressAnimatorListener(private val view: PolygonView) : AnimatorListenerAdapter() {
    private var cancelled = false

    override fun onAnimationStart(animation: Animator) {
        cancelled = false
    }

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!cancelled) {
            view.resetAsync()
        }
    }
}
