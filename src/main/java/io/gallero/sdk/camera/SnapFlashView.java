package io.gallero.sdk.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kotlin.Lazy;
import kotlin.LazyKt;

import p2.b_2;
import p2.d_2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

/**
 * Opaque white overlay that stays GONE until showFlash makes it visible.
 */
public final class SnapFlashView extends FrameLayout {

    public final Lazy snapAnimator;

    public SnapFlashView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        class SnapAnimatorProvider extends Lambda<d_2> implements Function0<d_2> {

            SnapAnimatorProvider() {
                super(0);
            }

            /**
             * Any end hides the view again. The animation's c() is called only when the run was
             * not canceled.
             */
            public static final void onSnapAnimationEnd(SnapFlashView snapFlashView, b_2 animation, boolean canceled, float value, float velocity) {
                Intrinsics.checkNotNullParameter(snapFlashView, "this$0");
                snapFlashView.setVisibility(8);
                if (!canceled) {
                    animation.c();
                }
            }

            @Override
            public final d_2 invoke() {
                // The animation targets this view, with a final value of 0.
                d_2 springAnimation = new d_2(
                        SnapFlashView.this,
                        b_2.x,
                        0.0f
                );
                SnapFlashView flashView = SnapFlashView.this;

                springAnimation.n().d(1.0f);
                springAnimation.n().f(200.0f);
                springAnimation.b((animation, canceled, value, velocity) ->
                        onSnapAnimationEnd(flashView, animation, canceled, value, velocity));
                return springAnimation;
            }
        }
        this.snapAnimator = LazyKt.lazy(new SnapAnimatorProvider());
        // Starts hidden. -1 is opaque white in ARGB.
        setVisibility(8);
        setBackgroundColor(-1);
    }

    /**
     * If bit 2 of mask is set, attributeSet is replaced with null. The marker is ignored.
     */
    public SnapFlashView(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    private final d_2 getSnapAnimator() {
        return (d_2) snapAnimator.getValue();
    }

    public static void runSnapAnimation(SnapFlashView snapFlashView) {
        Intrinsics.checkNotNullParameter(snapFlashView, "this$0");
        snapFlashView.getSnapAnimator().c();
    }

    public static void showFlashOverlay(SnapFlashView snapFlashView) {
        Intrinsics.checkNotNullParameter(snapFlashView, "this$0");
        // The view is made visible at 0.9 alpha before the animator is driven toward 0. The end
        // listener then sets it back to GONE.
        snapFlashView.setAlpha(0.9f);
        snapFlashView.setVisibility(0);
        snapFlashView.getSnapAnimator().m(0.0f);
    }


    /**
     * Both entry points post to the view's message queue, so the work runs on the UI thread rather
     * than on the caller's thread.
     */
    public final void startSnap() {
        post(new Runnable() {
            @Override
            public final void run() {
                runSnapAnimation(SnapFlashView.this);
            }
        });
    }

    public final void showFlash() {
        post(new Runnable() {
            @Override
            public final void run() {
                showFlashOverlay(SnapFlashView.this);
            }
        });
    }
}
