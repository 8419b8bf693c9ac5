package app.di;

import android.content.res.AssetManager;
import app.blob.BlobFactory;
import app.blobstorage.BlobsStorage;
import app.page.SdkFileLocator;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the blob factory from a file locator, blob storage and AssetManager.
 * preferencesProvider yields the BlobsStorage.
 */
public final class AssetLoaderFactory implements Provider<BlobFactory> {
    public final ProcessingModule module;
    public final Provider<SdkFileLocator> storeProvider;
    public final Provider<BlobsStorage> preferencesProvider;
    public final Provider<AssetManager> assetManagerProvider;

    public AssetLoaderFactory(ProcessingModule module, Provider<SdkFileLocator> storeProvider, Provider<BlobsStorage> preferencesProvider, Provider<AssetManager> assetManagerProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
        this.preferencesProvider = preferencesProvider;
        this.assetManagerProvider = assetManagerProvider;
    }

    public static AssetLoaderFactory create(ProcessingModule module, Provider<SdkFileLocator> storeProvider, Provider<BlobsStorage> preferencesProvider, Provider<AssetManager> assetManagerProvider) {
        return new AssetLoaderFactory(module, storeProvider, preferencesProvider, assetManagerProvider);
    }

    /**
     * The module receives the locator, the blob storage and the AssetManager, in that order.
     */
    public static BlobFactory provideAssetLoader(ProcessingModule module, SdkFileLocator store, BlobsStorage preferences, AssetManager assetManager) {
        return Preconditions.checkNotNullFromProvides(module.provideBlobFactory(store, preferences, assetManager));
    }

    @Override
    public BlobFactory get() {
        return provideAssetLoader(module, storeProvider.get(), preferencesProvider.get(), assetManagerProvider.get());
    }
}
