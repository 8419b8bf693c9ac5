/*
 * Provider whose get() returns AppModule.getContext, which is the Application itself, after a null
 * check by Preconditions.checkNotNullFromProvides.
 */
package app.di;

import android.content.Context;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ContextFactory implements Provider {
  public final AppModule module;

  public ContextFactory(AppModule appModule) {
    this.module = appModule;
  }

  @Override
  public Context get() {
    return provideContext(this.module);
  }

  public static ContextFactory create(AppModule appModule) {
    return new ContextFactory(appModule);
  }

  public static Context provideContext(AppModule appModule) {
    return Preconditions.checkNotNullFromProvides(appModule.getContext());
  }
}
