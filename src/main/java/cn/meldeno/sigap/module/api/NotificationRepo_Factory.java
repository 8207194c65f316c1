/*
 * Lets Dagger construct NotificationRepo from the notification API client and the schedulers
 * provider. create stores both providers, and get pulls a value from each and passes them to
 * newInstance, which invokes the repository constructor.
 */
package cn.meldeno.sigap.module.api;

import cn.meldeno.sigap.base.rx.SchedulersProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class NotificationRepo_Factory implements Factory<NotificationRepo> {
  private final Provider<NotificationApi> notificationApiProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public NotificationRepo_Factory(Provider<NotificationApi> notificationApiProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.notificationApiProvider = notificationApiProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public NotificationRepo get() {
    // The factory holds no instance of its own, so each call here yields a separate repository
    // object built from freshly read provider values.
    return newInstance(notificationApiProvider.get(), schedulersProvider.get());
  }

  public static NotificationRepo_Factory create(Provider<NotificationApi> notificationApiProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new NotificationRepo_Factory(notificationApiProvider, schedulersProvider);
  }

  public static NotificationRepo newInstance(NotificationApi notificationApi,
      SchedulersProvider schedulersProvider) {
    return new NotificationRepo(notificationApi, schedulersProvider);
  }
}
