package io.gallero.common.util;

/**
 * Settings of the ML runtime that the SDK's models run on: which hardware delegates it may use.
 */
public final class TensorFlowUtils {
    private static boolean useGpu;
    private static boolean useNnapi;

    private TensorFlowUtils() {
    }

    /**
     * Chooses the delegates (GPU, NNAPI) the models are run with.
     */
    public static void prepareTensorFlow(boolean useGpu, boolean useNnapi) {
        TensorFlowUtils.useGpu = useGpu;
        TensorFlowUtils.useNnapi = useNnapi;
    }

    /**
     * Compiles the GPU programs of the models into the cache directory ahead of use. The ML
     * runtime is not part of this build, so there is nothing to compile.
     */
    public static void precompilePrograms(String cacheDirPath) {
    }
}
