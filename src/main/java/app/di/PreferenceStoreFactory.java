package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import app.page.SnappingDocumentStorage;
import co.a_2;
import yi.b_2;

/**
 * Supplies the snapping document storage from a Context and SharedPreferences, through the
 * module's provideDocumentStoreStrategy.
 */
public final class PreferenceStoreFactory implements a_2<SnappingDocumentStorage> {
    public final ProcessingModule module;
    public final a_2<Context> contextProvider;
    public final a_2<SharedPreferences> preferencesProvider;

    public PreferenceStoreFactory(ProcessingModule module, a_2<Context> contextProvider, a_2<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static PreferenceStoreFactory create(ProcessingModule module, a_2<Context> contextProvider, a_2<SharedPreferences> preferencesProvider) {
        return new PreferenceStoreFactory(module, contextProvider, preferencesProvider);
    }

    public static SnappingDocumentStorage providePreferenceStore(ProcessingModule module, Context context, SharedPreferences preferences) {
        return b_2.d(module.provideDocumentStoreStrategy(context, preferences));
    }

    @Override
    public SnappingDocumentStorage get() {
        // Both providers are queried on every get(), and no storage instance is kept here.
        return providePreferenceStore(module, contextProvider.get(), preferencesProvider.get());
    }
}
