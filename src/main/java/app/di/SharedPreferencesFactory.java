/*
 * Provider of the Application's default SharedPreferences, fetched through
 * AppModule.getSharedPreferences on each get(). GalleroComponentImpl wraps it in
 * DoubleCheck.provider so the graph keeps one instance.
 */
package app.di;

import android.content.SharedPreferences;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class SharedPreferencesFactory implements Provider {
  public final AppModule module;

  public SharedPreferencesFactory(AppModule appModule) {
    this.module = appModule;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(this.module);
  }

  public static SharedPreferencesFactory create(AppModule appModule) {
    return new SharedPreferencesFactory(appModule);
  }

  public static SharedPreferences provideSharedPreferences(AppModule appModule) {
    return Preconditions.checkNotNullFromProvides(appModule.getSharedPreferences());
  }
}
