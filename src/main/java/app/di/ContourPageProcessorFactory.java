/*
 * Provider that builds a ContourPageProcessor by resolving five dependency providers and passing
 * their values to ProcessingModule.provideDraftProcessor. get() reads every provider on each call,
 * so whether its inputs are shared depends on how those providers were wrapped. In
 * GalleroComponentImpl the draft storage, page storage, settings and file helper providers are
 * DoubleCheck-wrapped, while the contour detector provider is not. The result passes through
 * checkNotNullFromProvides, so a null from the module throws instead of reaching callers.
 */
package app.di;

import app.page.AbstractDraftPageStorage;
import app.page.ContourPageProcessor;
import app.page.ImageSaveSettings;
import app.page.PageStorage;
import fileio.FileIOHelper;
import javax.inject.Provider;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import dagger.internal.Preconditions;

public final class ContourPageProcessorFactory implements Provider {
  public final ProcessingModule module;

  public final javax.inject.Provider<ContourDetector> contourDetectorProvider;

  public final javax.inject.Provider<AbstractDraftPageStorage> draftPageStorageProvider;

  public final javax.inject.Provider<PageStorage> pageStorageProvider;

  public final javax.inject.Provider<ImageSaveSettings> imageSaveSettingsProvider;

  public final javax.inject.Provider<FileIOHelper> fileIOHelperProvider;

  public ContourPageProcessorFactory(ProcessingModule processingModule, javax.inject.Provider<ContourDetector> provider, javax.inject.Provider<AbstractDraftPageStorage> provider2, javax.inject.Provider<PageStorage> provider3, javax.inject.Provider<ImageSaveSettings> provider4, javax.inject.Provider<FileIOHelper> provider5) {
    this.module = processingModule;
    this.contourDetectorProvider = provider;
    this.draftPageStorageProvider = provider2;
    this.pageStorageProvider = provider3;
    this.imageSaveSettingsProvider = provider4;
    this.fileIOHelperProvider = provider5;
  }

  @Override
  public ContourPageProcessor get() {
    // Providers are resolved left to right in argument order, so a provider that throws stops the
    // build before the module is called.
    return provideContourPageProcessor(this.module, this.contourDetectorProvider.get(), this.draftPageStorageProvider.get(), this.pageStorageProvider.get(), this.imageSaveSettingsProvider.get(), this.fileIOHelperProvider.get());
  }

  public static ContourPageProcessorFactory create(ProcessingModule processingModule, javax.inject.Provider<ContourDetector> provider, javax.inject.Provider<AbstractDraftPageStorage> provider2, javax.inject.Provider<PageStorage> provider3, javax.inject.Provider<ImageSaveSettings> provider4, javax.inject.Provider<FileIOHelper> provider5) {
    return new ContourPageProcessorFactory(processingModule, provider, provider2, provider3, provider4, provider5);
  }

  public static ContourPageProcessor provideContourPageProcessor(ProcessingModule processingModule, ContourDetector contourDetector, AbstractDraftPageStorage abstractDraftPageStorage, PageStorage pageStorage, ImageSaveSettings imageSaveSettings, FileIOHelper fileIOHelper) {
    // Apart from the draft storage, the inputs match those of PageProcessorFactory; the module
    // method used here is provideDraftProcessor.
    return Preconditions.checkNotNullFromProvides(processingModule.provideDraftProcessor(contourDetector, abstractDraftPageStorage, pageStorage, imageSaveSettings, fileIOHelper));
  }
}
