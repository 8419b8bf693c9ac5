package app.di;

import android.content.res.AssetManager;
import app.blob.BlobFactory;
import app.blob.BlobManager;
import app.page.SdkFileLocator;
import co.a_2;
import yi.b_2;

/**
 * Supplies the blob manager. loaderProvider is called on each get(), so any work it does is
 * repeated per call.
 */
public final class AssetRepositoryFactory implements a_2<BlobManager> {
    public final ProcessingModule module;
    public final a_2<SdkFileLocator> storeProvider;
    public final a_2<AssetManager> assetManagerProvider;
    public final a_2<BlobFactory> loaderProvider;

    public AssetRepositoryFactory(ProcessingModule module, a_2<SdkFileLocator> storeProvider, a_2<AssetManager> assetManagerProvider, a_2<BlobFactory> loaderProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
        this.assetManagerProvider = assetManagerProvider;
        this.loaderProvider = loaderProvider;
    }

    public static AssetRepositoryFactory create(ProcessingModule module, a_2<SdkFileLocator> storeProvider, a_2<AssetManager> assetManagerProvider, a_2<BlobFactory> loaderProvider) {
        return new AssetRepositoryFactory(module, storeProvider, assetManagerProvider, loaderProvider);
    }

    public static BlobManager provideAssetRepository(ProcessingModule module, SdkFileLocator store, AssetManager assetManager, BlobFactory loader) {
        return b_2.d(module.provideBlobManager(store, assetManager, loader));
    }

    @Override
    public BlobManager get() {
        // The order differs from AssetLoaderFactory: locator, then AssetManager, then blob
        // factory.
        return provideAssetRepository(module, storeProvider.get(), assetManagerProvider.get(), loaderProvider.get());
    }
}
