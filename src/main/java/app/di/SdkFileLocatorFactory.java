/*
 * Resolves the Application and SharedPreferences from their providers and passes them to
 * ProcessingModule.provideBlobStoreStrategy to obtain an SdkFileLocator. get() resolves both on
 * each call and delegates to the static provideSdkFileLocator, which rejects a null result.
 */
package app.di;

import android.app.Application;
import android.content.SharedPreferences;
import app.page.SdkFileLocator;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the SDK file locator from the Application and SharedPreferences through
 * provideBlobStoreStrategy. AssetLoaderFactory, AssetRepositoryFactory and PdfRendererFactory take
 * this type.
 */
public final class SdkFileLocatorFactory implements Provider<SdkFileLocator> {
    public final ProcessingModule module;
    public final Provider<Application> applicationProvider;
    public final Provider<SharedPreferences> preferencesProvider;

    public SdkFileLocatorFactory(ProcessingModule module, Provider<Application> applicationProvider, Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static SdkFileLocatorFactory create(ProcessingModule module, Provider<Application> applicationProvider, Provider<SharedPreferences> preferencesProvider) {
        return new SdkFileLocatorFactory(module, applicationProvider, preferencesProvider);
    }

    public static SdkFileLocator provideSdkFileLocator(ProcessingModule module, Application application, SharedPreferences preferences) {
        // checkNotNullFromProvides turns a null from provideBlobStoreStrategy into a
        // NullPointerException instead of returning it.
        return Preconditions.checkNotNullFromProvides(module.provideBlobStoreStrategy(application, preferences));
    }

    @Override
    public SdkFileLocator get() {
        // The Application is fetched before the preferences; nothing is cached, so every call asks
        // the module again.
        return provideSdkFileLocator(module, applicationProvider.get(), preferencesProvider.get());
    }
}
