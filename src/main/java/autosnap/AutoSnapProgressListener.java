package autosnap;

/**
 * Shows the auto-snap countdown: the controller starts it when a good detection begins, resets it
 * when the detection is lost, and finishes it once the picture has been taken.
 */
public interface AutoSnapProgressListener {

    void startSnapAnimation(long duration);

    void resetWithAnimation();

    void onSnapFinished();
}
