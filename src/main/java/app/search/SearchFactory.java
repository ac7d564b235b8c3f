/*
 * Builds one of two view models from eight untyped providers, with kind choosing which. The same
 * provider slot holds a different dependency per kind, so the wiring must match the kind, and each
 * value is cast only inside get(). Every call asks all eight providers for a value and returns a
 * new view model.
 */
package app.search;

import com.milevo.tvapp.playback.ParentalControlGate;
import com.milevo.tvapp.view.search.SearchViewModel;

import app.account3.LogoutViewModel;
import app.analytics2.AnalyticsTracker;
import app.epg.ChannelListDependencies;
import app.epg.HomeRepositories;
import app.epg.MediaRepoLink;
import app.locale.ContextInitializer;
import app.playback.preload.ScreenController;
import app.recording.actions.RecordingActionProvider;
import app.setup.DisposableSourcesManager;
import app.streams.StreamProvider;
import channels.EventSourceInfo;
import contract.UserProvider;
import logging.Logger2;
import pairing.UnpairDeviceUseCase;

import sh.c_2;

import si.a_2;

public final class SearchFactory implements c_2 {
	/**
	 * Checked only in get(); 0 selects search, and any other value, negative included, selects
	 * logout.
	 */
	public final int kind;
	/**
	 * Raw type: this slot must supply a HomeRepositories for kind 0 and an UnpairDeviceUseCase for
	 * any other kind.
	 */
	public final a_2 firstProvider;
	public final a_2 secondProvider;
	public final a_2 thirdProvider;
	public final a_2 fourthProvider;
	public final a_2 fifthProvider;
	public final a_2 sixthProvider;
	public final a_2 seventhProvider;
	public final a_2 eighthProvider;

	/**
	 * kind comes last, after the eight providers; nothing is resolved at construction, so wrong
	 * wiring only shows on the first get().
	 */
	public SearchFactory(a_2 firstProvider, a_2 secondProvider, a_2 thirdProvider, a_2 fourthProvider, a_2 fifthProvider, a_2 sixthProvider, a_2 seventhProvider, a_2 eighthProvider, int kind) {
		this.kind = kind;
		this.firstProvider = firstProvider;
		this.secondProvider = secondProvider;
		this.thirdProvider = thirdProvider;
		this.fourthProvider = fourthProvider;
		this.fifthProvider = fifthProvider;
		this.sixthProvider = sixthProvider;
		this.seventhProvider = seventhProvider;
		this.eighthProvider = eighthProvider;
	}

	// Kind 0 builds the search view model; any other kind builds the logout view model.
	@Override
	public final Object get() {
		switch (this.kind) {
			case 0:
				// Providers are called left to right; a provider wired for the wrong kind throws
				// ClassCastException here, not when the factory is built.
				return new SearchViewModel((HomeRepositories) firstProvider.get(), (ChannelListDependencies) secondProvider.get(), (RecordingActionProvider) thirdProvider.get(), (EventSourceInfo) fourthProvider.get(), (MediaRepoLink) fifthProvider.get(), (ParentalControlGate) sixthProvider.get(), (StreamProvider) seventhProvider.get(), (Logger2) eighthProvider.get());
			default:
				// StreamProvider and Logger2 sit in different slots per kind: seventh and eighth
				// for search, fifth and sixth for logout.
				return new LogoutViewModel((UnpairDeviceUseCase) firstProvider.get(), (DisposableSourcesManager) secondProvider.get(), (ContextInitializer) thirdProvider.get(), (UserProvider) fourthProvider.get(), (StreamProvider) fifthProvider.get(), (Logger2) sixthProvider.get(), (AnalyticsTracker) seventhProvider.get(), (ScreenController) eighthProvider.get());
		}
	}
}
