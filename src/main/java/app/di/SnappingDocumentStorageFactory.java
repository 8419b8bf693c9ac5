/*
 * Obtains a SnappingDocumentStorage lazily. get() resolves a Context and SharedPreferences, then
 * the static provideSnappingDocumentStorage hands them to
 * ProcessingModule.provideDocumentStoreStrategy and checks the result. A component that already
 * holds both values can call the static method and skip the providers.
 */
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
public final class SnappingDocumentStorageFactory implements Provider<SnappingDocumentStorage> {
    public final ProcessingModule module;
    public final Provider<Context> contextProvider;
    public final Provider<SharedPreferences> preferencesProvider;

    /**
     * Only stores the references; nothing is resolved until get(), so building the factory does
     * not touch the Context or the preferences.
     */
    public SnappingDocumentStorageFactory(ProcessingModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static SnappingDocumentStorageFactory create(ProcessingModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
        return new SnappingDocumentStorageFactory(module, contextProvider, preferencesProvider);
    }

    public static SnappingDocumentStorage provideSnappingDocumentStorage(ProcessingModule module, Context context, SharedPreferences preferences) {
        // A null from provideDocumentStoreStrategy is turned into a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(module.provideDocumentStoreStrategy(context, preferences));
    }

    @Override
    public SnappingDocumentStorage get() {
        // Both providers are queried on every get(), and no storage instance is kept here.
        return provideSnappingDocumentStorage(module, contextProvider.get(), preferencesProvider.get());
    }
}
