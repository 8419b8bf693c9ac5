package app.di;

import android.content.SharedPreferences;
import app.blobstorage.BlobsStorage;
import co.a_2;
import yi.b_2;

/**
 * Supplies blob storage from SharedPreferences alone. AssetLoaderFactory takes this type.
 */
public final class PreferencesFactory implements a_2<BlobsStorage> {
    public final ProcessingModule module;
    public final a_2<SharedPreferences> preferencesProvider;

    public PreferencesFactory(ProcessingModule module, a_2<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    public static PreferencesFactory create(ProcessingModule module, a_2<SharedPreferences> preferencesProvider) {
        return new PreferencesFactory(module, preferencesProvider);
    }

    public static BlobsStorage providePreferences(ProcessingModule module, SharedPreferences preferences) {
        return b_2.d(module.provideBlobsStorage(preferences));
    }

    @Override
    public BlobsStorage get() {
        // SharedPreferences is requested on every get().
        return providePreferences(module, preferencesProvider.get());
    }
}
