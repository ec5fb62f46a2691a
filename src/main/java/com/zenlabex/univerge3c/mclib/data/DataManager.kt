/*
 * Serves as the single process-wide registry that lazily builds and caches repositories, data
 * models and the user-mode API manager, handing out one shared instance per class. Callers pass a
 * class to provideRepository or provideDataModel. The class's canonical name keys a map of
 * SingletonHolder objects, and a known class gets a holder registered on its first request. That
 * holder builds the instance once, with this object as its provider. The preferences repository
 * lives outside those maps and must be built through createPreferences before anything requests
 * it, while the clear methods drop cached holders so later requests build fresh instances.
 */
package com.zenlabex.univerge3c.mclib.data

import com.zenlabex.univerge3c.mclib.api.ApiManagerLogger
import com.zenlabex.univerge3c.mclib.api.EventService
import com.zenlabex.univerge3c.mclib.api.FileTransferService
import com.zenlabex.univerge3c.mclib.api.UserModeApiManager
import com.zenlabex.univerge3c.mclib.api.models.ApiService
import com.zenlabex.univerge3c.mclib.data.base.BaseDataModel
import com.zenlabex.univerge3c.mclib.data.base.BaseRepository
import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.base.RepositoryProvider
import com.zenlabex.univerge3c.mclib.data.datamodels.ApiDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.BannerDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.CallControlDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.CallHistoryDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.CertificatesDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.ConferenceBridgeDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.ConnectionDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.ContactGroupsDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.ContactInfoDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.ErrorHandlingDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.EventsDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.ExternalContactDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.FederatedSubscriptionDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.FederatedSystemDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.ForwardingDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.GroupChatDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.IMDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.LocationDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.LoginDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.MyUserDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.SearchDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.SoftPhoneDataModel
import com.zenlabex.univerge3c.mclib.data.datamodels.UserMessageDataModel
import com.zenlabex.univerge3c.mclib.data.repository.ApiRepository
import com.zenlabex.univerge3c.mclib.data.repository.CallControlRepository
import com.zenlabex.univerge3c.mclib.data.repository.CallHistoryRepository
import com.zenlabex.univerge3c.mclib.data.repository.CallInfoRepository
import com.zenlabex.univerge3c.mclib.data.repository.CertificatesRepository
import com.zenlabex.univerge3c.mclib.data.repository.ConferenceBridgeRepository
import com.zenlabex.univerge3c.mclib.data.repository.ContactInfoRepository
import com.zenlabex.univerge3c.mclib.data.repository.DeviceContactsRepository
import com.zenlabex.univerge3c.mclib.data.repository.EventsRepository
import com.zenlabex.univerge3c.mclib.data.repository.FederatedSubscriptionRepository
import com.zenlabex.univerge3c.mclib.data.repository.FederatedSystemRepository
import com.zenlabex.univerge3c.mclib.data.repository.ForwardingRepository
import com.zenlabex.univerge3c.mclib.data.repository.GroupChatRepository
import com.zenlabex.univerge3c.mclib.data.repository.GroupListRepository
import com.zenlabex.univerge3c.mclib.data.repository.IMRepository
import com.zenlabex.univerge3c.mclib.data.repository.MonitoringRepository
import com.zenlabex.univerge3c.mclib.data.repository.MyUserAddressesRepository
import com.zenlabex.univerge3c.mclib.data.repository.PreferencesRepository
import com.zenlabex.univerge3c.mclib.data.repository.PresenceRepository
import com.zenlabex.univerge3c.mclib.data.repository.SearchRepository
import com.zenlabex.univerge3c.mclib.data.repository.SessionRepository
import com.zenlabex.univerge3c.mclib.data.repository.SoftPhoneRepository
import com.zenlabex.univerge3c.mclib.dialermode.data.datamodels.DMCallControlDataModel
import com.zenlabex.univerge3c.mclib.dialermode.data.datamodels.DMCallHistoryDataModel
import com.zenlabex.univerge3c.mclib.dialermode.data.datamodels.DMContactsDataModel
import com.zenlabex.univerge3c.mclib.dialermode.data.datamodels.DMFavoritesDataModel
import com.zenlabex.univerge3c.mclib.dialermode.data.repository.DMCallHistoryRepository
import com.zenlabex.univerge3c.mclib.dialermode.data.repository.DMFavoritesRepository
import com.zenlabex.univerge3c.mclib.preferences.ApplicationSettings
import com.zenlabex.univerge3c.mclib.preferences.base.PreferencesInteractor

import java.util.HashMap

import kotlin.Pair

object DataManager : RepositoryProvider, DataModelProvider {
  /**
   * Holder for the preferences repository. It stays null until createPreferences runs, and none of
   * the clear methods reset it, so it survives clear and clearAllRepositories.
   */
  private var preferences: SingletonHolder<BaseRepository, Pair<RepositoryProvider, PreferencesInteractor>>? = null
  /**
   * Built lazily by the three provide*Service methods and shared among them. clear cancels its
   * calls and sets it back to null, so the next service request builds a new manager.
   */
  private var userMode: UserModeApiManager? = null

  /**
   * Keyed by Class.canonicalName, with one holder per repository class. provideRepository reads
   * and fills it while holding the DataManager lock.
   */
  private val repositoryHolder: HashMap<String, SingletonHolder<BaseRepository, RepositoryProvider>> = HashMap()
  /**
   * Keyed by Class.canonicalName, with one holder per data model class. provideDataModel reads and
   * fills it while holding the DataManager lock.
   */
  private val dataModelHolder: HashMap<String, SingletonHolder<BaseDataModel, DataModelProvider>> = HashMap()

  /**
   * Lazily builds a single T from an argument of type A. The creator runs as an extension on A, so
   * inside it this is the argument passed to create rather than DataManager. A is contravariant,
   * so a holder taking a general argument type can stand in where a more specific one is expected.
   */
  private class SingletonHolder<T, in A>(creator: A.() -> T) {
    private var creator: (A.() -> T)? = creator

    // Volatile, so a thread reading it outside the lock in create sees either null or a fully
    // published instance.
    @Volatile
    private var instance: T? = null

    // Double-checked locking: the unlocked read returns a cached instance cheaply, and the second
    // read inside the lock stops two threads that both saw null from each running the creator. For
    // example, if threads A and B race, A builds and stores the object, and B, entering the lock
    // afterwards, finds it set and returns that same object. The argument is used only on the
    // first successful call; later calls ignore it.
    fun create(arg: A): T {
      val checkInstance = instance
      if (checkInstance != null) {
        return checkInstance
      }

      return synchronized(this) {
        val checkInstanceAgain = instance
        if (checkInstanceAgain != null) {
          checkInstanceAgain
        } else {
          val created = creator!!(arg)
          instance = created
          created
        }
      }
    }

    // Returns the instance without building it, so it throws a RuntimeException unless create has
    // already succeeded. The message names the creator lambda's class.
    fun get(): T {
      if (instance == null) {
        throw RuntimeException("The instance for ${creator?.javaClass?.simpleName} needs to be created first")
      }

      return instance!!
    }

    // Resets the instance under the holder lock, so a later create runs the creator again and
    // yields a new object.
    fun destroy() {
      synchronized(this) {
        instance = null
      }
    }
  }

  /**
   * Cancels calls on the current API manager before discarding it, then drops every repository and
   * data model holder. References callers already hold are not touched, but the next provide call
   * builds new instances. The preferences holder is left in place.
   */
  override fun clear() {
    userMode?.cancelAllCalls()
    repositoryHolder.clear()
    dataModelHolder.clear()
    userMode = null
  }

  /**
   * Drops all data model holders while leaving repositories, preferences and the API manager
   * alone, so each data model is rebuilt on its next request.
   */
  fun clearAllDataModels() {
    dataModelHolder.clear()
  }

  /**
   * Drops all repository holders except preferences, which lives in its own field, so each
   * repository is rebuilt on its next request.
   */
  fun clearAllRepositories() {
    repositoryHolder.clear()
  }

  fun <T: BaseDataModel> clearDataModel(dataModelClass: Class<T>) {
    // canonicalName!! throws for a class that has no canonical name, such as a local or anonymous
    // class. Removing a class that was never registered does nothing.
    dataModelHolder.remove(dataModelClass.canonicalName!!)
  }

  /**
   * Keeps only the holders of the listed classes and drops all others; listed classes that were
   * never requested are skipped. For example, with LoginDataModel, IMDataModel and SearchDataModel
   * cached, passing LoginDataModel leaves just its holder, and passing nothing empties the map.
   */
  fun <T: BaseDataModel> clearDataModelsWithout(vararg repoClass: Class<T>) {
    val map = HashMap<String, SingletonHolder<BaseDataModel, DataModelProvider>>()
    for (repo in repoClass) {
      if (dataModelHolder[repo.canonicalName!!] != null) {
        map[repo.canonicalName!!] = dataModelHolder[repo.canonicalName!!]!!
      }
    }
    dataModelHolder.clear()
    dataModelHolder.putAll(map)
  }

  /**
   * Applies the same keep-only-listed filtering as clearDataModelsWithout, but to repositories.
   * The preferences repository is outside this map and is therefore always kept.
   */
  fun <T: BaseRepository> clearRepositoriesWithout(vararg repoClass: Class<T>) {
    val map = HashMap<String, SingletonHolder<BaseRepository, RepositoryProvider>>()
    for (repo in repoClass) {
      if (repositoryHolder[repo.canonicalName!!] != null) {
        map[repo.canonicalName!!] = repositoryHolder[repo.canonicalName!!]!!
      }
    }
    repositoryHolder.clear()
    repositoryHolder.putAll(map)
  }

  /**
   * Removes one repository holder by canonical name, so the next request for that class builds a
   * new instance. A class that was never registered leaves the map unchanged.
   */
  fun <T: BaseRepository> clearRepository(repoClass: Class<T>) {
    repositoryHolder.remove(repoClass.canonicalName!!)
  }

  fun createPreferences(preferencesInteractor: PreferencesInteractor) {
    // Each call replaces any earlier holder, so calling again yields a new PreferencesRepository.
    // Inside the creator, this is the Pair receiver, so the repository gets both DataManager and
    // the given interactor.
    preferences = SingletonHolder<BaseRepository, Pair<RepositoryProvider, PreferencesInteractor>> { PreferencesRepository(this) }
    // Built immediately rather than on first request, because provideRepository fetches it with
    // get, which never builds.
    preferences!!.create(Pair(this, preferencesInteractor))
  }

  override fun provideApiService(): ApiService {
    // Creates the manager under the DataManager lock, so concurrent first calls build only one.
    // The service is then read from that shared manager.
    synchronized(this) { if (userMode == null) userMode = UserModeApiManager(ApiManagerLogger, this) }
    return userMode!!.userModeService
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T : BaseDataModel> provideDataModel(dataModelClass: Class<T>): T {
    // The dialer-mode setting is read on every call. When it is on, a request for
    // CallControlDataModel is answered with the DMCallControlDataModel singleton, cached under
    // that class's own name. A CallControlDataModel cached earlier stays in the map but is not
    // returned while the setting is on.
    if(dataModelClass == CallControlDataModel::class.java &&
        ApplicationSettings.getPreferencesManager().isDialerModeEnabled) {
      return provideDataModel(DMCallControlDataModel::class.java) as T
    }

    // Registering and reading the holder happen under one lock, so two threads requesting the same
    // class get the same holder. An unregistered class leaves no entry, and the !! then throws
    // NullPointerException.
    val holder = synchronized(this) {
      if (dataModelHolder[dataModelClass.canonicalName!!] == null) {
        createDataModel(dataModelClass)
      }
      dataModelHolder[dataModelClass.canonicalName!!]!!
    }

    // Building runs outside the DataManager lock and inside only this holder's lock. If a
    // constructor requests other models or repositories, they are built through their own holders.
    return holder.create(this) as T
  }

  override fun provideEventService(): EventService {
    // Shares the lazily built API manager with provideApiService and provideFileTransferService.
    synchronized(this) { if(userMode == null) userMode = UserModeApiManager(ApiManagerLogger, this) }
    return userMode!!.eventService()
  }

  override fun provideFileTransferService(): FileTransferService {
    // Shares the lazily built API manager with provideApiService and provideEventService.
    synchronized(this) { if(userMode == null) userMode = UserModeApiManager(ApiManagerLogger, this) }
    return userMode!!.fileTransferService()
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T : BaseRepository> provideRepository(repositoryClass: Class<T>): T {
    // The preferences repository comes from its own holder via get, so createPreferences must run
    // first. Before it runs, preferences is null and the !! throws NullPointerException.
    if (repositoryClass == PreferencesRepository::class.java) {
      return preferences!!.get() as T
    } else {
      // Same locked register-then-read step as provideDataModel. An unregistered class makes the
      // !! throw NullPointerException.
      val holder = synchronized(this) {
        if (repositoryHolder[repositoryClass.canonicalName!!] == null) {
          createRepository(repositoryClass)
        }
        repositoryHolder[repositoryClass.canonicalName!!]!!
      }

      return holder.create(this) as T
    }
  }

  // Registers a lazy holder for a known repository class; unknown classes are ignored
  private fun <T> createRepository(repositoryClass: Class<T>) {
    // Each branch stores a holder whose creator receives the argument given to create.
    // provideRepository passes DataManager, so this inside each lambda is that provider. No
    // instance is built here, and PreferencesRepository has no branch because provideRepository
    // routes it to its own holder.
    when (repositoryClass) {
      ApiRepository::class.java -> repositoryHolder[repositoryClass.canonicalName] =
          SingletonHolder<BaseRepository, RepositoryProvider> { ApiRepository(this) }
      CallInfoRepository::class.java -> repositoryHolder[repositoryClass.canonicalName] =
          SingletonHolder<BaseRepository, RepositoryProvider> { CallInfoRepository(this) }
      CertificatesRepository::class.java -> repositoryHolder[repositoryClass.canonicalName] =
          SingletonHolder<BaseRepository, RepositoryProvider> { CertificatesRepository(this) }
      ConferenceBridgeRepository::class.java -> repositoryHolder[repositoryClass.canonicalName] =
          SingletonHolder<BaseRepository, RepositoryProvider> { ConferenceBridgeRepository(this) }
      ContactInfoRepository::class.java -> repositoryHolder[repositoryClass.canonicalName] =
          SingletonHolder<BaseRepository, RepositoryProvider> { ContactInfoRepository(this) }
      DeviceContactsRepository::class.java -> repositoryHolder[repositoryClass.canonicalName] =
          SingletonHolder<BaseRepository, RepositoryProvider> { DeviceContactsRepository(this) }
      EventsRepository::class.java -> repositoryHolder[repositoryClass.canonicalName] =
          SingletonHolder<BaseRepository, RepositoryProvider> { EventsRepository(this) }
      GroupListRepository::class.java -> repositoryHolder[repositoryClass.canonicalName] =
          SingletonHolder<BaseRepository, RepositoryProvider> { GroupListRepository(this) }
      MonitoringRepository::class.java -> repositoryHolder[repositoryClass.canonicalName] =
          SingletonHolder<BaseRepository, RepositoryProvider> { MonitoringRepository(this) }
      SessionRepository::class.java -> repositoryHolder[repositoryClass.canonicalName] =
          SingletonHolder<BaseRepository, RepositoryProvider> { SessionRepository(this) }
      CallHistoryRepository::class.java -> repositoryHolder[repositoryClass.canonicalName] =
          SingletonHolder<BaseRepository, RepositoryProvider> { CallHistoryRepository(this) }
      ForwardingRepository::class.java -> repositoryHolder[repositoryClass.canonicalName] =
          SingletonHolder<BaseRepository, RepositoryProvider> { ForwardingRepository(this) }
      SearchRepository::class.java -> repositoryHolder[repositoryClass.canonicalName] =
          SingletonHolder<BaseRepository, RepositoryProvider> { SearchRepository(this) }
      FederatedSystemRepository::class.java -> repositoryHolder[repositoryClass.canonicalName] =
          SingletonHolder<BaseRepository, RepositoryProvider> { FederatedSystemRepository(this) }
      IMRepository::class.java -> repositoryHolder[repositoryClass.canonicalName] =
          SingletonHolder<BaseRepository, RepositoryProvider> { IMRepository(this) }
      GroupChatRepository::class.java -> repositoryHolder[repositoryClass.canonicalName] =
          SingletonHolder<BaseRepository, RepositoryProvider> { GroupChatRepository(this) }
      CallControlRepository::class.java -> repositoryHolder[repositoryClass.canonicalName] =
          SingletonHolder<BaseRepository, RepositoryProvider> { CallControlRepository(this) }
      SoftPhoneRepository::class.java -> repositoryHolder[repositoryClass.canonicalName] =
          SingletonHolder<BaseRepository, RepositoryProvider> { SoftPhoneRepository(this) }
      MyUserAddressesRepository::class.java -> repositoryHolder[repositoryClass.canonicalName] =
          SingletonHolder<BaseRepository, RepositoryProvider> { MyUserAddressesRepository(this) }
      PresenceRepository::class.java -> repositoryHolder[repositoryClass.canonicalName] =
          SingletonHolder<BaseRepository, RepositoryProvider> { PresenceRepository(this) }
      FederatedSubscriptionRepository::class.java -> repositoryHolder[repositoryClass.canonicalName] =
          SingletonHolder<BaseRepository, RepositoryProvider> { FederatedSubscriptionRepository(this) }
      DMCallHistoryRepository::class.java -> repositoryHolder[repositoryClass.canonicalName] =
          SingletonHolder<BaseRepository, RepositoryProvider> { DMCallHistoryRepository(this) }
      DMFavoritesRepository::class.java -> repositoryHolder[repositoryClass.canonicalName] =
          SingletonHolder<BaseRepository, RepositoryProvider> { DMFavoritesRepository(this) }

    }
  }

  // Registers a lazy holder for a known data model class; unknown classes are ignored
  private fun <T> createDataModel(dataModelClass: Class<T>) {
    // Uses the same registration scheme as createRepository. DMCallControlDataModel has its own
    // branch so the dialer-mode redirect in provideDataModel can build it.
    when (dataModelClass) {
      ApiDataModel::class.java -> dataModelHolder[dataModelClass.canonicalName] =
          SingletonHolder<BaseDataModel, DataModelProvider> { ApiDataModel(this) }
      BannerDataModel::class.java -> dataModelHolder[dataModelClass.canonicalName] =
          SingletonHolder<BaseDataModel, DataModelProvider> { BannerDataModel(this) }
      CertificatesDataModel::class.java -> dataModelHolder[dataModelClass.canonicalName] =
          SingletonHolder<BaseDataModel, DataModelProvider> { CertificatesDataModel(this) }
      ConferenceBridgeDataModel::class.java -> dataModelHolder[dataModelClass.canonicalName] =
          SingletonHolder<BaseDataModel, DataModelProvider> { ConferenceBridgeDataModel(this) }
      ContactGroupsDataModel::class.java -> dataModelHolder[dataModelClass.canonicalName] =
          SingletonHolder<BaseDataModel, DataModelProvider> { ContactGroupsDataModel(this) }
      ContactInfoDataModel::class.java -> dataModelHolder[dataModelClass.canonicalName] =
          SingletonHolder<BaseDataModel, DataModelProvider> { ContactInfoDataModel(this) }
      ErrorHandlingDataModel::class.java -> dataModelHolder[dataModelClass.canonicalName] =
          SingletonHolder<BaseDataModel, DataModelProvider> { ErrorHandlingDataModel(this) }
      EventsDataModel::class.java -> dataModelHolder[dataModelClass.canonicalName] =
          SingletonHolder<BaseDataModel, DataModelProvider> { EventsDataModel(this) }
      LoginDataModel::class.java -> dataModelHolder[dataModelClass.canonicalName] =
          SingletonHolder<BaseDataModel, DataModelProvider> { LoginDataModel(this) }
      MyUserDataModel::class.java -> dataModelHolder[dataModelClass.canonicalName] =
          SingletonHolder<BaseDataModel, DataModelProvider> { MyUserDataModel(this) }
      CallHistoryDataModel::class.java -> dataModelHolder[dataModelClass.canonicalName] =
          SingletonHolder<BaseDataModel, DataModelProvider> { CallHistoryDataModel(this) }
      LocationDataModel::class.java -> dataModelHolder[dataModelClass.canonicalName] =
          SingletonHolder<BaseDataModel, DataModelProvider> { LocationDataModel(this) }
      UserMessageDataModel::class.java -> dataModelHolder[dataModelClass.canonicalName] =
          SingletonHolder<BaseDataModel, DataModelProvider> { UserMessageDataModel(this) }
      ForwardingDataModel::class.java -> dataModelHolder[dataModelClass.canonicalName] =
          SingletonHolder<BaseDataModel, DataModelProvider> { ForwardingDataModel(this) }
      SearchDataModel::class.java -> dataModelHolder[dataModelClass.canonicalName] =
          SingletonHolder<BaseDataModel, DataModelProvider> { SearchDataModel(this) }
      FederatedSystemDataModel::class.java -> dataModelHolder[dataModelClass.canonicalName] =
          SingletonHolder<BaseDataModel, DataModelProvider> { FederatedSystemDataModel(this) }
      IMDataModel::class.java -> dataModelHolder[dataModelClass.canonicalName] =
          SingletonHolder<BaseDataModel, DataModelProvider> { IMDataModel(this) }
      GroupChatDataModel::class.java -> dataModelHolder[dataModelClass.canonicalName] =
          SingletonHolder<BaseDataModel, DataModelProvider> { GroupChatDataModel(this) }
      CallControlDataModel::class.java -> dataModelHolder[dataModelClass.canonicalName] =
          SingletonHolder<BaseDataModel, DataModelProvider> { CallControlDataModel(this) }
      ExternalContactDataModel::class.java -> dataModelHolder[dataModelClass.canonicalName] =
          SingletonHolder<BaseDataModel, DataModelProvider> { ExternalContactDataModel(this) }
      SoftPhoneDataModel::class.java -> dataModelHolder[dataModelClass.canonicalName] =
          SingletonHolder<BaseDataModel, DataModelProvider> { SoftPhoneDataModel(this) }
      ConnectionDataModel::class.java -> dataModelHolder[dataModelClass.canonicalName] =
          SingletonHolder<BaseDataModel, DataModelProvider> { ConnectionDataModel(this) }
      FederatedSubscriptionDataModel::class.java -> dataModelHolder[dataModelClass.canonicalName] =
          SingletonHolder<BaseDataModel, DataModelProvider> { FederatedSubscriptionDataModel(this) }
      DMContactsDataModel::class.java -> dataModelHolder[dataModelClass.canonicalName] =
          SingletonHolder<BaseDataModel, DataModelProvider> { DMContactsDataModel(this) }
      DMCallHistoryDataModel::class.java -> dataModelHolder[dataModelClass.canonicalName] =
          SingletonHolder<BaseDataModel, DataModelProvider> { DMCallHistoryDataModel(this) }
      DMFavoritesDataModel::class.java -> dataModelHolder[dataModelClass.canonicalName] =
          SingletonHolder<BaseDataModel, DataModelProvider> { DMFavoritesDataModel(this) }
      DMCallControlDataModel::class.java -> dataModelHolder[dataModelClass.canonicalName] =
          SingletonHolder<BaseDataModel, DataModelProvider> { DMCallControlDataModel(this) }
    }
  }
}
