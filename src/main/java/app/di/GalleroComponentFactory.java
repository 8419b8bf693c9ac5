/*
 * Assembles the dependency graph. Builder collects an AppModule, a PageStorageModule and
 * optionally a ProcessingModule, and build() passes them to GalleroComponentImpl, whose
 * constructor calls initialize once to create every provider in dependency order. Providers
 * wrapped in DoubleCheck.provider hand out one shared instance, while bare factories go back to
 * their module on each get(). Each GalleroComponent getter either reads a provider or calls a
 * static provide method with freshly resolved arguments, which decides per getter whether callers
 * share an object.
 */
package app.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import app.page.AbstractDraftPageStorage;
import app.page.ContourPageProcessor;
import app.page.DraftPageRepository;
import app.page.ImageSaveSettings;
import app.page.PageManager;
import app.page.PageProcessor;
import app.page.PageStorage;
import app.page.SdkFileLocator;
import app.page.SnappingDocumentStorage;
import app.pdf.writer.ComposerPair;
import app.pdf.writer.ComposerCache;
import app.pdf.writer.PdfDocumentWriter;
import app.pdf.writer.StrategyDocumentProcessor;
import blob.BlobFactory;
import blob.BlobManager;
import fileio.FileIOHelper;
import fileio.FileIOProcessor;
import device.DeviceUtils;
import device.DeviceUtils_Factory;
import io.gallero.sap.SapManager;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.process.DocumentQualityAnalyzer;
import io.gallero.sdk.process.compose.P2ComposerFactory;
import io.gallero.sdk.process.compose.P2ComposerFactory_Factory;
import ocr.OcrProcessor;
import binarizer.DefaultBitmapBinarizer_Factory;
import blobstore.BlobsStorage;
import render.OcrSettings;
import render.PdfRenderer;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import filestore.DocumentFileStore;
import extractor.PdfPagesExtractor;
import task.TaskFactory;

/**
 * Builds GalleroComponent instances: obtain a Builder through builder(), supply the modules, then
 * call build().
 */
public final class GalleroComponentFactory {

  /**
   * The provider fields are null until the constructor's call to initialize finishes, so no getter
   * may run before then.
   */
  public static final class GalleroComponentImpl implements GalleroComponent {
    /**
     * These three TaskFactory providers are created last in initialize. Each is
     * DoubleCheck-wrapped and built from ProcessingModule alone, so they depend on no other
     * binding.
     */
    public javax.inject.Provider<TaskFactory<Object>> dispatcherProvider;

    public javax.inject.Provider<TaskFactory<Object>> executorProvider;

    public javax.inject.Provider<TaskFactory<Object>> schedulerProvider;

    /**
     * Kept for the getters that call static provide methods directly instead of going through a
     * provider.
     */
    public final ProcessingModule module;

    /**
     * DoubleCheck-wrapped; the same Application feeds sapManagerProvider, sdkFileLocatorProvider,
     * getSdkFileLocator and getPdfPagesExtractor.
     */
    public javax.inject.Provider<Application> applicationProvider;

    public javax.inject.Provider<SapManager> sapManagerProvider;

    public javax.inject.Provider<Context> contextProvider;

    /**
     * Shared DoubleCheck instance of the default preferences. It is read by the document storage,
     * locator and preferences-storage providers and by the per-call getters.
     */
    public javax.inject.Provider<SharedPreferences> sharedPreferencesProvider;

    /**
     * Unwrapped, so each get() goes to ProcessingModule again; the PDF writer, strategy processor
     * and renderer providers all read it.
     */
    public javax.inject.Provider<SnappingDocumentStorage> documentStorageProvider;

    /**
     * Unwrapped; it feeds pageProcessorProvider and contourPageProcessorProvider, which read it on
     * every get().
     */
    public javax.inject.Provider<ContourDetector> contourDetectorProvider;

    public javax.inject.Provider<ImageSaveSettings> imageSaveSettingsProvider;

    public javax.inject.Provider<PageStorage> pageStorageProvider;

    public javax.inject.Provider<FileIOProcessor> fileIOProcessorProvider;

    public javax.inject.Provider<FileIOHelper> fileIOHelperProvider;

    public javax.inject.Provider<PageProcessor> pageProcessorProvider;

    /**
     * DoubleCheck-wrapped, so one PageManager is shared by getPageManager, getPdfPagesExtractor
     * and every provider that takes it.
     */
    public javax.inject.Provider<PageManager> pageManagerProvider;

    public javax.inject.Provider<PdfDocumentWriter> pdfDocumentWriterProvider;

    public javax.inject.Provider<StrategyDocumentProcessor> strategyDocumentProcessorProvider;

    public javax.inject.Provider<ComposerPair> composerPairProvider;

    public javax.inject.Provider<DeviceUtils> deviceUtilsProvider;

    /**
     * Unwrapped; it is used by the asset loader, blob manager and PDF renderer providers, while
     * the public getters build their locator through getSdkFileLocator.
     */
    public javax.inject.Provider<SdkFileLocator> sdkFileLocatorProvider;

    public javax.inject.Provider<AssetManager> assetManagerProvider;

    public javax.inject.Provider<BlobsStorage> blobsStorageProvider;

    public javax.inject.Provider<BlobFactory> assetLoaderProvider;

    public javax.inject.Provider<BlobManager> blobManagerProvider;

    public javax.inject.Provider<PdfRenderer.BitmapBinarizer> bitmapBinarizerProvider;

    public javax.inject.Provider<ComposerCache> composerCacheProvider;

    public javax.inject.Provider<PdfRenderer> pdfRendererProvider;

    public javax.inject.Provider<OcrSettings> ocrSettingsProvider;

    public javax.inject.Provider<OcrProcessor> ocrProcessorProvider;

    public javax.inject.Provider<P2ComposerFactory> p2ComposerFactoryProvider;

    public javax.inject.Provider<AbstractDraftPageStorage> draftPageStorageProvider;

    public javax.inject.Provider<ContourPageProcessor> contourPageProcessorProvider;

    public javax.inject.Provider<DraftPageRepository> draftPageRepositoryProvider;

    public final GalleroComponentImpl component = this;

    /**
     * Builds a fresh SdkFileLocator through SdkFileLocatorFactory on each call instead of using
     * sdkFileLocatorProvider.
     */
    public final SdkFileLocator getSdkFileLocator() {
      return SdkFileLocatorFactory.provideSdkFileLocator(module, applicationProvider.get(), sharedPreferencesProvider.get());
    }

    /**
     * Each call reaches PreferencesFactory and the module again with the shared SharedPreferences,
     * the same path blobsStorageProvider takes.
     */
    public final BlobsStorage getPreferences() {
      return PreferencesFactory.providePreferences(module, sharedPreferencesProvider.get());
    }

    @Override
    public ContourDetector getContourDetector() {
      // Calls the module on every request; contourDetectorProvider is not consulted.
      return ContourDetectorFactory.provideContourDetector(module);
    }

    @Override
    public BlobFactory getBlobFactory() {
      // Combines a per-call locator and preferences with the shared AssetManager; a new
      // BlobFactory comes from the module each time.
      return AssetLoaderFactory.provideAssetLoader(module, getSdkFileLocator(), getPreferences(), assetManagerProvider.get());
    }

    @Override
    public PageManager getPageManager() {
      // Returns the DoubleCheck-held instance, which is built on the first call from any path and
      // then reused.
      return pageManagerProvider.get();
    }

    @Override
    public DocumentQualityAnalyzer getQualityAnalyzer() {
      // The SapManager is shared, but the analyzer is requested from the module on every call.
      return DocumentQualityAnalyzerFactory.provideDocumentQualityAnalyzer(module, sapManagerProvider.get());
    }

    @Override
    public DocumentFileStore getDocumentFileStore() {
      // Shares the single FileIOProcessor, while the DocumentFileStore itself comes from the
      // module on each call.
      return DocumentFileStoreFactory.provideDocumentFileStore(module, fileIOProcessorProvider.get());
    }

    @Override
    public PdfPagesExtractor getPdfPagesExtractor() {
      // All three providers used here are wrapped with DoubleCheck.provider; only ProcessingModule
      // decides whether the PdfPagesExtractor is reused.
      return PdfPagesExtractorFactory.providePdfPagesExtractor(module, pageManagerProvider.get(), fileIOProcessorProvider.get(), applicationProvider.get());
    }

    @Override
    public SapManager getSapManager() {
      // This is the same instance that sapManagerProvider hands to ocrProcessorProvider and to
      // getQualityAnalyzer.
      return sapManagerProvider.get();
    }

    @Override
    public BlobManager getBlobManager() {
      // Passes a newly built BlobFactory from getBlobFactory(), not the one
      // assetLoaderProvider would give.
      return AssetRepositoryFactory.provideAssetRepository(module, getSdkFileLocator(), assetManagerProvider.get(), getBlobFactory());
    }

    /**
     * Order matters: each create call captures the Provider objects passed to it, so a field must
     * be assigned before any line that passes it. For example, sapManagerProvider captures
     * applicationProvider from the line above. Swapping those two lines would store a null
     * provider inside SapManagerFactory, which would fail on its first get().
     */
    public final void initialize(final AppModule appModuleParam, final ProcessingModule moduleParam, final PageStorageModule configModuleParam) {
      // DoubleCheck.provider wrapping is chosen per binding; bare factories such as
      // PageProcessorFactory call their module on every get().
      this.applicationProvider = DoubleCheck.provider(ApplicationFactory.create(appModuleParam));
      this.sapManagerProvider = DoubleCheck.provider(SapManagerFactory.create(moduleParam, this.applicationProvider));
      this.contextProvider = DoubleCheck.provider(ContextFactory.create(appModuleParam));
      this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(appModuleParam));
      // Left unwrapped even though its context and preferences inputs are shared, so each
      // consumer's get() goes back to the module for its storage.
      this.documentStorageProvider = SnappingDocumentStorageFactory.create(moduleParam, contextProvider, sharedPreferencesProvider);
      this.contourDetectorProvider = ContourDetectorFactory.create(moduleParam);
      // ImageSaveSettings and PageStorage come from PageStorageModule rather than ProcessingModule
      // and are shared; PageStorage takes the settings provider set just above.
      this.imageSaveSettingsProvider = DoubleCheck.provider(SettingsFactory.create(configModuleParam));
      this.pageStorageProvider = DoubleCheck.provider(PageStorageFactory.create(configModuleParam, imageSaveSettingsProvider));
      // The file processor and the file helper are both shared, and the helper takes the processor
      // provider assigned just before it.
      this.fileIOProcessorProvider = DoubleCheck.provider(FileIOProcessorFactory.create(configModuleParam));
      this.fileIOHelperProvider = DoubleCheck.provider(FileIOHelperFactory.create(configModuleParam, fileIOProcessorProvider));
      // Left unwrapped; it is read only by pageManagerProvider, which is wrapped in
      // DoubleCheck.provider.
      this.pageProcessorProvider = PageProcessorFactory.create(moduleParam, contourDetectorProvider, pageStorageProvider, imageSaveSettingsProvider, fileIOHelperProvider);
      // PageManager is built from PageStorageModule using the processor, page storage and file
      // processor providers, and every later reader shares this instance.
      this.pageManagerProvider = DoubleCheck.provider(PageManagerFactory.create(configModuleParam, pageProcessorProvider, pageStorageProvider, fileIOProcessorProvider));
      // PdfDocumentWriter and StrategyDocumentProcessor are unwrapped, so the ComposerPair,
      // OcrProcessor and P2ComposerFactory providers may each receive their own instance.
      this.pdfDocumentWriterProvider = PdfDocumentWriterFactory.create(moduleParam, documentStorageProvider, pageManagerProvider, fileIOProcessorProvider);
      this.strategyDocumentProcessorProvider = StrategyDocumentProcessorFactory.create(moduleParam, documentStorageProvider, pageManagerProvider);
      this.composerPairProvider = ComposerPairFactory.create(moduleParam, pdfDocumentWriterProvider, strategyDocumentProcessorProvider);
      this.deviceUtilsProvider = DeviceUtils_Factory.create(contextProvider);
      this.sdkFileLocatorProvider = SdkFileLocatorFactory.create(moduleParam, applicationProvider, sharedPreferencesProvider);
      // The AssetManager provider is wrapped here, before the asset loader and blob manager
      // providers that capture it.
      this.assetManagerProvider = DoubleCheck.provider(AssetManagerFactory.create(appModuleParam));
      this.blobsStorageProvider = PreferencesFactory.create(moduleParam, sharedPreferencesProvider);
      // assetLoaderProvider and blobManagerProvider are unwrapped; blobManagerProvider feeds
      // ocrProcessorProvider, while getBlobManager builds its own chain.
      this.assetLoaderProvider = AssetLoaderFactory.create(moduleParam, sdkFileLocatorProvider, blobsStorageProvider, assetManagerProvider);
      this.blobManagerProvider = AssetRepositoryFactory.create(moduleParam, sdkFileLocatorProvider, assetManagerProvider, assetLoaderProvider);
      // Hands the module the provider from DefaultBitmapBinarizer_Factory.create() as its input.
      this.bitmapBinarizerProvider = BitmapBinarizerFactory.create(moduleParam, DefaultBitmapBinarizer_Factory.create());
      this.composerCacheProvider = ComposerCacheFactory.create(moduleParam, contextProvider);
      // Needs six providers already assigned above: document storage, locator, page manager,
      // binarizer, file processor and composer cache.
      this.pdfRendererProvider = PdfRendererFactory.create(moduleParam, documentStorageProvider, sdkFileLocatorProvider, pageManagerProvider, bitmapBinarizerProvider, fileIOProcessorProvider, composerCacheProvider);
      this.ocrSettingsProvider = DoubleCheck.provider(OcrSettingsFactory.create(moduleParam));
      // OcrProcessor combines the blob manager, renderer and writer providers with the shared
      // SapManager and the shared OcrSettings.
      this.ocrProcessorProvider = OcrProcessorFactory.create(moduleParam, blobManagerProvider, pdfRendererProvider, pdfDocumentWriterProvider, sapManagerProvider, ocrSettingsProvider);
      this.p2ComposerFactoryProvider = P2ComposerFactory_Factory.create(deviceUtilsProvider, ocrProcessorProvider, pdfDocumentWriterProvider, strategyDocumentProcessorProvider);
      // Draft page storage is a DoubleCheck singleton separate from PageStorage; both come from
      // PageStorageModule with the shared settings.
      this.draftPageStorageProvider = DoubleCheck.provider(DraftPageStorageFactory.create(configModuleParam, imageSaveSettingsProvider));
      // Needs draftPageStorageProvider from the line above; ContourPageProcessorFactory resolves it on
      // each get().
      this.contourPageProcessorProvider = ContourPageProcessorFactory.create(moduleParam, contourDetectorProvider, draftPageStorageProvider, pageStorageProvider, imageSaveSettingsProvider, fileIOHelperProvider);
      // Wrapped, so the first get() builds the repository and later calls return that same object.
      this.draftPageRepositoryProvider = DoubleCheck.provider(DraftPageStorageProcessorFactory.create(configModuleParam, contourPageProcessorProvider, draftPageStorageProvider, fileIOProcessorProvider));
      this.executorProvider = DoubleCheck.provider(ExecutorFactory.create(moduleParam));
      this.dispatcherProvider = DoubleCheck.provider(DispatcherFactory.create(moduleParam));
      this.schedulerProvider = DoubleCheck.provider(SchedulerFactory.create(moduleParam));
    }

    /**
     * module is assigned before initialize runs, so the getters can read it; initialize itself
     * works from moduleParam.
     */
    public GalleroComponentImpl(AppModule appModuleParam, ProcessingModule moduleParam, PageStorageModule configModuleParam) {
      this.module = moduleParam;
      initialize(appModuleParam, moduleParam, configModuleParam);
    }
  }

  /**
   * Each field stays null until its setter is called, and build() reads the fields directly.
   */
  public static final class Builder {
    public AppModule appModule;

    public ProcessingModule processingModule;

    public PageStorageModule pageStorageModule;

    public Builder() {
    }

    /**
     * Setters check their argument with Preconditions.checkNotNull at call time; build() separately
     * requires appModule and pageStorageModule.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Optional; when set, this ProcessingModule replaces the default that build() would create.
     */
    public Builder processingModule(ProcessingModule processingModule) {
      this.processingModule = Preconditions.checkNotNull(processingModule);
      return this;
    }

    public Builder pageStorageModule(PageStorageModule pageStorageModule) {
      this.pageStorageModule = Preconditions.checkNotNull(pageStorageModule);
      return this;
    }

    /**
     * appModule and pageStorageModule are required; the order of checks means a missing appModule is
     * reported before pageStorageModule.
     */
    public GalleroComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // processingModule is optional: a default ProcessingModule is created when none was supplied.
      if (processingModule == null) {
        this.processingModule = new ProcessingModule();
      }
      Preconditions.checkBuilderRequirement(pageStorageModule, PageStorageModule.class);
      // processingModule is non-null at this point, either supplied or defaulted above. Because
      // the default is stored in the builder, a second build() reuses that same ProcessingModule
      // while still creating a new GalleroComponentImpl.
      return new GalleroComponentImpl(appModule, processingModule, pageStorageModule);
    }
  }

  /**
   * Returns a new, empty Builder on each call, so builders share no state.
   */
  public static Builder builder() {
    return new Builder();
  }
}
