/*
 * Keeps a repeating server event feed running and routes each received event to the data models
 * that own the affected state. A network-state observer, registered at construction, starts the
 * feed when the device comes online and stops it when it goes offline, and these transitions also
 * drive the shared connection status. Each fetch result arrives in the callback attached to
 * eventsRequest: a success re-arms the request and hands the batch to a single-thread scheduler,
 * while an error picks a retry delay or a logout based on the failure kind and HTTP code.
 * handleEvents then checks every sub-event field of each event and forwards the non-null ones to
 * other data models.
 */
package com.zenlabex.univerge3c.mclib.data.datamodels

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.Observer
import com.zenlabex.univerge3c.mclib.api.base.ApiBuilder
import com.zenlabex.univerge3c.mclib.api.base.NetworkBoundResource
import com.zenlabex.univerge3c.mclib.api.base.Resource
import com.zenlabex.univerge3c.mclib.api.converter.utils.McException
import com.zenlabex.univerge3c.mclib.api.models.data.ConfigObjectOperation
import com.zenlabex.univerge3c.mclib.api.models.data.SessionResult
import com.zenlabex.univerge3c.mclib.api.models.events.Event
import com.zenlabex.univerge3c.mclib.api.models.response.StartSessionResponse
import com.zenlabex.univerge3c.mclib.app.ApplicationProvider
import com.zenlabex.univerge3c.mclib.data.base.BaseDataModel
import com.zenlabex.univerge3c.mclib.data.base.DataModelProvider
import com.zenlabex.univerge3c.mclib.data.repository.EventsRepository
import com.zenlabex.univerge3c.mclib.data.repository.SessionRepository
import com.zenlabex.univerge3c.mclib.data.repository.SoftPhoneRepository
import com.zenlabex.univerge3c.mclib.models.MCStatus
import com.zenlabex.univerge3c.mclib.networking.NetworkConnection
import com.zenlabex.univerge3c.mclib.services.NotificationService
import com.zenlabex.univerge3c.mclib.utils.logs.LogManager
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

class EventsDataModel(dataModelProvider: DataModelProvider) : BaseDataModel(dataModelProvider), ApiBuilder.LogListener {

	/**
	 * Resolved through the provider on every access rather than cached; the same holds for the
	 * three repository getters below.
	 */
	private val connection: ConnectionDataModel
		get() = getDataModel(ConnectionDataModel::class.java)

	// Deliberately throws a NullPointerException
	private fun crash() {
		null!!
	}

	private val notificationRepository: EventsRepository
		get() = getRepository(EventsRepository::class.java)

	private val sessionRepository: SessionRepository
		get() = getRepository(SessionRepository::class.java)

	private val smpRepository: SoftPhoneRepository
		get() = getRepository(SoftPhoneRepository::class.java)

	/**
	 * The request passes this model as the log listener, because the class implements
	 * ApiBuilder.LogListener.
	 */
	private val eventsRequest = object : NetworkBoundResource<List<Event>>() {
		override fun getApiFlowable() = notificationRepository.getEvents(this@EventsDataModel)
	}
	/**
	 * Starts true and is written by the network observer; the ERROR branch reads it to decide
	 * whether a network failure is worth an immediate retry.
	 */
	private var hasConnection: AtomicBoolean = AtomicBoolean(true)
	/**
	 * Runs the 1000 ms retry after a network failure on the main thread.
	 */
	private val handler = Handler(Looper.getMainLooper())
	/**
	 * A single-thread executor, so at most one batch is being handled at any moment.
	 */
	private val eventsScheduler = Schedulers.from(Executors.newSingleThreadExecutor())

	init {
		val observer = if (NotificationService.pushNotificationsEnabled()) {
			Observer { online: Boolean? ->
				hasConnection.set(online!!)
				if (online) {
					// Going online restarts the feed and refreshes the soft-phone account state;
					// going offline marks the connection RECONNECTING and cancels the pending
					// request.
					startListeningForEvents()
					(getDataModel(SoftPhoneDataModel::class.java) as SoftPhoneDataModel)
							.refreshAccountState()
				} else {
					(getDataModel(ConnectionDataModel::class.java) as ConnectionDataModel)
							.setStatus(MCStatus.RECONNECTING)
					stopListeningForEvents()
				}
			}
		} else {
			Observer { online: Boolean? ->
				hasConnection.set(online!!)
				if (online) {
					startListeningForEvents()
					(getDataModel(SoftPhoneDataModel::class.java) as SoftPhoneDataModel)
							.refreshAccountState()
				} else {
					(getDataModel(ConnectionDataModel::class.java) as ConnectionDataModel)
							.setStatus(MCStatus.RECONNECTING)
					stopListeningForEvents()
				}
			}
		}
		// Registered with observeForever, so it does not depend on any lifecycle owner.
		NetworkConnection.observeForever(observer)

		eventsRequest.attach {
			Log.d("Events", it.status.name)
			when (it.status) {
				Resource.Status.SUCCESS -> {
					connection.setStatus(MCStatus.CONNECTED)
					// A success with null data skips processing but still re-arms the request.
					it.data?.let { events -> processEvents(events) }
					// Starting the next fetch straight after each success chains the requests into
					// a continuous loop.
					eventsRequest.observe()
				}
				Resource.Status.ERROR -> {
					connection.setStatus(MCStatus.RECONNECTING)
					it.error?.let { error ->
						if (error.kind != McException.Kind.NETWORK) {
							// Server error: retry later; unauthorized: log out
							if (error.response?.code() == 500) {
								eventsRequest.cancel()
								eventsRequest.observe(false, 10000, null)
							} else if (error.response?.code() == 401) {
								eventsRequest.cancel()
								(getDataModel(LoginDataModel::class.java) as LoginDataModel).logout(false, false, false)
							} else {
								eventsRequest.observe(false, 5000, null)
							}
						} else {
							// When offline, nothing is scheduled here; the network observer calls
							// startListeningForEvents once connectivity returns, so the loop
							// resumes from there.
							if (hasConnection.get()) {
								eventsRequest.cancel()
								handler.postDelayed({
									eventsRequest.observe()
								}, 1000)
							}
						}
					}
				}
				Resource.Status.LOADING -> {
					// RECONNECTING stays in place while loading, so only an actual SUCCESS clears
					// it. For example, after an ERROR has set RECONNECTING, the next LOADING
					// leaves it alone and the following SUCCESS sets CONNECTED.
					if (connection.getStatus() != MCStatus.RECONNECTING) {
						connection.setStatus(MCStatus.CONNECTED)
					}
				}
				else -> { }
			}
		}
	}

	override fun onCallCompleted(callEndpoint: String, headers: HashMap<String, String>?, request: String, response: String) {
	}

	@SuppressLint("CheckResult")
	private fun processEvents(events: List<Event>) {
		// Observable.just emits the whole list as one item, so each batch is a single unit of work
		// on eventsScheduler.
		val observable = Observable.just(events).observeOn(eventsScheduler)
		// Batches are handled one after another, in the order they were fetched, on one thread
		// of their own, so an older batch can't overwrite a newer one. An exception from a handler ends this
		// subscription in the empty error callback, so the rest of that batch is skipped without
		// crashing the app.
		observable.subscribe({ handleEvents(it) }) {}
	}

	@SuppressLint("CheckResult")
	private fun refreshSession() {
		val flowable = sessionRepository.startSession().subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
		flowable.subscribe { apiResponse: StartSessionResponse ->
			if (apiResponse.result == SessionResult.Success) {
				connection.setStatus(MCStatus.CONNECTED)
			}
		}
	}

	/**
	 * A null list is ignored. Each Event can carry several sub-event fields, and all of them are
	 * checked in this fixed order, so one event can trigger several handlers. Later status writes
	 * win: an event holding both userSessionsLostEvent and userSessionClosedEvent ends with
	 * DISCONNECTED.
	 */
	private fun handleEvents(eventList: List<Event>?) {
		if (eventList != null) {
			for (event in eventList) {
				if (event.buddyListGroupChangedEvent != null) { }
				if (event.createConnectionEvent != null) { }

				val smpDetailsChangedEvent = event.smpDetailsChangedEvent
				// An SMP change is acted on only when its details are present, because the
				// repository calls unwrap them with !!.
				if (smpDetailsChangedEvent != null && smpDetailsChangedEvent.smpDetails != null) {
					when (smpDetailsChangedEvent.configObjectOperation) {
						// Added and Modified both go through addressAdded with true. The addresses
						// observable is posted after every SMP change, including an operation that
						// matches neither case.
						ConfigObjectOperation.Added -> smpRepository.addressAdded(smpDetailsChangedEvent.smpDetails!!, true)
						ConfigObjectOperation.Deleted -> smpRepository.addressRemoved(smpDetailsChangedEvent.smpDetails!!)
						ConfigObjectOperation.Modified -> smpRepository.addressAdded(smpDetailsChangedEvent.smpDetails!!, true)
						else -> { }
					}
					(getDataModel(SoftPhoneDataModel::class.java) as SoftPhoneDataModel).getAddressesObservable().postValue(true)
				}

				val userDetailsChangedEvent = event.userDetailsChangedEvent
				if (userDetailsChangedEvent != null) {
					(getDataModel(ContactInfoDataModel::class.java) as ContactInfoDataModel).onUserDetailsChangeEvent(userDetailsChangedEvent)
					(getDataModel(UserMessageDataModel::class.java) as UserMessageDataModel).getMyUserMessage()
					(getDataModel(LocationDataModel::class.java) as LocationDataModel).getMyLocation()
					(getDataModel(SoftPhoneDataModel::class.java) as SoftPhoneDataModel).getAddressesObservable().postValue(true)
				}

				if (event.workgroupCallInfoEvent != null) { }

				val capabilitiesChangedEvent = event.capabilitiesChangedEvent
				if (capabilitiesChangedEvent != null) {
					// Capabilities are trimmed and compared with "im" ignoring case, so " IM "
					// matches. A null capabilities value compares as null and never matches.
					if (capabilitiesChangedEvent.capabilities?.trim()?.toString().equals("im", ignoreCase = true)) {
						(getDataModel(GroupChatDataModel::class.java) as GroupChatDataModel).capabilitiesChangedEvent()
					}
				}

				if (event.hotDeskingLogoffEvent != null) { }

				val messageWaitingEvent = event.messageWaitingEvent
				if (messageWaitingEvent != null) {
					(getDataModel(CallHistoryDataModel::class.java) as CallHistoryDataModel).updateVoiceMailCount(
							messageWaitingEvent.newVoiceMails,
							messageWaitingEvent.messageWaitingIndicator
					)
				}
				if (event.lostCallControlEvent != null) { }
				if (event.terminalLostEvent != null) { }
				if (event.hotDeskingLoginEvent != null) { }
				if (event.chatSessionStatusUpdateEvent != null) { }
				if (event.configObjectChangedEvent != null) { }

				if (event.userSessionsLostEvent != null) {
					connection.setStatus(MCStatus.RECONNECTING)
				}

				if (event.mediaControlSpeechEvent != null) { }

				val federatedConfigChangedEvent = event.federatedConfigChangedEvent
				if (federatedConfigChangedEvent != null) {
					(getDataModel(FederatedSystemDataModel::class.java) as FederatedSystemDataModel).onConfigChangedEvent(federatedConfigChangedEvent)
				}

				if (event.newChatSessionEvent != null) { }

				val newChatTextEvent = event.newChatTextEvent
				if (newChatTextEvent != null) {
					(getDataModel(IMDataModel::class.java) as IMDataModel).onTextChatEvent(newChatTextEvent)
				}

				val chatSessionEndedEvent = event.chatSessionEndedEvent
				if (chatSessionEndedEvent != null) {
					(getDataModel(IMDataModel::class.java) as IMDataModel).onTextChatEndEvent(chatSessionEndedEvent)
				}

				if (event.newBuddyListEntryEvent != null) { }
				if (event.useConnectionEvent != null) { }
				if (event.collabconfigObjectChangedEvent != null) { }

				// The three group-chat fields each pass the whole event to onGroupChatEvent, so an
				// event carrying two of them is delivered twice.
				if (event.groupChatInviteEvent != null) {
					(getDataModel(GroupChatDataModel::class.java) as GroupChatDataModel).onGroupChatEvent(event)
				}
				if (event.groupChatParticipantStatusEvent != null) {
					(getDataModel(GroupChatDataModel::class.java) as GroupChatDataModel).onGroupChatEvent(event)
				}
				if (event.groupChatMessageEvent != null) {
					(getDataModel(GroupChatDataModel::class.java) as GroupChatDataModel).onGroupChatEvent(event)
				}

				if (event.deleteConnectionEvent != null) { }
				if (event.configObjectPrivilegeChangedEvent != null) { }

				val federatedPresenceSubscriptionEvent = event.federatedPresenceSubscriptionEvent
				if (federatedPresenceSubscriptionEvent != null) {
					(getDataModel(FederatedSubscriptionDataModel::class.java) as FederatedSubscriptionDataModel).onEvent(federatedPresenceSubscriptionEvent)
				}

				if (event.userCreatedEvent != null) { }
				if (event.monitorPrivilegeEvent != null) { }
				if (event.userDeletedEvent != null) { }

				val callInfoEvent = event.callInfoEvent
				if (callInfoEvent != null) {
					val callId = callInfoEvent.call
					val previousCallId = callInfoEvent.previousCall
					// The address and state values are extracted only for the log line below and
					// become null when missing; the full event is passed on unchanged.
					val addressNumber = if (callInfoEvent.address != null) callInfoEvent.address!!.value else null
					val callerNumber = callInfoEvent.caller?.address?.value
					val calledNumber = callInfoEvent.called?.address?.value
					val state = if (callInfoEvent.state != null) callInfoEvent.state!!.value else null
					LogManager.d(LogManager.ModuleLayer.SERVICE, "[CALL][EVENT][WS]onCallInfoChangedEvent:: " + "callId:" + callId + "-previousallId:" + previousCallId +
							"-address:" + addressNumber + "- callerNumber:" + callerNumber + "-calledNumber:" + calledNumber + "- state:" + state)
					(getDataModel(CallControlDataModel::class.java) as CallControlDataModel).onCallInfoEvent(callInfoEvent)
				}

				val presenceChangedEvent = event.presenceChangedEvent
				if (presenceChangedEvent != null) {
					(getDataModel(MyUserDataModel::class.java) as MyUserDataModel).onAddressPresenceChanged(presenceChangedEvent)
				}

				if (event.searchResultsUpdateEvent != null) { }

				val contactDetailsUpdateEvent = event.contactDetailsUpdateEvent
				if (contactDetailsUpdateEvent != null) {
					(getDataModel(ContactInfoDataModel::class.java) as ContactInfoDataModel).onContactDetailsUpdateEvent(contactDetailsUpdateEvent)
				}

				val forwardingUpdateEvent = event.forwardingUpdateEvent
				if (forwardingUpdateEvent != null) {
					(getDataModel(ForwardingDataModel::class.java) as ForwardingDataModel).onForwardingUpdateEvent(forwardingUpdateEvent)
				}

				if (event.mediaControlRecordEvent != null) { }
				if (event.mediaControlCollectEvent != null) { }

				val userSessionClosedEvent = event.userSessionClosedEvent
				if (userSessionClosedEvent != null) {
					// The status is set to DISCONNECTED before the login model handles the session
					// closure.
					connection.setStatus(MCStatus.DISCONNECTED)
					(getDataModel(LoginDataModel::class.java) as LoginDataModel).onUserSessionClosed(userSessionClosedEvent)
				}

				if (event.receivedTextChatEvent != null) { }

				val userPresenceChangedEvent = event.userPresenceChangedEvent
				if (userPresenceChangedEvent != null) {
					(getDataModel(ContactInfoDataModel::class.java) as ContactInfoDataModel).onPresenceChangeEvent(userPresenceChangedEvent)
				}

				if (event.mediaControlPlayEvent != null) { }
				if (event.IMServerStatusUpdateEvent != null) { }
			}
		}
	}

	/**
	 * The arguments match those used for a non-500, non-401 server error, so a fresh start and
	 * that retry behave alike.
	 */
	fun startListeningForEvents() {
		eventsRequest.observe(false, 5000, null)
	}

	/**
	 * Called with the default value by the network observer when going offline, so the state
	 * listener stays registered. Passing true also removes the application state listener
	 * registered under "EventsDataModel".
	 */
	fun stopListeningForEvents(forever: Boolean = false) {
		eventsRequest.cancel()
		if (forever) {
			ApplicationProvider.removeStateListener("EventsDataModel")
		}
	}
}
