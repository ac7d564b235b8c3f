/*
 * Keeps the list of app-to-remote-key bindings: it loads the stored bindings and the app list,
 * edits the list in memory and saves it. bindKeyConfiguration handles each new binding. An
 * identical binding is removed. A taken key or app is reported through showError, with an action
 * that deletes the old binding and retries. Anything else is appended. Deletes reach storage at
 * once, but appended bindings are only stored by saveAppKeyConfigurations.
 * AcceptErrorDialogHandler turns the reported conflicts into confirmation dialogs.
 */
package com.milevo.tvapp.view.settings.user

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import app.streams.StreamProvider
import app.home3.AppKeyConfigForUser
import app.home3.AppKeyConfigForCarrier
import app.home3.AppKeyConfigForLogin
import app.home3.AppKeyConfigHolder
import app.home3.AppRepositoryHolder
import com.milevo.android.data.entity.user.AppKeyConfigurationEntity
import com.milevo.android.data.model.App
import extensions.applySchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import logging.Logger2
import viewmodel.DisposableViewModel

class RemoteConfigurationViewModel(
    private val scheduler: StreamProvider,
    private val getAppFullListUseCase: AppRepositoryHolder,
    private val getAppKeyConfigurationListUseCase: AppKeyConfigForUser,
    private val updateAppKeyConfigurationUseCase: AppKeyConfigHolder,
    private val deleteAppKeyConfigurationByKeyCodeUseCase: AppKeyConfigForCarrier,
    private val deleteAppKeyConfigurationByPackageNameUseCase: AppKeyConfigForLogin,
    private val logger: Logger2
) : DisposableViewModel(logger) {

    /**
     * Posted through showError, not thrown. It carries the action to run once the user confirms
     * the conflict dialog.
     */
    open class HandleUserAcceptException(val onAccept: () -> Unit) : Exception()
    /**
     * Raised when the key is already bound to another app.
     */
    class KeyAlreadyBinded(onAccept: () -> Unit) : HandleUserAcceptException(onAccept)
    /**
     * Raised when the app is already bound to another key.
     */
    class ApplicationAlreadyAssigned(onAccept: () -> Unit) : HandleUserAcceptException(onAccept)

    private val apps = MutableLiveData<List<App>>()
    /**
     * Written by the load, the bind and both delete paths. appKeyConfigurationsLiveData is this
     * same object, read-only.
     */
    val appKeyConfigurations = MutableLiveData<List<AppKeyConfigurationEntity>>()

    val appsLiveData: LiveData<List<App>> = apps
    val appKeyConfigurationsLiveData: LiveData<List<AppKeyConfigurationEntity>> =
        appKeyConfigurations

    /**
     * Deletes the binding for param's key from storage, then publishes a copy of [list] without
     * the current entry for that key. onErrorComplete turns a failed delete into completion, so
     * the list update still happens. onAccept then runs in every case, even when no entry matched.
     */
    fun deleteAppKeyConfiguration(
        list: List<AppKeyConfigurationEntity>,
        param: AppKeyConfigurationEntity,
        onAccept: (() -> Unit)?
    ) {
        val disposable = deleteAppKeyConfigurationByKeyCodeUseCase.appKeyConfigurationDao.deleteAppKeyConfiguration(param.keyCode)
            .applySchedulers(scheduler)
            .onErrorComplete()
            .subscribeBy(
                logger::logException
            ) {
                // The entry is looked up in the current list but removed from [list]. remove drops
                // the first equal element, so nothing changes if [list] does not contain it.
                getAppKeyConfigurations().firstOrNull { v ->
                    v.keyCode == param.keyCode
                }?.let {
                    val arrayList = list.toMutableList()
                    arrayList.remove(it)
                    appKeyConfigurations.value = arrayList
                }

                onAccept?.invoke()

            }

        addDisposable(disposable)
    }

    /**
     * Runs bindKeyConfiguration again for the same binding once the conflicting key's binding is
     * gone. It is an inner class so that it can reach the view model.
     */
    inner class KeyBindingRetryAction(private val param: AppKeyConfigurationEntity) : () -> Unit {
        override fun invoke() {
            this@RemoteConfigurationViewModel.bindKeyConfiguration(param)
        }
    }

    /**
     * Does the same rerun, used after the app's old binding has been deleted.
     */
    inner class KeyBindingRetryCallback(private val param: AppKeyConfigurationEntity) : () -> Unit {
        override fun invoke() {
            this@RemoteConfigurationViewModel.bindKeyConfiguration(param)
        }
    }

    /**
     * Example with [(key 5, A)]: binding (5, A) removes it, so binding the same pair again works
     * as a toggle. (5, B) raises KeyAlreadyBinded, (7, A) raises ApplicationAlreadyAssigned, and
     * (7, B) is appended. The key is checked before the app, so binding (7, A) while B holds key 7
     * shows the key dialog first and the app dialog on the retry.
     */
    fun bindKeyConfiguration(config: AppKeyConfigurationEntity) {
        val find = getAppKeyConfigurations()
            .find {
                it.keyCode == config.keyCode
            } != null

        val find2 = getAppKeyConfigurations()
            .find {
                it.packageName == config.packageName
            } != null

        val find3 = getAppKeyConfigurations()
            .find {
                it.keyCode == config.keyCode && it.packageName == config.packageName
            }


        if (find3 != null) {
            deleteAppKeyConfiguration(getAppKeyConfigurations(), config, null)
        } else {
            if (find) {
                showError(
                    KeyAlreadyBinded {
                        // The list is read when the user accepts, not when the conflict was found.
                        val configurations = getAppKeyConfigurations()
                        deleteAppKeyConfiguration(configurations, config, KeyBindingRetryAction(config)::invoke)
                    }
                )
            } else if (find2) {
                showError(
                    ApplicationAlreadyAssigned {
                        val configurations = getAppKeyConfigurations()
                        val retry = KeyBindingRetryCallback(config)
                        addDisposable(
                            deleteAppKeyConfigurationByPackageNameUseCase.appKeyConfigurationDao.deleteAppKeyConfigurationByKey(config.packageName)
                                .applySchedulers(scheduler)
                                .onErrorComplete()
                                .subscribeBy(
                                    logger::logException
                                ) {
                                    // This runs even when the delete failed. The retry then sees
                                    // the list without the app's old entry and appends the new
                                    // binding, unless its key is taken.
                                    configurations.firstOrNull { v ->
                                        v.packageName == config.packageName
                                    }?.let {
                                        val arrayList = configurations.toMutableList()
                                        arrayList.remove(it)
                                        appKeyConfigurations.value = arrayList
                                    }

                                    retry.invoke()
                                }
                        )
                    }
                )
            } else {
                // postValue publishes later, so a getAppKeyConfigurations call made right after
                // may not see the new binding yet.
                val list = getAppKeyConfigurations().toMutableList()
                list.add(config)
                appKeyConfigurations.postValue(list)
            }
        }
    }

    /** Loads the stored key bindings into appKeyConfigurationsLiveData (none stored: empty). */
    fun loadAppKeyConfigurations() {
        addDisposable(
            getAppKeyConfigurationListUseCase.appKeyConfigurationDao.getAppKeyConfigurations()
                .defaultIfEmpty(emptyList())
                .applySchedulers(scheduler)
                .subscribeBy(logger::logException) { appKeyConfigurations.value = it }
        )
    }

    /** Loads the apps a key can be bound to into appsLiveData. */
    fun getPlayStoreApps() {
        addDisposable(
            getAppFullListUseCase.appRepository.getAllApps()
                .applySchedulers(scheduler)
                .subscribeBy(logger::logException) { apps.value = it }
        )
    }

    /**
     * Stores the bindings as they stand and runs [onSaved] once stored; a failure is shown. With
     * no bindings loaded yet nothing happens.
     */
    fun saveAppKeyConfigurations(onSaved: () -> Unit) {
        val list = appKeyConfigurationsLiveData.value ?: return
        addDisposable(
            updateAppKeyConfigurationUseCase.appKeyConfigurationDao.saveAppKeyConfigurations(list)
                .applySchedulers(scheduler)
                .subscribeBy(app.account3.RemoteConfigShowErrorRef(this), onSaved)
        )
    }

    /**
     * Returns the current list, or an empty one before any load. It reads the LiveData directly,
     * so values that were posted but not yet delivered are missing.
     */
    fun getAppKeyConfigurations(): List<AppKeyConfigurationEntity> =
        appKeyConfigurationsLiveData.getValue() ?: emptyList()

}
