package app.di;

import android.content.res.AssetManager;
import app.blob.BlobFactory;
import app.blobstorage.BlobsStorage;
import app.page.SdkFileLocator;
import co.a_2;
import yi.b_2;

/**
 * Supplies the blob factory from a file locator, blob storage and AssetManager.
 * preferencesProvider yields the BlobsStorage.
 */
public final class AssetLoaderFactory implements a_2<BlobFactory> {
    public final ProcessingModule module;
    public final a_2<SdkFileLocator> storeProvider;
    public final a_2<BlobsStorage> preferencesProvider;
    public final a_2<AssetManager> assetManagerProvider;

    public AssetLoaderFactory(ProcessingModule module, a_2<SdkFileLocator> storeProvider, a_2<BlobsStorage> preferencesProvider, a_2<AssetManager> assetManagerProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
        this.preferencesProvider = preferencesProvider;
        this.assetManagerProvider = assetManagerProvider;
    }

    public static AssetLoaderFactory create(ProcessingModule module, a_2<SdkFileLocator> storeProvider, a_2<BlobsStorage> preferencesProvider, a_2<AssetManager> assetManagerProvider) {
        return new AssetLoaderFactory(module, storeProvider, preferencesProvider, assetManagerProvider);
    }

    /**
     * The module receives the locator, the blob storage and the AssetManager, in that order.
     */
    public static BlobFactory provideAssetLoader(ProcessingModule module, SdkFileLocator store, BlobsStorage preferences, AssetManager assetManager) {
        return b_2.d(module.provideBlobFactory(store, preferences, assetManager));
    }

    @Override
    public BlobFactory get() {
        return provideAssetLoader(module, storeProvider.get(), preferencesProvider.get(), assetManagerProvider.get());
    }
}
