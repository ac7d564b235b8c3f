/*
 * Factory that builds a new UpgradeSubscriptionSelectionViewModel each time get() is called,
 * taking one instance from each of eleven dependency providers. The constructor only stores the
 * providers, and nothing is resolved until get(). Each view model therefore receives whatever its
 * providers return at that moment, and a provider is called again on every get().
 */
package app.listeners;

import com.milevo.app.iap.IapManager;

import app.home3.ChannelStreamLoader;
import app.home3.AddonDetailSource;
import app.home3.CurrentUserProvider;
import app.home3.MediaRepositoryHolder2;
import app.home3.UserPlansSource;
import app.image.ImageLoader;
import app.streams.StreamProvider;
import channels.ChannelUpgradablePlans;
import contract.UserProvider;
import factory.ComponentProvider;
import logging.Logger2;
import provider.DependencyProvider;

public final class IapViewModelProvider implements ComponentProvider {
    public final DependencyProvider<IapManager> iapManagerProvider;
    public final DependencyProvider<AddonDetailSource> addonDetailSourceProvider;
    public final DependencyProvider<UserPlansSource> sourceProvider;
    public final DependencyProvider<ChannelUpgradablePlans> upgradablePlansProvider;
    public final DependencyProvider<Logger2> loggerProvider;
    public final DependencyProvider<ChannelStreamLoader> channelStreamLoaderProvider;
    public final DependencyProvider<StreamProvider> streamProvider;
    public final DependencyProvider<UserProvider> userProviderProvider;
    public final DependencyProvider<ImageLoader> imageLoaderProvider;
    public final DependencyProvider<MediaRepositoryHolder2> mediaRepositoryProvider;
    /**
     * Supplies the first argument of the view model's constructor.
     */
    public final DependencyProvider<CurrentUserProvider> dataSourceProvider;

    @Override // factory.ComponentProvider
    public final Object get() {
        // Arguments are positional and follow the constructor's parameter order, not the order the
        // fields are declared in. Any change to the view model's parameter list must be mirrored
        // here, or the build breaks, or same-typed arguments land in the wrong slot.
        return new UpgradeSubscriptionSelectionViewModel(
                this.dataSourceProvider.get(),
                this.sourceProvider.get(),
                this.upgradablePlansProvider.get(),
                this.streamProvider.get(),
                this.iapManagerProvider.get(),
                this.imageLoaderProvider.get(),
                this.channelStreamLoaderProvider.get(),
                this.addonDetailSourceProvider.get(),
                this.mediaRepositoryProvider.get(),
                this.userProviderProvider.get(),
                this.loggerProvider.get());
    }
    /**
     * Each parameter is stored unchanged in the field of matching type, and the numbered names
     * give the position that value later takes in the view model's constructor.
     */
    public IapViewModelProvider(
            DependencyProvider<CurrentUserProvider> dependencyProvider,
            DependencyProvider<UserPlansSource> dependencyProvider2,
            DependencyProvider<ChannelUpgradablePlans> dependencyProvider3,
            DependencyProvider<StreamProvider> dependencyProvider4,
            DependencyProvider<IapManager> dependencyProvider5,
            DependencyProvider<ImageLoader> dependencyProvider6,
            DependencyProvider<ChannelStreamLoader> dependencyProvider7,
            DependencyProvider<AddonDetailSource> dependencyProvider8,
            DependencyProvider<MediaRepositoryHolder2> dependencyProvider9,
            DependencyProvider<UserProvider> dependencyProvider10,
            DependencyProvider<Logger2> dependencyProvider11) {
        super();
        this.dataSourceProvider = dependencyProvider;
        this.sourceProvider = dependencyProvider2;
        this.upgradablePlansProvider = dependencyProvider3;
        this.streamProvider = dependencyProvider4;
        this.iapManagerProvider = dependencyProvider5;
        this.imageLoaderProvider = dependencyProvider6;
        this.channelStreamLoaderProvider = dependencyProvider7;
        this.addonDetailSourceProvider = dependencyProvider8;
        this.mediaRepositoryProvider = dependencyProvider9;
        this.userProviderProvider = dependencyProvider10;
        this.loggerProvider = dependencyProvider11;
    }
}
