/*
 * Holds four dependency-injection module bodies as one arity-1 function, with the body chosen by
 * index. Each body takes a RequestConfig, appends BeanDefinition entries to its listeners and
 * returns Unit. Every entry pairs a Kotlin class with a shared INSTANCE factory object, an
 * optional string qualifier and the Single kind, and copies the module's strictMode and lenient
 * flags into its options. For example, AppModules2.profileModule uses PROFILE, index 3, which
 * registers AdsFacade, FileSharer and AsyncImageView.DrawableFactory.
 */
package unnamed;

import com.google.gson.Gson;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import android.content.SharedPreferences;

import com.opera.android.custom_views.AsyncImageView;
import com.opera.android.downloads.DownloadManager;

public final class ModuleDefinitions extends Lambda
      implements Function1 {

   /**
    * Index 0 binds DownloadManager, its wrapper, Gson, two HTTP bindings, a qualified Retrofit and
    * CountryApi: seven definitions.
    */
   public static final ModuleDefinitions DOWNLOAD = new ModuleDefinitions(0);

   /**
    * Index 1 binds FreeMusicRepository and DownloadRepository: two definitions.
    */
   public static final ModuleDefinitions SYNC = new ModuleDefinitions(1);

   /**
    * Index 2 binds LocalDatabase, SharedPreferences, PreferenceStore and MqHolder: four
    * definitions, so 16 across all four bodies.
    */
   public static final ModuleDefinitions STORAGE = new ModuleDefinitions(2);

   /**
    * Index 3 binds AdsFacade, FileSharer and AsyncImageView.DrawableFactory: three definitions.
    */
   public static final ModuleDefinitions PROFILE = new ModuleDefinitions(3);

   /**
    * Chooses the switch case in invoke; the four constants above use 0 to 3 in order, and the
    * constructor does not range-check other values.
    */
   public final int index;

   public ModuleDefinitions(int index) {
      // Lambda takes the arity, here 1, matching the single receiver argument of invoke.
      super(1);
      this.index = index;
   }

   @Override
   public final Object invoke(Object receiver) {
      // All sixteen definitions below use this same kind.
      BindingScope single = BindingScope.Single;
      switch (index) {
         case 0:
            // The receiver is the module under construction; the cast and the null check reject
            // anything else before any definition is added.
            RequestConfig module = (RequestConfig) receiver;
            Intrinsics.checkNotNullParameter(module, "$receiver");
            DownloadManagerFactory downloadManagerFactory = DownloadManagerFactory.INSTANCE;
            // The first argument is the qualifier; null here means this definition is keyed by the
            // DownloadManager class alone.
            BeanDefinition instanceFactory4 = new BeanDefinition(
                  null, null, Reflection.getOrCreateKotlinClass(DownloadManager.class));
            // Like every definition here, this one receives a shared INSTANCE object rather than a
            // newly allocated factory.
            instanceFactory4.definition = downloadManagerFactory;
            instanceFactory4.kind = single;
            DefinitionOptions properties = instanceFactory4.options;
            // Copying strictMode and lenient makes each binding carry the settings of the
            // RequestConfig it belongs to; the same two copies follow every definition below.
            properties.strictMode = module.strictMode;
            properties.lenient = module.lenient;
            // A definition joins the module only by being appended to listeners, and the bodies
            // append in the order written.
            module.listeners.add(
                  instanceFactory4);
            DownloadManagerWrapperFactory downloadManagerWrapperFactory = DownloadManagerWrapperFactory.INSTANCE;
            BeanDefinition instanceFactory41 = new BeanDefinition(
                  null, null, Reflection.getOrCreateKotlinClass(DownloadManagerWrapper.class));
            instanceFactory41.definition = downloadManagerWrapperFactory;
            instanceFactory41.kind = single;
            DefinitionOptions properties1 = instanceFactory41.options;
            properties1.strictMode = module.strictMode;
            properties1.lenient = module.lenient;
            module.listeners.add(
                  instanceFactory41);
            GsonFactory gsonFactory = GsonFactory.INSTANCE;
            // Gson is bound without a qualifier, so it is keyed by its class in the same way as
            // the download types above it.
            BeanDefinition instanceFactory42 = new BeanDefinition(
                  null, null, Reflection.getOrCreateKotlinClass(Gson.class));
            instanceFactory42.definition = gsonFactory;
            instanceFactory42.kind = single;
            DefinitionOptions properties2 = instanceFactory42.options;
            properties2.strictMode = module.strictMode;
            properties2.lenient = module.lenient;
            module.listeners.add(
                  instanceFactory42);
            // The qualifier separates this OkHttpClient binding from other OkHttpClient bindings.
            // Lookups must pass the same string, as ProfileHttpModule does with its own qualifier.
            StringValue qualifier = new StringValue(
                  "not_authorized_okhttp");
            HttpCacheModule httpCacheModule = HttpCacheModule.INSTANCE;
            BeanDefinition instanceFactory43 = new BeanDefinition(
                  qualifier, null, Reflection.getOrCreateKotlinClass(OkHttpClient.class));
            instanceFactory43.definition = httpCacheModule;
            instanceFactory43.kind = single;
            DefinitionOptions properties3 = instanceFactory43.options;
            properties3.strictMode = module.strictMode;
            properties3.lenient = module.lenient;
            module.listeners.add(
                  instanceFactory43);
            // Unqualified, so a request for Call.Factory without a qualifier resolves here.
            AuthorizedHttpFactory authorizedHttpFactory = AuthorizedHttpFactory.INSTANCE;
            // Bound as okhttp3.Call.Factory rather than OkHttpClient, so it occupies a different
            // type key from the qualified client just registered.
            BeanDefinition instanceFactory44 = new BeanDefinition(
                  null, null, Reflection.getOrCreateKotlinClass(okhttp3.Call.Factory.class));
            instanceFactory44.definition = authorizedHttpFactory;
            instanceFactory44.kind = single;
            DefinitionOptions properties4 = instanceFactory44.options;
            properties4.strictMode = module.strictMode;
            properties4.lenient = module.lenient;
            module.listeners.add(
                  instanceFactory44);
            StringValue retrofitQualifier = new StringValue(
                  "not_authorized_retrofit");
            RestClientFactory restClientFactory = RestClientFactory.INSTANCE;
            // This Retrofit carries the not_authorized_retrofit qualifier, so a lookup must pass
            // that same string to reach it.
            BeanDefinition instanceFactory45 = new BeanDefinition(
                  retrofitQualifier, null, Reflection.getOrCreateKotlinClass(
                  Retrofit.class));
            instanceFactory45.definition = restClientFactory;
            instanceFactory45.kind = single;
            DefinitionOptions properties5 = instanceFactory45.options;
            properties5.strictMode = module.strictMode;
            properties5.lenient = module.lenient;
            module.listeners.add(
                  instanceFactory45);
            CountryApiFactory countryApiFactory = CountryApiFactory.INSTANCE;
            // CountryApi is the last of the seven index-0 definitions, with no qualifier.
            BeanDefinition instanceFactory46 = new BeanDefinition(
                  null, null, Reflection.getOrCreateKotlinClass(CountryApi.class));
            instanceFactory46.definition = countryApiFactory;
            instanceFactory46.kind = single;
            DefinitionOptions properties6 = instanceFactory46.options;
            properties6.strictMode = module.strictMode;
            properties6.lenient = module.lenient;
            module.listeners.add(
                  instanceFactory46);
            // Each body ends by returning Unit.INSTANCE, the Kotlin unit value that Function1
            // callers receive.
            return Unit.INSTANCE;
         case 1:
            RequestConfig module2 = (RequestConfig) receiver;
            // The same receiver checks as in index 0 apply before this body's two definitions.
            Intrinsics.checkNotNullParameter(module2, "$receiver");
            FreeMusicRepositoryFactory freeMusicRepositoryFactory = FreeMusicRepositoryFactory.INSTANCE;
            // FreeMusicRepository comes from its INSTANCE factory with no qualifier, keyed by
            // class alone.
            BeanDefinition instanceFactory47 = new BeanDefinition(
                  null, null, Reflection.getOrCreateKotlinClass(FreeMusicRepository.class));
            instanceFactory47.definition = freeMusicRepositoryFactory;
            instanceFactory47.kind = single;
            DefinitionOptions properties7 = instanceFactory47.options;
            properties7.strictMode = module2.strictMode;
            properties7.lenient = module2.lenient;
            module2.listeners.add(
                  instanceFactory47);
            DownloadRepositoryFactory downloadRepositoryFactory = DownloadRepositoryFactory.INSTANCE;
            BeanDefinition instanceFactory48 = new BeanDefinition(
                  null, null, Reflection.getOrCreateKotlinClass(DownloadRepository.class));
            instanceFactory48.definition = downloadRepositoryFactory;
            instanceFactory48.kind = single;
            DefinitionOptions properties8 = instanceFactory48.options;
            properties8.strictMode = module2.strictMode;
            properties8.lenient = module2.lenient;
            module2.listeners.add(
                  instanceFactory48);
            return Unit.INSTANCE;
         case 2:
            RequestConfig module3 = (RequestConfig) receiver;
            // The same receiver checks as in index 0 apply before this body's four definitions.
            Intrinsics.checkNotNullParameter(module3, "$receiver");
            FreeMusicDatabaseFactory freeMusicDatabaseFactory = FreeMusicDatabaseFactory.INSTANCE;
            // LocalDatabase is bound to the FreeMusicDatabaseFactory object, so the key class and
            // the factory name differ here.
            BeanDefinition instanceFactory49 = new BeanDefinition(
                  null, null, Reflection.getOrCreateKotlinClass(LocalDatabase.class));
            instanceFactory49.definition = freeMusicDatabaseFactory;
            instanceFactory49.kind = single;
            DefinitionOptions properties9 = instanceFactory49.options;
            properties9.strictMode = module3.strictMode;
            properties9.lenient = module3.lenient;
            module3.listeners.add(
                  instanceFactory49);
            SharedPreferencesFactory sharedPreferencesFactory = SharedPreferencesFactory.INSTANCE;
            // SharedPreferences is bound once, unqualified, so this module offers a single
            // SharedPreferences by type.
            BeanDefinition instanceFactory410 = new BeanDefinition(
                  null, null, Reflection.getOrCreateKotlinClass(SharedPreferences.class));
            instanceFactory410.definition = sharedPreferencesFactory;
            instanceFactory410.kind = single;
            DefinitionOptions properties10 = instanceFactory410.options;
            properties10.strictMode = module3.strictMode;
            properties10.lenient = module3.lenient;
            module3.listeners.add(
                  instanceFactory410);
            PreferenceStoreFactory preferenceStoreFactory = PreferenceStoreFactory.INSTANCE;
            BeanDefinition instanceFactory411 = new BeanDefinition(
                  null, null, Reflection.getOrCreateKotlinClass(PreferenceStore.class));
            instanceFactory411.definition = preferenceStoreFactory;
            instanceFactory411.kind = single;
            DefinitionOptions properties11 = instanceFactory411.options;
            properties11.strictMode = module3.strictMode;
            properties11.lenient = module3.lenient;
            module3.listeners.add(
                  instanceFactory411);
            // MqHolder is produced by NewMqLambda as a single instance, like the rest.
            NewMqLambda newMqLambda = NewMqLambda.INSTANCE;
            BeanDefinition instanceFactory412 = new BeanDefinition(
                  null, null, Reflection.getOrCreateKotlinClass(MqHolder.class));
            instanceFactory412.definition = newMqLambda;
            instanceFactory412.kind = single;
            DefinitionOptions properties12 = instanceFactory412.options;
            properties12.strictMode = module3.strictMode;
            properties12.lenient = module3.lenient;
            module3.listeners.add(
                  instanceFactory412);
            return Unit.INSTANCE;
         case 3:
            RequestConfig module4 = (RequestConfig) receiver;
            // The same receiver checks apply before this body's three definitions.
            Intrinsics.checkNotNullParameter(module4, "$receiver");
            EmptyCallback emptyCallback = EmptyCallback.INSTANCE;
            // AdsFacade is produced by the EmptyCallback object, and FileSharer by
            // EmptyReceiverAction just below.
            BeanDefinition instanceFactory413 = new BeanDefinition(
                  null, null, Reflection.getOrCreateKotlinClass(AdsFacade.class));
            instanceFactory413.definition = emptyCallback;
            instanceFactory413.kind = single;
            DefinitionOptions properties13 = instanceFactory413.options;
            properties13.strictMode = module4.strictMode;
            properties13.lenient = module4.lenient;
            module4.listeners.add(
                  instanceFactory413);
            EmptyReceiverAction emptyReceiverAction = EmptyReceiverAction.INSTANCE;
            BeanDefinition instanceFactory414 = new BeanDefinition(
                  null, null, Reflection.getOrCreateKotlinClass(FileSharer.class));
            instanceFactory414.definition = emptyReceiverAction;
            instanceFactory414.kind = single;
            DefinitionOptions properties14 = instanceFactory414.options;
            properties14.strictMode = module4.strictMode;
            properties14.lenient = module4.lenient;
            module4.listeners.add(
                  instanceFactory414);
            ResultLambda resultLambda = ResultLambda.INSTANCE;
            // The bound class is the nested AsyncImageView.DrawableFactory type, with ResultLambda
            // as its factory.
            BeanDefinition instanceFactory415 = new BeanDefinition(
                  null, null, Reflection.getOrCreateKotlinClass(AsyncImageView.DrawableFactory.class));
            instanceFactory415.definition = resultLambda;
            instanceFactory415.kind = single;
            DefinitionOptions properties15 = instanceFactory415.options;
            properties15.strictMode = module4.strictMode;
            properties15.lenient = module4.lenient;
            module4.listeners.add(
                  instanceFactory415);
            return Unit.INSTANCE;
      }
      throw (RuntimeException) null;
   }
}
