/*
 * Lets Dagger obtain an AppApi from an ApplicationModule: get and the static provideRibotsService
 * both call the module's provideRibotsService on every request, with no caching here.
 */
package com.renralor.singleradio.injection.module;

import com.renralor.singleradio.data.remote.AppApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideRibotsServiceFactory implements Factory<AppApi> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideRibotsServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public AppApi get() {
    return provideRibotsService(module);
  }

  public static ApplicationModule_ProvideRibotsServiceFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideRibotsServiceFactory(module);
  }

  public static AppApi provideRibotsService(ApplicationModule module) {
    // A null from the module becomes a NullPointerException with this message, so callers never
    // receive a null AppApi.
    return Preconditions.checkNotNull(module.provideRibotsService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
