/*
 * Provider of the Application's AssetManager, fetched through AppModule.getAssets on each get().
 * The static provideAssetManager holds the logic, so callers that have no Provider can use it
 * directly.
 */
package app.di;

import android.content.res.AssetManager;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class AssetManagerFactory implements Provider {
  public final AppModule module;

  public AssetManagerFactory(AppModule appModule) {
    this.module = appModule;
  }

  @Override
  public AssetManager get() {
    return provideAssetManager(this.module);
  }

  public static AssetManagerFactory create(AppModule appModule) {
    return new AssetManagerFactory(appModule);
  }

  /**
   * AssetManager from the Application via AppModule; GalleroComponentImpl wraps this factory in
   * DoubleCheck.provider.
   */
  public static AssetManager provideAssetManager(AppModule appModule) {
    return Preconditions.checkNotNullFromProvides(appModule.getAssets());
  }
}
