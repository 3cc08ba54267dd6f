/*
 * Builds the app-wide object graph and gives every listed activity and fragment the same
 * ViewModelFactory. The Builder takes the Application, makes an AppModule and calls initialize.
 * initialize wires each provider field in dependency order: Context and database, then preference
 * stores, API headers, the API service and the session, and finally the ViewModelFactory.
 * injectApp gives the app two dispatching injectors backed by one class-to-factory map. Each
 * screen is then resolved as map entry, then subcomponent factory, then subcomponent, then members
 * injector, which reads the memoized viewModelFactoryProvider.
 */
package com.pelrazo.di.component;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.pelrazo.PelraZoApp;
import com.pelrazo.PelraZoApp_MembersInjector;
import com.pelrazo.data.local.db.AppDatabase;
import com.pelrazo.data.local.db.LocalDataSource;
import com.pelrazo.data.local.db.LocalDataSourceImpl;
import com.pelrazo.data.local.db.RoomDaoFactory;
import com.pelrazo.di.module.AppModule;
import com.pelrazo.di.module.ProvideProductionKeyFactory;
import com.pelrazo.di.module.ProvideApiServiceFactory;
import com.pelrazo.di.module.ProvideContextFactory;
import com.pelrazo.di.module.ProvideCoreFactory;
import com.pelrazo.di.module.ProvideDatabaseFactory;
import com.pelrazo.di.module.ProvideDatabaseNameFactory;
import com.pelrazo.di.module.ProvideHelperFactory;
import com.pelrazo.di.module.ProvideDaoFactory;
import com.pelrazo.di.module.ProvidePreferenceNameFactory;
import com.pelrazo.di.module.ProvideAuthConfigFactory;
import com.pelrazo.di.module.ProvideAuthHeaderFactory;
import com.pelrazo.di.module.ProvideTokenProviderFactory;
import com.pelrazo.di.module.ProvideRepositoryFactory;
import com.pelrazo.di.module2.AlarmFragmentModule;
import com.pelrazo.di.module2.AlarmListFragmentModule;
import com.pelrazo.di.module2.CharacterActivityModule;
import com.pelrazo.di.module2.DownloadActivityModule;
import com.pelrazo.di.module2.HelpActivityModule;
import com.pelrazo.di.module2.HomeFragmentModule;
import com.pelrazo.di.module2.MainActivityModule;
import com.pelrazo.di.module2.NotificationFragmentModule;
import com.pelrazo.di.module2.ProfileFragmentModule;
import com.pelrazo.di.module2.ReviewFragmentModule;
import com.pelrazo.di.module2.SettingUserActivityModule;
import com.pelrazo.di.module2.ShopDetailDetailFragmentModule;
import com.pelrazo.di.module2.ShopFragmentModule;
import com.pelrazo.di.module2.SplashActivityModule;
import com.pelrazo.di.module2.TakeOverActivityModule;
import com.pelrazo.di.module2.TopActivityModule;
import com.pelrazo.di.module2.WakeUpActivityModule;
import com.pelrazo.di.module2.WebActivityModule;
import com.pelrazo.chat.ChatFragment;
import com.pelrazo.chat.ChatMembersInjector;
import com.pelrazo.collection.CollectionFragment;
import com.pelrazo.collection.CollectionFragment_MembersInjector;
import com.pelrazo.guide.GuideFragment;
import com.pelrazo.guide.GuideFragment_MembersInjector;
import com.pelrazo.home.HomeFragment;
import com.pelrazo.home.HomeFragmentMembersInjector;
import com.pelrazo.account.SessionManagerImpl;
import com.pelrazo.account.SessionManagerImplFactory;
import com.pelrazo.account.AccountSession;
import com.pelrazo.dispatchers.DispatcherProvider;
import com.pelrazo.session.prefs.SharedPreferenceStore;
import com.pelrazo.session.prefs.SharedPreferenceStoreFactory;
import com.pelrazo.session.prefs.UserPreferenceStore;
import com.pelrazo.api.ApiCredentials;
import com.pelrazo.api.ApiCredentialsFactory;
import com.pelrazo.api.ApiService;
import com.pelrazo.api.ApiServiceImpl;
import com.pelrazo.api.ApiServiceFactory;
import com.pelrazo.api.AlarmSettingApi;
import com.pelrazo.ui.base.ViewModelFactory;
import com.pelrazo.ui.base.ViewModelFactory_Factory;
import com.pelrazo.ui.screen.alarm.detail.AlarmFragment;
import com.pelrazo.ui.screen.alarm.detail.AlarmFragment_MembersInjector;
import com.pelrazo.ui.screen.alarm.list.AlarmListFragment;
import com.pelrazo.ui.screen.alarm.list.AlarmListFragment_MembersInjector;
import com.pelrazo.ui.screen.character.CharacterActivity;
import com.pelrazo.ui.screen.character.CharacterActivityMembersInjector;
import com.pelrazo.ui.screen.download.DownloadActivity;
import com.pelrazo.ui.screen.download.DownloadActivityMembersInjector;
import com.pelrazo.ui.screen.help.HelpActivity;
import com.pelrazo.ui.screen.help.HelpActivityMembersInjector;
import com.pelrazo.ui.screen.main.MainActivity;
import com.pelrazo.ui.screen.main.MainActivityMembersInjector;
import com.pelrazo.ui.screen.setting.SettingUserActivity;
import com.pelrazo.ui.screen.setting.SettingUserActivityMembersInjector;
import com.pelrazo.ui.screen.shop.ShopFragment;
import com.pelrazo.ui.screen.shop.ShopFragmentMembersInjector;
import com.pelrazo.ui.screen.shop.detail.ShopDetailDetailFragment;
import com.pelrazo.ui.screen.shop.detail.ShopDetailDetailFragment_MembersInjector;
import com.pelrazo.ui.screen.splash.SplashActivity;
import com.pelrazo.ui.screen.splash.SplashActivityMembersInjector;
import com.pelrazo.ui.screen.takeover.TakeOverActivity;
import com.pelrazo.ui.screen.takeover.TakeOverActivityMembersInjector;
import com.pelrazo.ui.screen.top.TopActivity;
import com.pelrazo.ui.screen.top.TopActivityMembersInjector;
import com.pelrazo.ui.screen.wakeup.WakeUpActivity;
import com.pelrazo.ui.screen.wakeup.WakeUpActivityMembersInjector;
import com.pelrazo.ui.screen.webview.WebActivity;
import com.pelrazo.ui.screen.webview.WebActivityMembersInjector;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Each of the eighteen subcomponent factory providers below returns a new factory on every
   * get(). The factories are inner classes, so they reach this component's
   * viewModelFactoryProvider through the enclosing instance.
   */
  private Provider<SplashActivityModule.SplashActivitySubcomponent.SubcomponentFactory> splashSubcomponentFactoryProvider;

  private Provider<TopActivityModule.TopActivitySubcomponent.SubcomponentFactory> topSubcomponentFactoryProvider;

  private Provider<TakeOverActivityModule.TakeOverActivitySubcomponent.SubcomponentFactory> takeOverSubcomponentFactoryProvider;

  private Provider<DownloadActivityModule.DownloadActivitySubcomponent.SubcomponentFactory> downloadSubcomponentFactoryProvider;

  private Provider<CharacterActivityModule.CharacterActivitySubcomponent.SubcomponentFactory> characterSubcomponentFactoryProvider;

  private Provider<SettingUserActivityModule.SettingUserActivitySubcomponent.SubcomponentFactory> settingUserSubcomponentFactoryProvider;

  private Provider<MainActivityModule.MainActivitySubcomponent.SubcomponentFactory> mainSubcomponentFactoryProvider;

  private Provider<HelpActivityModule.HelpActivitySubcomponent.SubcomponentFactory> helpSubcomponentFactoryProvider;

  private Provider<WebActivityModule.WebActivitySubcomponent.SubcomponentFactory> webSubcomponentFactoryProvider;

  private Provider<WakeUpActivityModule.WakeUpActivitySubcomponent.SubcomponentFactory> wakeUpSubcomponentFactoryProvider;

  private Provider<ShopFragmentModule.ShopFragmentSubcomponent.SubcomponentFactory> shopSubcomponentFactoryProvider;

  private Provider<ShopDetailDetailFragmentModule.ShopDetailDetailFragmentSubcomponent.SubcomponentFactory> shopDetailSubcomponentFactoryProvider;

  /**
   * Provides the factory that getInjectorFactoryMap files under ChatFragment.class.
   */
  private Provider<HomeFragmentModule.ChatFragmentSubcomponent.SubcomponentFactory> settingsSubcomponentFactoryProvider;

  /**
   * Provides the factory that getInjectorFactoryMap files under HomeFragment.class.
   */
  private Provider<ReviewFragmentModule.HomeFragmentSubcomponent.SubcomponentFactory> profileSubcomponentFactoryProvider;

  private Provider<AlarmListFragmentModule.AlarmListFragmentSubcomponent.SubcomponentFactory> alarmListSubcomponentFactoryProvider;

  private Provider<AlarmFragmentModule.AlarmFragmentSubcomponent.SubcomponentFactory> alarmSubcomponentFactoryProvider;

  /**
   * Provides the factory that getInjectorFactoryMap files under CollectionFragment.class.
   */
  private Provider<NotificationFragmentModule.CollectionFragmentSubcomponent.SubcomponentFactory> alarmSettingSubcomponentFactoryProvider;

  /**
   * Provides the factory that getInjectorFactoryMap files under GuideFragment.class.
   */
  private Provider<ProfileFragmentModule.GuideFragmentSubcomponent.SubcomponentFactory> detailSubcomponentFactoryProvider;

  /**
   * Unscoped, so each get() asks the module factory again; its only consumer here is the database
   * provider's factory.
   */
  private Provider<String> databaseNameProvider;

  /**
   * Always hands back the Application given to the Builder, held by InstanceFactory.
   */
  private Provider<Application> applicationProvider;

  private Provider<Context> contextProvider;

  /**
   * Memoized with DoubleCheck, so all consumers in this component share one AppDatabase for the
   * component's lifetime.
   */
  private Provider<AppDatabase> appDatabaseProvider;

  private Provider<LocalDataSourceImpl> localDataSourceImplProvider;

  /**
   * The LocalDataSource interface view of the one memoized LocalDataSourceImpl, bound through the
   * module.
   */
  private Provider<LocalDataSource> localDataSourceProvider;

  private Provider<String> preferenceNameProvider;

  /**
   * Unscoped, but its only consumer in this component is the memoized userPreferenceStoreProvider.
   */
  private Provider<SharedPreferenceStore> sharedPreferenceStoreProvider;

  private Provider<UserPreferenceStore> userPreferenceStoreProvider;

  /**
   * Unscoped key provider that both header providers read.
   */
  private Provider<String> apiKeyProvider;

  private Provider<ApiCredentials.AuthHeaders> protectedApiHeaderProvider;

  private Provider<ApiCredentials.ApiKeyHeader> publicApiHeaderProvider;

  /**
   * Combines the protected and public header sets into one ApiCredentials object, memoized.
   */
  private Provider<ApiCredentials> apiHeaderProvider;

  /**
   * Built from protectedApiHeaderProvider alone, not from the combined apiHeaderProvider.
   */
  private Provider<AlarmSettingApi> tokenProviderProvider;

  private Provider<ApiServiceImpl> apiServiceImplProvider;

  private Provider<ApiService> apiServiceProvider;

  /**
   * Unscoped implementation; only dataManagerProvider reads it, and that provider memoizes, so in
   * practice one SessionManagerImpl serves the component.
   */
  private Provider<SessionManagerImpl> appDataManagerProvider;

  /**
   * The AccountSession that the ViewModelFactory is built on; memoized.
   */
  private Provider<AccountSession> dataManagerProvider;

  /**
   * Unscoped; read here only by the factory behind the memoized viewModelFactoryProvider.
   */
  private Provider<DispatcherProvider> dispatcherProviderProvider;

  /**
   * Memoized, so each activity and fragment injected through this component receives the very same
   * ViewModelFactory instance.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Callers must set the Application on the returned builder before calling build().
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new dispatcher over a freshly built factory map on each call. The empty second map
   * means no factories are registered under class-name strings, so every lookup goes through the
   * class-keyed map.
   */
  private DispatchingAndroidInjector<Activity> activityInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(getInjectorFactoryMap(), Collections.emptyMap());
  }

  /**
   * Draws on the same eighteen-entry map as activityInjector. Dispatch picks the entry whose key
   * is the class of the object being injected. A class absent from the map has no factory, and
   * dispatching it throws.
   */
  private DispatchingAndroidInjector<Fragment> fragmentInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(getInjectorFactoryMap(), Collections.emptyMap());
  }

  /**
   * Maps each injectable activity and fragment class to the provider of its subcomponent factory.
   */
  @SuppressWarnings("unchecked")
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getInjectorFactoryMap() {
    // Capacity 18 matches the entries: ten activity classes plus eight fragment classes. The raw
    // Provider casts are needed because Java generics are invariant: a Provider of a specific
    // subcomponent factory is not a Provider<AndroidInjector.Factory<?>>. The resulting unchecked
    // warning is suppressed above. Adding a screen means adding its field, its provider in
    // initialize and its entry here, and raising the capacity.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(18)
        .put(SplashActivity.class, (Provider) splashSubcomponentFactoryProvider)
        .put(TopActivity.class, (Provider) topSubcomponentFactoryProvider)
        .put(TakeOverActivity.class, (Provider) takeOverSubcomponentFactoryProvider)
        .put(DownloadActivity.class, (Provider) downloadSubcomponentFactoryProvider)
        .put(CharacterActivity.class, (Provider) characterSubcomponentFactoryProvider)
        .put(SettingUserActivity.class, (Provider) settingUserSubcomponentFactoryProvider)
        .put(MainActivity.class, (Provider) mainSubcomponentFactoryProvider)
        .put(HelpActivity.class, (Provider) helpSubcomponentFactoryProvider)
        .put(WebActivity.class, (Provider) webSubcomponentFactoryProvider)
        .put(WakeUpActivity.class, (Provider) wakeUpSubcomponentFactoryProvider)
        .put(ShopFragment.class, (Provider) shopSubcomponentFactoryProvider)
        .put(ShopDetailDetailFragment.class, (Provider) shopDetailSubcomponentFactoryProvider)
        .put(ChatFragment.class, (Provider) settingsSubcomponentFactoryProvider)
        .put(HomeFragment.class, (Provider) profileSubcomponentFactoryProvider)
        .put(AlarmListFragment.class, (Provider) alarmListSubcomponentFactoryProvider)
        .put(AlarmFragment.class, (Provider) alarmSubcomponentFactoryProvider)
        .put(CollectionFragment.class, (Provider) alarmSettingSubcomponentFactoryProvider)
        .put(GuideFragment.class, (Provider) detailSubcomponentFactoryProvider)
        .build();
  }

  /**
   * Assigns every provider field exactly once. Order matters: each factory is passed the current
   * value of the fields it depends on, so a field read before its assignment would be passed as
   * null. Beyond providers and factory objects nothing is built here. The anonymous providers
   * create subcomponent factories only on get(), and DoubleCheck delays calling the wrapped
   * factory until its first get().
   */
  private void initialize(final AppModule appModuleParam, final Application applicationParam) {
    // Each anonymous provider creates a new factory per call instead of caching one. The factories
    // hold no fields of their own, only the reference to this component.
    this.splashSubcomponentFactoryProvider = new Provider<SplashActivityModule.SplashActivitySubcomponent.SubcomponentFactory>() {
      @Override
      public SplashActivityModule.SplashActivitySubcomponent.SubcomponentFactory get() {
        return new SplashSubcomponentFactory();}
    };
    this.topSubcomponentFactoryProvider = new Provider<TopActivityModule.TopActivitySubcomponent.SubcomponentFactory>() {
      @Override
      public TopActivityModule.TopActivitySubcomponent.SubcomponentFactory get() {
        return new TopSubcomponentFactory();}
    };
    this.takeOverSubcomponentFactoryProvider = new Provider<TakeOverActivityModule.TakeOverActivitySubcomponent.SubcomponentFactory>() {
      @Override
      public TakeOverActivityModule.TakeOverActivitySubcomponent.SubcomponentFactory get() {
        return new TakeOverSubcomponentFactory();}
    };
    this.downloadSubcomponentFactoryProvider = new Provider<DownloadActivityModule.DownloadActivitySubcomponent.SubcomponentFactory>() {
      @Override
      public DownloadActivityModule.DownloadActivitySubcomponent.SubcomponentFactory get() {
        return new DownloadSubcomponentFactory();}
    };
    this.characterSubcomponentFactoryProvider = new Provider<CharacterActivityModule.CharacterActivitySubcomponent.SubcomponentFactory>() {
      @Override
      public CharacterActivityModule.CharacterActivitySubcomponent.SubcomponentFactory get() {
        return new CharacterSubcomponentFactory();}
    };
    this.settingUserSubcomponentFactoryProvider = new Provider<SettingUserActivityModule.SettingUserActivitySubcomponent.SubcomponentFactory>() {
      @Override
      public SettingUserActivityModule.SettingUserActivitySubcomponent.SubcomponentFactory get() {
        return new SettingUserSubcomponentFactory();}
    };
    this.mainSubcomponentFactoryProvider = new Provider<MainActivityModule.MainActivitySubcomponent.SubcomponentFactory>() {
      @Override
      public MainActivityModule.MainActivitySubcomponent.SubcomponentFactory get() {
        return new MainSubcomponentFactory();}
    };
    this.helpSubcomponentFactoryProvider = new Provider<HelpActivityModule.HelpActivitySubcomponent.SubcomponentFactory>() {
      @Override
      public HelpActivityModule.HelpActivitySubcomponent.SubcomponentFactory get() {
        return new HelpSubcomponentFactory();}
    };
    this.webSubcomponentFactoryProvider = new Provider<WebActivityModule.WebActivitySubcomponent.SubcomponentFactory>() {
      @Override
      public WebActivityModule.WebActivitySubcomponent.SubcomponentFactory get() {
        return new WebSubcomponentFactory();}
    };
    this.wakeUpSubcomponentFactoryProvider = new Provider<WakeUpActivityModule.WakeUpActivitySubcomponent.SubcomponentFactory>() {
      @Override
      public WakeUpActivityModule.WakeUpActivitySubcomponent.SubcomponentFactory get() {
        return new WakeUpSubcomponentFactory();}
    };
    this.shopSubcomponentFactoryProvider = new Provider<ShopFragmentModule.ShopFragmentSubcomponent.SubcomponentFactory>() {
      @Override
      public ShopFragmentModule.ShopFragmentSubcomponent.SubcomponentFactory get() {
        return new ShopSubcomponentFactory();}
    };
    this.shopDetailSubcomponentFactoryProvider = new Provider<ShopDetailDetailFragmentModule.ShopDetailDetailFragmentSubcomponent.SubcomponentFactory>() {
      @Override
      public ShopDetailDetailFragmentModule.ShopDetailDetailFragmentSubcomponent.SubcomponentFactory get() {
        return new ShopDetailSubcomponentFactory();}
    };
    this.settingsSubcomponentFactoryProvider = new Provider<HomeFragmentModule.ChatFragmentSubcomponent.SubcomponentFactory>() {
      @Override
      public HomeFragmentModule.ChatFragmentSubcomponent.SubcomponentFactory get() {
        return new SettingsSubcomponentFactory();}
    };
    this.profileSubcomponentFactoryProvider = new Provider<ReviewFragmentModule.HomeFragmentSubcomponent.SubcomponentFactory>() {
      @Override
      public ReviewFragmentModule.HomeFragmentSubcomponent.SubcomponentFactory get() {
        return new ProfileSubcomponentFactory();}
    };
    this.alarmListSubcomponentFactoryProvider = new Provider<AlarmListFragmentModule.AlarmListFragmentSubcomponent.SubcomponentFactory>() {
      @Override
      public AlarmListFragmentModule.AlarmListFragmentSubcomponent.SubcomponentFactory get() {
        return new AlarmListSubcomponentFactory();}
    };
    this.alarmSubcomponentFactoryProvider = new Provider<AlarmFragmentModule.AlarmFragmentSubcomponent.SubcomponentFactory>() {
      @Override
      public AlarmFragmentModule.AlarmFragmentSubcomponent.SubcomponentFactory get() {
        return new AlarmSubcomponentFactory();}
    };
    this.alarmSettingSubcomponentFactoryProvider = new Provider<NotificationFragmentModule.CollectionFragmentSubcomponent.SubcomponentFactory>() {
      @Override
      public NotificationFragmentModule.CollectionFragmentSubcomponent.SubcomponentFactory get() {
        return new AlarmSettingSubcomponentFactory();}
    };
    this.detailSubcomponentFactoryProvider = new Provider<ProfileFragmentModule.GuideFragmentSubcomponent.SubcomponentFactory>() {
      @Override
      public ProfileFragmentModule.GuideFragmentSubcomponent.SubcomponentFactory get() {
        return new DetailSubcomponentFactory();}
    };
    // Plain configuration values and the Application come first, because the Context and database
    // providers below take them as inputs.
    this.databaseNameProvider = ProvideDatabaseNameFactory.create(appModuleParam);
    // Wraps the builder's Application so the rest of the graph can depend on it like any other
    // provider.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // Memoized Context derived from the Application; the database and the shared preference store
    // both take it.
    this.contextProvider = DoubleCheck.provider(ProvideContextFactory.create(appModuleParam, applicationProvider));
    // Needs databaseNameProvider and contextProvider already assigned. DoubleCheck makes every
    // reader share the one database built on the first get().
    this.appDatabaseProvider = DoubleCheck.provider(ProvideDatabaseFactory.create(appModuleParam, databaseNameProvider, contextProvider));
    // RoomDaoFactory derives a LocalDataSourceImpl from the shared database, and the result is
    // memoized as well.
    this.localDataSourceImplProvider = DoubleCheck.provider(RoomDaoFactory.create(appDatabaseProvider));
    // Exposes that implementation under the LocalDataSource interface, which is what
    // SessionManagerImplFactory receives.
    this.localDataSourceProvider = DoubleCheck.provider(ProvideDaoFactory.create(appModuleParam, localDataSourceImplProvider));
    this.preferenceNameProvider = ProvidePreferenceNameFactory.create(appModuleParam);
    // Unscoped store built from the shared Context and the preference name assigned just above.
    this.sharedPreferenceStoreProvider = SharedPreferenceStoreFactory.create(contextProvider, preferenceNameProvider);
    // Memoizing here gives the auth header provider and SessionManagerImpl one and the same
    // UserPreferenceStore.
    this.userPreferenceStoreProvider = DoubleCheck.provider(ProvideTokenProviderFactory.create(appModuleParam, sharedPreferenceStoreProvider));
    // The key provider is unscoped; both header providers below take it.
    this.apiKeyProvider = ProvideProductionKeyFactory.create(appModuleParam);
    // The protected headers take both the key and the user preference store, so
    // userPreferenceStoreProvider must already be assigned.
    this.protectedApiHeaderProvider = DoubleCheck.provider(ProvideAuthConfigFactory.create(appModuleParam, apiKeyProvider, userPreferenceStoreProvider));
    // The public headers take only the key.
    this.publicApiHeaderProvider = DoubleCheck.provider(ProvideAuthHeaderFactory.create(appModuleParam, apiKeyProvider));
    // Must follow both header assignments, since ApiCredentialsFactory captures both providers.
    this.apiHeaderProvider = DoubleCheck.provider(ApiCredentialsFactory.create(protectedApiHeaderProvider, publicApiHeaderProvider));
    // The AlarmSettingApi depends only on the protected headers, so it comes after them and before
    // the service that consumes it.
    this.tokenProviderProvider = DoubleCheck.provider(ProvideApiServiceFactory.create(appModuleParam, protectedApiHeaderProvider));
    // ApiServiceImpl takes the combined credentials and the AlarmSettingApi, and is memoized so
    // all callers share one instance.
    this.apiServiceImplProvider = DoubleCheck.provider(ApiServiceFactory.create(apiHeaderProvider, tokenProviderProvider));
    // Binds the implementation to the ApiService interface that the session manager is given.
    this.apiServiceProvider = DoubleCheck.provider(ProvideRepositoryFactory.create(appModuleParam, apiServiceImplProvider));
    // Left unscoped because its only reader, dataManagerProvider, memoizes. All three inputs
    // (local data source, preference store and API service) must be assigned above.
    this.appDataManagerProvider = SessionManagerImplFactory.create(localDataSourceProvider, userPreferenceStoreProvider, apiServiceProvider);
    // Exposes the session implementation as AccountSession, memoized.
    this.dataManagerProvider = DoubleCheck.provider(ProvideCoreFactory.create(appModuleParam, appDataManagerProvider));
    // Unscoped; within this component, the factory behind viewModelFactoryProvider is its only
    // consumer.
    this.dispatcherProviderProvider = ProvideHelperFactory.create(appModuleParam);
    // Last assignment because it depends on the session and the dispatchers. It is the only graph
    // provider the subcomponents below read, and DoubleCheck does not call its wrapped factory
    // until the first screen asks for it.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(dataManagerProvider, dispatcherProviderProvider));
  }

  /**
   * Gives the app one activity injector and one fragment injector, each built fresh over the
   * class-to-factory map, then returns the same instance.
   */
  private PelraZoApp injectPelraZoApp(PelraZoApp instance) {
    // For example, dispatching a MainActivity proceeds as follows. MainActivity.class maps to
    // mainSubcomponentFactoryProvider, whose get() yields a new MainSubcomponentFactory. Its
    // create returns a MainSubcomponentImpl, whose inject writes the shared ViewModelFactory into
    // the activity.
    PelraZoApp_MembersInjector.injectActivityInjector(instance, activityInjector());
    PelraZoApp_MembersInjector.injectFragmentInjector(instance, fragmentInjector());
    return instance;
  }

  /**
   * The single public injection method; the dispatching injectors reach the app object only
   * through this call.
   */
  @Override
  public void injectApp(PelraZoApp app) {
    injectPelraZoApp(app);
  }

  /**
   * Private, so instances come only from Builder.build(), which has already checked that the
   * Application is non-null.
   */
  private DaggerAppComponent(AppModule appModuleParam, Application applicationParam) {
    initialize(appModuleParam, applicationParam);
  }

  /**
   * Collects the Application; AppModule needs no input and is created inside build().
   */
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // A null Application fails here with a NullPointerException rather than later, inside the
      // graph.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if application(...) was never called, because the field is
      // then still null.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Each build() yields a separate component with its own memoized providers, so two built
      // components would not share a database, session or ViewModelFactory.
      return new DaggerAppComponent(new AppModule(), application);
    }
  }

  /**
   * Each factory checks that the screen is non-null and wraps it in a new subcomponent, one per
   * create call.
   */
  private final class SplashSubcomponentFactory implements SplashActivityModule.SplashActivitySubcomponent.SubcomponentFactory {
    @Override
    public SplashActivityModule.SplashActivitySubcomponent create(SplashActivity activity) {
      // A null activity fails here, before any subcomponent is constructed.
      Preconditions.checkNotNull(activity);
      return new SplashSubcomponentImpl(activity);}
  }

  private final class TopSubcomponentFactory implements TopActivityModule.TopActivitySubcomponent.SubcomponentFactory {
    @Override
    public TopActivityModule.TopActivitySubcomponent create(TopActivity activity) {
      Preconditions.checkNotNull(activity);
      return new TopSubcomponentImpl(activity);}
  }

  private final class TakeOverSubcomponentFactory implements TakeOverActivityModule.TakeOverActivitySubcomponent.SubcomponentFactory {
    @Override
    public TakeOverActivityModule.TakeOverActivitySubcomponent create(TakeOverActivity activity) {
      Preconditions.checkNotNull(activity);
      return new TakeOverSubcomponentImpl(activity);}
  }

  private final class DownloadSubcomponentFactory implements DownloadActivityModule.DownloadActivitySubcomponent.SubcomponentFactory {
    @Override
    public DownloadActivityModule.DownloadActivitySubcomponent create(DownloadActivity activity) {
      Preconditions.checkNotNull(activity);
      return new DownloadSubcomponentImpl(activity);}
  }

  private final class CharacterSubcomponentFactory implements CharacterActivityModule.CharacterActivitySubcomponent.SubcomponentFactory {
    @Override
    public CharacterActivityModule.CharacterActivitySubcomponent create(CharacterActivity activity) {
      Preconditions.checkNotNull(activity);
      return new CharacterSubcomponentImpl(activity);}
  }

  private final class SettingUserSubcomponentFactory implements SettingUserActivityModule.SettingUserActivitySubcomponent.SubcomponentFactory {
    @Override
    public SettingUserActivityModule.SettingUserActivitySubcomponent create(SettingUserActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SettingUserSubcomponentImpl(activity);}
  }

  private final class MainSubcomponentFactory implements MainActivityModule.MainActivitySubcomponent.SubcomponentFactory {
    @Override
    public MainActivityModule.MainActivitySubcomponent create(MainActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MainSubcomponentImpl(activity);}
  }

  private final class HelpSubcomponentFactory implements HelpActivityModule.HelpActivitySubcomponent.SubcomponentFactory {
    @Override
    public HelpActivityModule.HelpActivitySubcomponent create(HelpActivity activity) {
      Preconditions.checkNotNull(activity);
      return new HelpSubcomponentImpl(activity);}
  }

  private final class WebSubcomponentFactory implements WebActivityModule.WebActivitySubcomponent.SubcomponentFactory {
    @Override
    public WebActivityModule.WebActivitySubcomponent create(WebActivity activity) {
      Preconditions.checkNotNull(activity);
      return new WebSubcomponentImpl(activity);}
  }

  private final class WakeUpSubcomponentFactory implements WakeUpActivityModule.WakeUpActivitySubcomponent.SubcomponentFactory {
    @Override
    public WakeUpActivityModule.WakeUpActivitySubcomponent create(WakeUpActivity activity) {
      Preconditions.checkNotNull(activity);
      return new WakeUpSubcomponentImpl(activity);}
  }

  /**
   * The fragment factories follow the same pattern as the activity ones: check, then construct a
   * new subcomponent.
   */
  private final class ShopSubcomponentFactory implements ShopFragmentModule.ShopFragmentSubcomponent.SubcomponentFactory {
    @Override
    public ShopFragmentModule.ShopFragmentSubcomponent create(ShopFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ShopFragmentSubcomponentImpl(fragment);}
  }

  private final class ShopDetailSubcomponentFactory implements ShopDetailDetailFragmentModule.ShopDetailDetailFragmentSubcomponent.SubcomponentFactory {
    @Override
    public ShopDetailDetailFragmentModule.ShopDetailDetailFragmentSubcomponent create(ShopDetailDetailFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ShopDetailSubcomponentImpl(fragment);}
  }

  /**
   * Creates the ChatFragment subcomponent that settingsSubcomponentFactoryProvider hands out.
   */
  private final class SettingsSubcomponentFactory implements HomeFragmentModule.ChatFragmentSubcomponent.SubcomponentFactory {
    @Override
    public HomeFragmentModule.ChatFragmentSubcomponent create(ChatFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SettingsSubcomponentImpl(fragment);}
  }

  /**
   * Creates the HomeFragment subcomponent that profileSubcomponentFactoryProvider hands out.
   */
  private final class ProfileSubcomponentFactory implements ReviewFragmentModule.HomeFragmentSubcomponent.SubcomponentFactory {
    @Override
    public ReviewFragmentModule.HomeFragmentSubcomponent create(HomeFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ProfileSubcomponentImpl(fragment);}
  }

  private final class AlarmListSubcomponentFactory implements AlarmListFragmentModule.AlarmListFragmentSubcomponent.SubcomponentFactory {
    @Override
    public AlarmListFragmentModule.AlarmListFragmentSubcomponent create(AlarmListFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AlarmListFragmentSubcomponentImpl(fragment);}
  }

  private final class AlarmSubcomponentFactory implements AlarmFragmentModule.AlarmFragmentSubcomponent.SubcomponentFactory {
    @Override
    public AlarmFragmentModule.AlarmFragmentSubcomponent create(AlarmFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AlarmFragmentSubcomponentImpl(fragment);}
  }

  /**
   * Creates the CollectionFragment subcomponent that alarmSettingSubcomponentFactoryProvider hands
   * out.
   */
  private final class AlarmSettingSubcomponentFactory implements NotificationFragmentModule.CollectionFragmentSubcomponent.SubcomponentFactory {
    @Override
    public NotificationFragmentModule.CollectionFragmentSubcomponent create(CollectionFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CollectionSubcomponentImpl(fragment);}
  }

  /**
   * Creates the GuideFragment subcomponent that detailSubcomponentFactoryProvider hands out.
   */
  private final class DetailSubcomponentFactory implements ProfileFragmentModule.GuideFragmentSubcomponent.SubcomponentFactory {
    @Override
    public ProfileFragmentModule.GuideFragmentSubcomponent create(GuideFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new GuideSubcomponentImpl(fragment);}
  }

  /**
   * The subcomponents hold no state: each constructor ignores its screen argument, and inject only
   * sets the view model factory read from the parent component.
   */
  private final class SplashSubcomponentImpl implements SplashActivityModule.SplashActivitySubcomponent {
    private SplashSubcomponentImpl(SplashActivity activity) {}

    @Override
    public void inject(SplashActivity instance) {
      injectSplashActivity(instance);}

    private SplashActivity injectSplashActivity(SplashActivity instance) {
      // viewModelFactoryProvider is memoized, so a recreated SplashActivity receives the same
      // ViewModelFactory object as the first instance and as every other screen.
      SplashActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class TopSubcomponentImpl implements TopActivityModule.TopActivitySubcomponent {
    private TopSubcomponentImpl(TopActivity activity) {}

    @Override
    public void inject(TopActivity instance) {
      injectTopActivity(instance);}

    private TopActivity injectTopActivity(TopActivity instance) {
      TopActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class TakeOverSubcomponentImpl implements TakeOverActivityModule.TakeOverActivitySubcomponent {
    private TakeOverSubcomponentImpl(TakeOverActivity activity) {}

    @Override
    public void inject(TakeOverActivity instance) {
      injectTakeOverActivity(instance);}

    private TakeOverActivity injectTakeOverActivity(TakeOverActivity instance) {
      TakeOverActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class DownloadSubcomponentImpl implements DownloadActivityModule.DownloadActivitySubcomponent {
    private DownloadSubcomponentImpl(DownloadActivity activity) {}

    @Override
    public void inject(DownloadActivity instance) {
      injectDownloadActivity(instance);}

    private DownloadActivity injectDownloadActivity(DownloadActivity instance) {
      DownloadActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class CharacterSubcomponentImpl implements CharacterActivityModule.CharacterActivitySubcomponent {
    private CharacterSubcomponentImpl(CharacterActivity activity) {}

    @Override
    public void inject(CharacterActivity instance) {
      injectCharacterActivity(instance);}

    private CharacterActivity injectCharacterActivity(CharacterActivity instance) {
      CharacterActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class SettingUserSubcomponentImpl implements SettingUserActivityModule.SettingUserActivitySubcomponent {
    private SettingUserSubcomponentImpl(SettingUserActivity activity) {}

    @Override
    public void inject(SettingUserActivity instance) {
      injectSettingUserActivity(instance);}

    private SettingUserActivity injectSettingUserActivity(SettingUserActivity instance) {
      SettingUserActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class MainSubcomponentImpl implements MainActivityModule.MainActivitySubcomponent {
    private MainSubcomponentImpl(MainActivity activity) {}

    @Override
    public void inject(MainActivity instance) {
      injectMainActivity(instance);}

    private MainActivity injectMainActivity(MainActivity instance) {
      // The members injector writes the factory into the activity; this is the only member the
      // component sets on MainActivity.
      MainActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class HelpSubcomponentImpl implements HelpActivityModule.HelpActivitySubcomponent {
    private HelpSubcomponentImpl(HelpActivity activity) {}

    @Override
    public void inject(HelpActivity instance) {
      injectHelpActivity(instance);}

    private HelpActivity injectHelpActivity(HelpActivity instance) {
      HelpActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class WebSubcomponentImpl implements WebActivityModule.WebActivitySubcomponent {
    private WebSubcomponentImpl(WebActivity activity) {}

    @Override
    public void inject(WebActivity instance) {
      injectWebActivity(instance);}

    private WebActivity injectWebActivity(WebActivity instance) {
      WebActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class WakeUpSubcomponentImpl implements WakeUpActivityModule.WakeUpActivitySubcomponent {
    private WakeUpSubcomponentImpl(WakeUpActivity activity) {}

    @Override
    public void inject(WakeUpActivity instance) {
      injectWakeUpActivity(instance);}

    private WakeUpActivity injectWakeUpActivity(WakeUpActivity instance) {
      WakeUpActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * The fragment subcomponents mirror the activity ones: the constructor discards the fragment,
   * and the work happens in inject.
   */
  private final class ShopFragmentSubcomponentImpl implements ShopFragmentModule.ShopFragmentSubcomponent {
    private ShopFragmentSubcomponentImpl(ShopFragment fragment) {}

    @Override
    public void inject(ShopFragment instance) {
      injectShopFragment(instance);}

    private ShopFragment injectShopFragment(ShopFragment instance) {
      ShopFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class ShopDetailSubcomponentImpl implements ShopDetailDetailFragmentModule.ShopDetailDetailFragmentSubcomponent {
    private ShopDetailSubcomponentImpl(ShopDetailDetailFragment fragment) {}

    @Override
    public void inject(ShopDetailDetailFragment instance) {
      injectShopDetailDetailFragment(instance);}

    private ShopDetailDetailFragment injectShopDetailDetailFragment(ShopDetailDetailFragment instance) {
      ShopDetailDetailFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class SettingsSubcomponentImpl implements HomeFragmentModule.ChatFragmentSubcomponent {
    private SettingsSubcomponentImpl(ChatFragment fragment) {}

    @Override
    public void inject(ChatFragment instance) {
      injectSettingsFragment(instance);}

    private ChatFragment injectSettingsFragment(ChatFragment instance) {
      // Unlike the other screens, ChatFragment receives the shared ViewModelFactory through
      // ChatMembersInjector.injectBaseField rather than injectViewModelFactory.
      ChatMembersInjector.injectBaseField(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class ProfileSubcomponentImpl implements ReviewFragmentModule.HomeFragmentSubcomponent {
    private ProfileSubcomponentImpl(HomeFragment fragment) {}

    @Override
    public void inject(HomeFragment instance) {
      injectProfileFragment(instance);}

    private HomeFragment injectProfileFragment(HomeFragment instance) {
      // HomeFragment gets the same memoized ViewModelFactory, reached via
      // profileSubcomponentFactoryProvider.
      HomeFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class AlarmListFragmentSubcomponentImpl implements AlarmListFragmentModule.AlarmListFragmentSubcomponent {
    private AlarmListFragmentSubcomponentImpl(AlarmListFragment fragment) {}

    @Override
    public void inject(AlarmListFragment instance) {
      injectAlarmListFragment(instance);}

    private AlarmListFragment injectAlarmListFragment(AlarmListFragment instance) {
      AlarmListFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class AlarmFragmentSubcomponentImpl implements AlarmFragmentModule.AlarmFragmentSubcomponent {
    private AlarmFragmentSubcomponentImpl(AlarmFragment fragment) {}

    @Override
    public void inject(AlarmFragment instance) {
      injectAlarmFragment(instance);}

    private AlarmFragment injectAlarmFragment(AlarmFragment instance) {
      AlarmFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class CollectionSubcomponentImpl implements NotificationFragmentModule.CollectionFragmentSubcomponent {
    private CollectionSubcomponentImpl(CollectionFragment fragment) {}

    @Override
    public void inject(CollectionFragment instance) {
      injectCollectionFragment(instance);}

    private CollectionFragment injectCollectionFragment(CollectionFragment instance) {
      // CollectionFragment also shares the single ViewModelFactory; the subcomponent keeps no
      // reference to the fragment after inject returns.
      CollectionFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class GuideSubcomponentImpl implements ProfileFragmentModule.GuideFragmentSubcomponent {
    private GuideSubcomponentImpl(GuideFragment fragment) {}

    @Override
    public void inject(GuideFragment instance) {
      injectGuideFragment(instance);}

    private GuideFragment injectGuideFragment(GuideFragment instance) {
      // GuideFragment is the last of the eighteen mapped screens; like the rest, it reads
      // viewModelFactoryProvider at inject time, not when its subcomponent is created.
      GuideFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }
}
