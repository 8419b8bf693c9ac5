package app.di;

import android.content.res.AssetManager;
import app.blob.BlobFactory;
import app.blob.BlobManager;
import app.page.SdkFileLocator;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the blob manager. loaderProvider is called on each get(), so any work it does is
 * repeated per call.
 */
public final class AssetRepositoryFactory implements Provider<BlobManager> {
    public final ProcessingModule module;
    public final Provider<SdkFileLocator> storeProvider;
    public final Provider<AssetManager> assetManagerProvider;
    public final Provider<BlobFactory> loaderProvider;

    public AssetRepositoryFactory(ProcessingModule module, Provider<SdkFileLocator> storeProvider, Provider<AssetManager> assetManagerProvider, Provider<BlobFactory> loaderProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
        this.assetManagerProvider = assetManagerProvider;
        this.loaderProvider = loaderProvider;
    }

    public static AssetRepositoryFactory create(ProcessingModule module, Provider<SdkFileLocator> storeProvider, Provider<AssetManager> assetManagerProvider, Provider<BlobFactory> loaderProvider) {
        return new AssetRepositoryFactory(module, storeProvider, assetManagerProvider, loaderProvider);
    }

    public static BlobManager provideAssetRepository(ProcessingModule module, SdkFileLocator store, AssetManager assetManager, BlobFactory loader) {
        return Preconditions.checkNotNullFromProvides(module.provideBlobManager(store, assetManager, loader));
    }

    @Override
    public BlobManager get() {
        // The order differs from AssetLoaderFactory: locator, then AssetManager, then blob
        // factory.
        return provideAssetRepository(module, storeProvider.get(), assetManagerProvider.get(), loaderProvider.get());
    }
}
