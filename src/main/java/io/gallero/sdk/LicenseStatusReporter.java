package io.gallero.sdk;

import android.os.Handler;
import android.os.Looper;

import license.LicenseCallback;
import license.LicenseStatus;
import license.SdkFeature;

import io.gallero.sap.SDKLicenseErrorHandler;
import io.gallero.sdk.util.log.Logger;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * {@link SDKLicenseErrorHandler} that receives license check results from the native layer,
 * reports them on the main thread to an optional {@link LicenseCallback} and logs them.
 */
public final class LicenseStatusReporter implements SDKLicenseErrorHandler {
    public final LicenseCallback callback;
    public final Logger logger;
    public final Handler mainHandler;

    /**
     * LicenseStatusReporter constructor.
     * The given callback receives native license states as defined by {@link LicenseStatus}.
     *
     * @param callback the callback to report license checking results to.
     */
    public LicenseStatusReporter(@Nullable LicenseCallback callback, @NotNull Logger logger) {
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.callback = callback;
        this.logger = logger;
        // The handler is bound to the main looper here, so the reporter can be built on any thread
        // and still delivers results on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Dispatches a license status reported by the native layer to the callback and the logger.
     *
     * @param statusCode   current status code
     * @param feature      the code of the feature, which was used with the checkFeature-methods
     * @param errorMessage if the status is invalid, this contains a message description
     */
    public static final void dispatchLicenseStatus(final int statusCode, final int feature, final LicenseStatusReporter this$0, final String errorMessage) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(errorMessage, "$errorMessage");
        final LicenseStatus status = LicenseStatus.companion.fromCode(statusCode);
        final SdkFeature sdkFeature = SdkFeature.companion.fromCode(feature);
        final LicenseCallback cb = this$0.callback;
        if (cb != null) {
            cb.onResult(status, sdkFeature, errorMessage);
        }
        this$0.logger.logDebug("ExampleKit", "license status:" + status.name() + " message:" + errorMessage);

        // NoSdkFeature means the status is not tied to a feature, so only real features are logged
        // as unavailable.
        if (sdkFeature != SdkFeature.NoSdkFeature) {
            this$0.logger.logDebug("ExampleKit", "feature not available:" + sdkFeature.name());
        }
    }

    @Override
    public void handle(final int statusCode, final int feature, @NotNull String errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        // handle may be called from any thread. Posting moves the callback and logging onto the
        // main thread, in the order the reports were posted.
        mainHandler.post(() -> LicenseStatusReporter.dispatchLicenseStatus(statusCode, feature, LicenseStatusReporter.this, errorMessage));
    }
}
