/*
 * Builds an EventActionViewModel from nineteen injected dependencies. Each dependency comes from
 * its own stored field, and nothing is fetched when the factory is constructed. Every get() call
 * fetches all nineteen values in field order and passes them, in that same order, to a new view
 * model, so each call returns a distinct view model object. Whether the dependencies inside it are
 * shared or freshly made depends on what each field's get() returns, not on this class.
 */
package app.epg.actions;

import com.milevo.tvapp.playback.ParentalControlGate;
import com.milevo.tvapp.playback.PlaybackManager;

import app.analytics2.AnalyticsTracker;
import app.content.options.ContentOptionsSource;
import app.epg.ChannelEventLoader2;
import epg.EpgRepositoryHolder;
import app.epg.EventDetailsLoader;
import app.epg.MediaRepositoryHolderFour;
import app.epg.UserMediaDependencies;
import app.home3.AddonDetailSource;
import app.home3.AppsDaoHolder;
import app.home3.ChannelStreamLoader;
import app.home3.MediaRepositoryConsumer;
import home.MediaRepositoryHolder;
import app.home3.MediaRepositoryOwner;
import app.home3.RecordingLoader;
import app.streams.StreamProvider;
import channels.GetChannelById;
import logging.Logger2;

import sh.c_2;

import si.a_2;

public final class PlaybackFactory implements c_2 {
	/**
	 * Despite its name, this field supplies the ContentOptionsSource that becomes the view model's
	 * first constructor argument.
	 */
	public final a_2<ContentOptionsSource> playbackProvider;
	public final a_2<GetChannelById> getChannelByIdProvider;
	public final a_2<RecordingLoader> recordingLoaderProvider;
	public final a_2<ChannelStreamLoader> channelStreamLoaderProvider;
	public final a_2<MediaRepositoryConsumer> mediaRepositoryConsumerProvider;
	public final a_2<MediaRepositoryHolder> mediaRepositoryHolderProvider;
	public final a_2<MediaRepositoryOwner> mediaRepositoryOwnerProvider;
	public final a_2<AppsDaoHolder> appsDaoHolderProvider;
	public final a_2<AddonDetailSource> addonDetailSourceProvider;
	public final a_2<UserMediaDependencies> userMediaDependenciesProvider;
	public final a_2<MediaRepositoryHolderFour> mediaRepositoryHolderFourProvider;
	public final a_2<EpgRepositoryHolder> epgRepositoryHolderProvider;
	public final a_2<AnalyticsTracker> analyticsTrackerProvider;
	public final a_2<StreamProvider> streamsProvider;
	public final a_2<Logger2> loggerProvider;
	public final a_2<EventDetailsLoader> eventDetailsLoaderProvider;
	public final a_2<ChannelEventLoader2> channelEventLoaderProvider;
	/**
	 * Supplies the PlaybackManager, passed second to last.
	 */
	public final a_2<PlaybackManager> managerProvider;
	/**
	 * Despite its name, this field supplies the ParentalControlGate, the view model's last
	 * constructor argument.
	 */
	public final a_2<ParentalControlGate> playerProvider;

	/**
	 * Only stores the fields; no get() is called here, so all resolution is deferred until get()
	 * runs. The parameter order matches the field order and the order of arguments built in get().
	 */
	public PlaybackFactory(a_2<ContentOptionsSource> playbackProvider, a_2<GetChannelById> getChannelByIdProvider, a_2<RecordingLoader> recordingLoaderProvider, a_2<ChannelStreamLoader> channelStreamLoaderProvider, a_2<MediaRepositoryConsumer> mediaRepositoryConsumerProvider, a_2<MediaRepositoryHolder> mediaRepositoryHolderProvider, a_2<MediaRepositoryOwner> mediaRepositoryOwnerProvider, a_2<AppsDaoHolder> appsDaoHolderProvider, a_2<AddonDetailSource> addonDetailSourceProvider, a_2<UserMediaDependencies> userMediaDependenciesProvider, a_2<MediaRepositoryHolderFour> mediaRepositoryHolderFourProvider, a_2<EpgRepositoryHolder> epgRepositoryHolderProvider, a_2<AnalyticsTracker> analyticsTrackerProvider, a_2<StreamProvider> streamsProvider, a_2<Logger2> loggerProvider, a_2<EventDetailsLoader> eventDetailsLoaderProvider, a_2<ChannelEventLoader2> channelEventLoaderProvider, a_2<PlaybackManager> managerProvider, a_2<ParentalControlGate> playerProvider) {
		this.playbackProvider = playbackProvider;
		this.getChannelByIdProvider = getChannelByIdProvider;
		this.recordingLoaderProvider = recordingLoaderProvider;
		this.channelStreamLoaderProvider = channelStreamLoaderProvider;
		this.mediaRepositoryConsumerProvider = mediaRepositoryConsumerProvider;
		this.mediaRepositoryHolderProvider = mediaRepositoryHolderProvider;
		this.mediaRepositoryOwnerProvider = mediaRepositoryOwnerProvider;
		this.appsDaoHolderProvider = appsDaoHolderProvider;
		this.addonDetailSourceProvider = addonDetailSourceProvider;
		this.userMediaDependenciesProvider = userMediaDependenciesProvider;
		this.mediaRepositoryHolderFourProvider = mediaRepositoryHolderFourProvider;
		this.epgRepositoryHolderProvider = epgRepositoryHolderProvider;
		this.analyticsTrackerProvider = analyticsTrackerProvider;
		this.streamsProvider = streamsProvider;
		this.loggerProvider = loggerProvider;
		this.eventDetailsLoaderProvider = eventDetailsLoaderProvider;
		this.channelEventLoaderProvider = channelEventLoaderProvider;
		this.managerProvider = managerProvider;
		this.playerProvider = playerProvider;
	}

	/**
	 * Resolves every dependency on each call and never caches the result, so two calls give two
	 * view models. If any field's get() throws, no view model is built and the exception
	 * propagates.
	 */
	@Override
	public final Object get() {
		// The local name differs from the field name; the value is the ContentOptionsSource.
		ContentOptionsSource playbackOptionsManager = this.playbackProvider.get();
		GetChannelById getChannelById = this.getChannelByIdProvider.get();
		RecordingLoader recordingLoader = this.recordingLoaderProvider.get();
		ChannelStreamLoader channelStreamLoader = this.channelStreamLoaderProvider.get();
		MediaRepositoryConsumer mediaRepositoryConsumer = this.mediaRepositoryConsumerProvider.get();
		MediaRepositoryHolder mediaRepositoryHolder = this.mediaRepositoryHolderProvider.get();
		MediaRepositoryOwner mediaRepositoryOwner = this.mediaRepositoryOwnerProvider.get();
		AppsDaoHolder appsDaoHolder = this.appsDaoHolderProvider.get();

		// The dependencies from here to the event loaders follow the same pattern: one get() each,
		// kept in locals in declaration order.
		AddonDetailSource addonDetailSource = this.addonDetailSourceProvider.get();
		UserMediaDependencies userMediaDependencies = this.userMediaDependenciesProvider.get();
		MediaRepositoryHolderFour mediaRepositoryHolderFour = this.mediaRepositoryHolderFourProvider.get();
		EpgRepositoryHolder epgRepositoryHolder = this.epgRepositoryHolderProvider.get();
		AnalyticsTracker analyticsTracker = this.analyticsTrackerProvider.get();
		StreamProvider streamProvider = this.streamsProvider.get();
		Logger2 logger = this.loggerProvider.get();
		EventDetailsLoader eventDetailsLoader = this.eventDetailsLoaderProvider.get();
		ChannelEventLoader2 channelEventLoader = this.channelEventLoaderProvider.get();

		// The playback manager and parental control gate are fetched last, matching their
		// positions at the end of the constructor call.
		PlaybackManager playbackManager = this.managerProvider.get();
		ParentalControlGate parentalControlGate = this.playerProvider.get();

		// The arguments follow the field order exactly; adding or removing a dependency means
		// changing the field, the constructor parameter, the local and this argument at the same
		// position.
		return new EventActionViewModel(playbackOptionsManager, getChannelById, recordingLoader, channelStreamLoader, mediaRepositoryConsumer, mediaRepositoryHolder, mediaRepositoryOwner, appsDaoHolder, addonDetailSource, userMediaDependencies, mediaRepositoryHolderFour, epgRepositoryHolder, analyticsTracker, streamProvider, logger, eventDetailsLoader, channelEventLoader, playbackManager, parentalControlGate);
	}
}
