package app.page;

import fileio.FileIOProcessor2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Immutable settings, created directly or through Builder.
 */
public final class PageStorageConfig {
    public final FileIOProcessor2 fileIOProcessor;
    public final boolean enabled;

    public final FileIOProcessor2 getFileIOProcessor() {
        return this.fileIOProcessor;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    
    public PageStorageConfig(Builder builder) {
        this(builder.isEnabled(), builder.getFileIOProcessor());
    }

    /**
     * The marker is ignored, and this simply delegates to the builder constructor.
     */
    public PageStorageConfig(Builder builder, DefaultConstructorMarker marker) {
        this(builder);
    }

    public PageStorageConfig(boolean enabled, FileIOProcessor2 fileIOProcessor) {
        this.enabled = enabled;
        this.fileIOProcessor = fileIOProcessor;
    }

    public static final class Builder {
        public boolean enabled;
        /**
         * Stays null until set, and build() does not check it, so a config may carry a null
         * processor.
         */
        public FileIOProcessor2 fileIOProcessor;

        public final boolean isEnabled() {
            return this.enabled;
        }

        public final FileIOProcessor2 getFileIOProcessor() {
            return this.fileIOProcessor;
        }

        public final Builder setFileIOProcessor(FileIOProcessor2 fileIOProcessor) {
            // The setter rejects null, but leaving it unset is still allowed.
            Intrinsics.checkNotNullParameter(fileIOProcessor, "fileIOProcessor");
            this.fileIOProcessor = fileIOProcessor;
            return this;
        }

        public final Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public final PageStorageConfig build() {
            return new PageStorageConfig(this, null);
        }
    }
}
