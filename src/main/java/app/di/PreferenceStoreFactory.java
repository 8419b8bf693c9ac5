package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import app.page.SnappingDocumentStorage;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the snapping document storage from a Context and SharedPreferences, through the
 * module's provideDocumentStoreStrategy.
 */
public final class PreferenceStoreFactory implements Provider<SnappingDocumentStorage> {
    public final ProcessingModule module;
    public final Provider<Context> contextProvider;
    public final Provider<SharedPreferences> preferencesProvider;

    public PreferenceStoreFactory(ProcessingModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static PreferenceStoreFactory create(ProcessingModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
        return new PreferenceStoreFactory(module, contextProvider, preferencesProvider);
    }

    public static SnappingDocumentStorage providePreferenceStore(ProcessingModule module, Context context, SharedPreferences preferences) {
        return Preconditions.checkNotNullFromProvides(module.provideDocumentStoreStrategy(context, preferences));
    }

    @Override
    public SnappingDocumentStorage get() {
        // Both providers are queried on every get(), and no storage instance is kept here.
        return providePreferenceStore(module, contextProvider.get(), preferencesProvider.get());
    }
}
