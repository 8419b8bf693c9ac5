/*
 * Provider that assembles a PageProcessor from a contour detector, page storage, image save
 * settings and file helper, each pulled from its own provider. It hands these values to
 * ProcessingModule.providePageProcessor. The static provide method holds the logic so it can be
 * called with plain values, and get() only resolves the providers first.
 */
package app.di;

import app.page.ImageSaveSettings;
import app.page.PageProcessor;
import app.page.PageStorage;
import fileio.FileIOHelper;
import javax.inject.Provider;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import dagger.internal.Preconditions;

/**
 * Not wrapped by DoubleCheck.provider in GalleroComponentImpl, so every get() reaches
 * ProcessingModule.providePageProcessor again.
 */
public final class PageProcessorFactory implements Provider {
  public final ProcessingModule module;

  public final javax.inject.Provider<ContourDetector> contourDetectorProvider;

  public final javax.inject.Provider<PageStorage> pageStorageProvider;

  public final javax.inject.Provider<ImageSaveSettings> imageSaveSettingsProvider;

  public final javax.inject.Provider<FileIOHelper> fileIOHelperProvider;

  public PageProcessorFactory(ProcessingModule processingModule, javax.inject.Provider<ContourDetector> provider, javax.inject.Provider<PageStorage> provider2, javax.inject.Provider<ImageSaveSettings> provider3, javax.inject.Provider<FileIOHelper> provider4) {
    this.module = processingModule;
    this.contourDetectorProvider = provider;
    this.pageStorageProvider = provider2;
    this.imageSaveSettingsProvider = provider3;
    this.fileIOHelperProvider = provider4;
  }

  @Override
  public PageProcessor get() {
    // Each call reads all four providers again. In GalleroComponentImpl only the contour detector
    // provider is unwrapped, so that object may differ between calls while the other three stay
    // shared.
    return providePageProcessor(this.module, this.contourDetectorProvider.get(), this.pageStorageProvider.get(), this.imageSaveSettingsProvider.get(), this.fileIOHelperProvider.get());
  }

  public static PageProcessorFactory create(ProcessingModule processingModule, javax.inject.Provider<ContourDetector> provider, javax.inject.Provider<PageStorage> provider2, javax.inject.Provider<ImageSaveSettings> provider3, javax.inject.Provider<FileIOHelper> provider4) {
    return new PageProcessorFactory(processingModule, provider, provider2, provider3, provider4);
  }

  public static PageProcessor providePageProcessor(ProcessingModule processingModule, ContourDetector contourDetector, PageStorage pageStorage, ImageSaveSettings imageSaveSettings, FileIOHelper fileIOHelper) {
    // A null from the module raises an error through checkNotNullFromProvides instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(processingModule.providePageProcessor(contourDetector, pageStorage, imageSaveSettings, fileIOHelper));
  }
}
