/*
 * Provider that builds a SapManager from the Application through
 * ProcessingModule.provideSapManager, null-checking and casting the result. GalleroComponentImpl
 * wraps it in DoubleCheck.provider.
 */
package app.di;

import android.app.Application;
import javax.inject.Provider;
import io.gallero.sap.SapManager;
import dagger.internal.Preconditions;

public final class SapManagerFactory implements Provider {
  public final ProcessingModule module;

  /**
   * Resolved only inside get(), so the Application is not requested until a SapManager is needed;
   * GalleroComponentImpl passes its DoubleCheck-wrapped applicationProvider here.
   */
  public final javax.inject.Provider<Application> applicationProvider;

  public SapManagerFactory(ProcessingModule processingModule, javax.inject.Provider<Application> provider) {
    this.module = processingModule;
    this.applicationProvider = provider;
  }

  @Override
  public SapManager get() {
    // Keeps no instance itself; GalleroComponentImpl wraps it with Singletons.provider.
    return provideSapManager(this.module, this.applicationProvider.get());
  }

  public static SapManagerFactory create(ProcessingModule processingModule, javax.inject.Provider<Application> provider) {
    return new SapManagerFactory(processingModule, provider);
  }

  public static SapManager provideSapManager(ProcessingModule processingModule, Application application) {
    return (SapManager) Preconditions.checkNotNullFromProvides(processingModule.provideSapManager(application));
  }
}
