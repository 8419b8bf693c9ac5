package app.di;

import android.app.Application;
import android.content.SharedPreferences;
import app.page.SdkFileLocator;
import co.a_2;
import yi.b_2;

/**
 * Supplies the SDK file locator from the Application and SharedPreferences through
 * provideBlobStoreStrategy. AssetLoaderFactory, AssetRepositoryFactory and ProcessorFactory2 take
 * this type.
 */
public final class AppPreferencesFactory implements a_2<SdkFileLocator> {
    public final ProcessingModule module;
    public final a_2<Application> applicationProvider;
    public final a_2<SharedPreferences> preferencesProvider;

    public AppPreferencesFactory(ProcessingModule module, a_2<Application> applicationProvider, a_2<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static AppPreferencesFactory create(ProcessingModule module, a_2<Application> applicationProvider, a_2<SharedPreferences> preferencesProvider) {
        return new AppPreferencesFactory(module, applicationProvider, preferencesProvider);
    }

    public static SdkFileLocator provideAppPreferences(ProcessingModule module, Application application, SharedPreferences preferences) {
        return b_2.d(module.provideBlobStoreStrategy(application, preferences));
    }

    @Override
    public SdkFileLocator get() {
        return provideAppPreferences(module, applicationProvider.get(), preferencesProvider.get());
    }
}
