/*
 * Wraps the Application handed in at construction and derives app-wide objects from it.
 * getApplication and getContext return that same instance, while getSharedPreferences and
 * getAssets ask the Application again on every call.
 */
package app.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.preference.PreferenceManager;

public final class AppModule {
  public final Application application;

  public AppModule(Application application) {
    this.application = application;
  }

  public final Application getApplication() {
    return this.application;
  }

  public final Context getContext() {
    return this.application;
  }

  public final SharedPreferences getSharedPreferences() {
    return PreferenceManager.getDefaultSharedPreferences(this.application);
  }

  public final AssetManager getAssets() {
    return this.application.getAssets();
  }
}
