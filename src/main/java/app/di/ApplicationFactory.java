/*
 * Provider that yields the Application held by an AppModule. Both get() and the static
 * provideApplication go through AppModule.getApplication and a null check.
 */
package app.di;

import android.app.Application;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Carries no cache of its own; GalleroComponentImpl wraps it with DoubleCheck.provider.
 */
public final class ApplicationFactory implements Provider {
  public final AppModule module;

  public ApplicationFactory(AppModule appModule) {
    this.module = appModule;
  }

  @Override
  public Application get() {
    return provideApplication(this.module);
  }

  public static ApplicationFactory create(AppModule appModule) {
    return new ApplicationFactory(appModule);
  }

  public static Application provideApplication(AppModule appModule) {
    // checkNotNullFromProvides rejects a null Application, so an AppModule built with null fails
    // at the first get() rather than later.
    return Preconditions.checkNotNullFromProvides(appModule.getApplication());
  }
}
