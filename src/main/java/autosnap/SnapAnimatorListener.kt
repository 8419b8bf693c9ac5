package autosnap

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import io.gallero.sdk.ui.PolygonView

/**
 * Ends the snap countdown (progress 0 to 900): when it runs out uncancelled, the picture is being
 * taken, so detection is locked to hold the polygon still and the last stretch (900 to 1000) starts.
 */
class SnapAnimatorListener(private val view: PolygonView) : AnimatorListenerAdapter() {
    private var cancelled = false

    override fun onAnimationStart(animation: Animator) {
        cancelled = false
    }

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!cancelled && view.autoSnapProgressEnabled) {
            view.detectionLocked = true
            view.progressAnimator.start()
        }
    }
}
