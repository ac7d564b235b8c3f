/*
 * Builds one of four view-model or loader types per get call, from seven untyped providers and an
 * id fixed at construction. get switches on the id, asks only the providers that the chosen
 * constructor needs, and casts each value to its parameter type. The providers passed in must
 * therefore be ordered for that one id. A value that does not match its cast fails with a
 * ClassCastException when get runs, not at construction, and each call returns a new object with
 * nothing kept between calls.
 */
package app.login.google;

import api.ContentApi;
import api.FulfillmentApi;

import app.browse.RowsWithHeaderViewModel;
import app.home3.AppKeyConfigHolder;
import app.home3.AppKeyConfigForCarrier;
import app.home3.AppKeyConfigForLogin;
import app.home3.AppKeyConfigForUser;
import app.home3.AppRepositoryHolder;
import app.home3.HomeSectionsLoader;
import app.home3.UserRepositoryHolder2;
import app.network2.ClientInfo;
import app.prefs.AppPreferences;
import app.recording.actions.RecordingActionProvider;
import app.repository.MediaApi;
import app.repository.MediaInfoRepository;
import app.repository.UserRepository;
import app.secureaccess.SecureAccessRepository;
import app.streams.StreamProvider;

import addon.dao.EventStore;
import addon.dao.UserStore;

import cdn.MediaEndpoints;

import channels.EventSourceInfo;

import com.milevo.tvapp.playback.ParentalControlGate;
import com.milevo.tvapp.playback.PlaybackManager;
import com.milevo.tvapp.view.settings.user.RemoteConfigurationViewModel;

import logging.Logger2;

import inject.DependencyProvider;

/**
 * viewModelId picks which of four types get builds. The seven raw providers mean something
 * different for each id; id 2 leaves the third and fourth unread.
 */
public final class ViewModelProviderFactory implements DependencyProvider<Object> {
    /**
     * Supplies the StreamProvider for id 0 and the default, the ClientInfo for id 1 and the
     * RecordingActionProvider for id 2.
     */
    public final DependencyProvider firstDependency;
    public final DependencyProvider secondDependency;
    public final DependencyProvider thirdDependency;
    /**
     * Decides which casts get applies; values other than 0, 1 and 2 all select the default branch.
     */
    public final int viewModelId;
    public final DependencyProvider fourthDependency;
    public final DependencyProvider fifthDependency;
    public final DependencyProvider sixthDependency;
    /**
     * Supplies the GoogleSignInManager for id 0, the ContentApi for id 1, and the Logger2 for id 2
     * and the default.
     */
    public final DependencyProvider seventhDependency;

    /**
     * The id comes last in the parameter list but is assigned first; the providers are stored
     * without being called.
     */
    public ViewModelProviderFactory(DependencyProvider dependencyProvider, DependencyProvider dependencyProvider2, DependencyProvider dependencyProvider3, DependencyProvider dependencyProvider4, DependencyProvider dependencyProvider5, DependencyProvider dependencyProvider6, DependencyProvider dependencyProvider7, int viewModelId) {
        this.viewModelId = viewModelId;
        this.firstDependency = dependencyProvider;
        this.secondDependency = dependencyProvider2;
        this.thirdDependency = dependencyProvider3;
        this.fourthDependency = dependencyProvider4;
        this.fifthDependency = dependencyProvider5;
        this.sixthDependency = dependencyProvider6;
        this.seventhDependency = dependencyProvider7;
    }

    @Override
    public final Object get() {
        switch (this.viewModelId) {
            case 0 -> {
                // Passes all seven providers in order; the first six match the types of
                // MainFactory's first six, and the seventh adds the GoogleSignInManager.
                return new PostalCodeSetViewModel((StreamProvider) this.firstDependency.get(), (SecureAccessRepository) this.secondDependency.get(), (FulfillmentApi) this.thirdDependency.get(), (UserStore) this.fourthDependency.get(), (AppPreferences) this.fifthDependency.get(), (Logger2) this.sixthDependency.get(), (GoogleSignInManager) this.seventhDependency.get());
            }
            case 1 -> {
                return new HomeSectionsLoader((ClientInfo) this.firstDependency.get(), (UserRepository) this.secondDependency.get(), (MediaApi) this.thirdDependency.get(), (MediaInfoRepository) this.fourthDependency.get(), (EventStore) this.fifthDependency.get(), (MediaEndpoints) this.sixthDependency.get(), (ContentApi) this.seventhDependency.get());
            }
            case 2 -> {
                // Only five arguments, so the fifth provider must give the parental-control gate
                // and the sixth the stream provider, unlike id 0, where the first gives the stream
                // provider.
                return new RowsWithHeaderViewModel((RecordingActionProvider) this.firstDependency.get(), (EventSourceInfo) this.secondDependency.get(), (ParentalControlGate) this.fifthDependency.get(), (StreamProvider) this.sixthDependency.get(), (Logger2) this.seventhDependency.get());
            }
            // This is the default for every other id. Here the second to sixth providers must
            // supply the apps repository holder and the app key configuration holders.
            default -> {
                return new RemoteConfigurationViewModel((StreamProvider) this.firstDependency.get(), (AppRepositoryHolder) this.secondDependency.get(), (AppKeyConfigForUser) this.thirdDependency.get(), (AppKeyConfigHolder) this.fourthDependency.get(), (AppKeyConfigForCarrier) this.fifthDependency.get(), (AppKeyConfigForLogin) this.sixthDependency.get(), (Logger2) this.seventhDependency.get());
            }
        }
    }
}
