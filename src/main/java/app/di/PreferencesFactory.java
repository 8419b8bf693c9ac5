package app.di;

import android.content.SharedPreferences;
import app.blobstorage.BlobsStorage;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies blob storage from SharedPreferences alone. AssetLoaderFactory takes this type.
 */
public final class PreferencesFactory implements Provider<BlobsStorage> {
    public final ProcessingModule module;
    public final Provider<SharedPreferences> preferencesProvider;

    public PreferencesFactory(ProcessingModule module, Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    public static PreferencesFactory create(ProcessingModule module, Provider<SharedPreferences> preferencesProvider) {
        return new PreferencesFactory(module, preferencesProvider);
    }

    public static BlobsStorage providePreferences(ProcessingModule module, SharedPreferences preferences) {
        return Preconditions.checkNotNullFromProvides(module.provideBlobsStorage(preferences));
    }

    @Override
    public BlobsStorage get() {
        // SharedPreferences is requested on every get().
        return providePreferences(module, preferencesProvider.get());
    }
}
