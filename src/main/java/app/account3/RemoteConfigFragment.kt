/*
 * Shows a TV screen that binds the remote's colour keys to apps, listed in a single-column
 * Leanback grid with two selectable action views. When DeviceCapabilities.versionMatched is false,
 * a static no-remote layout is shown instead, and only a RemoteKeyListener on the root view
 * handles keys. Calls run in order: onAttach takes dependencies from the activity's component,
 * onCreateView picks the layout, and onViewCreated runs initViews and then initData. initViews
 * creates the presenter and adapter that initData's observers fill. Key presses reach onRemoteKey
 * through the grid's key interceptor, and saving or closing ends in PopBackAction.
 */
package app.account3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.VerticalGridPresenter
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.addon.ViewBindings.isAdapterEmpty
import app.analytics2.AnalyticsTracker
import app.base.BaseLocaleActivity
import app.browse.BrowseHost
import app.bluetooth.BluetoothUtils as DeviceCapabilities
import app.di.AppComponent
import app.dial.ItemSelectedHandler
import app.core.KeyCodes
import android.view.KeyEvent
import com.milevo.android.data.entity.user.AppKeyConfigurationEntity
import app.image.ImageLoader
import app.tv.card.AppPresenter
import com.milevo.android.data.model.App
import com.milevo.tvapp.R
import com.milevo.tvapp.view.settings.user.AcceptErrorDialogHandler
import com.milevo.tvapp.view.settings.user.RemoteConfigurationViewModel
import ui.binding.KeyboardViews
import viewmodel.GlobalViewModelFactory
import viewmodel.observeEvent

class RemoteConfigFragment : Fragment(), BrowseHost {

  /**
   * Assigned in onAttach; reading any of these four before then throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var globalViewModelFactory: GlobalViewModelFactory
  private lateinit var imageLoader: ImageLoader
  private lateinit var analyticsManager: AnalyticsTracker
  private lateinit var remoteConfigurationViewModel: RemoteConfigurationViewModel

  /**
   * These three are assigned only by initViews, so only on the remote layout; initData and
   * onRemoteKey depend on them.
   */
  private lateinit var verticalGridViewHolder: VerticalGridPresenter.ViewHolder
  private lateinit var appsAdapter: ArrayObjectAdapter
  private lateinit var appsKeyConfigPresenter: AppPresenter
  /**
   * The app a colour key binds to; while it is null, colour keys are still consumed but bind
   * nothing.
   */
  var app: App? = null
  /**
   * Leanback's (focusZoomFactor, useFocusDimmer) constructor: no focus zoom and no dimming of
   * unfocused items.
   */
  private val gridPresenter = VerticalGridPresenter(0, false)
  /**
   * Non-null only after onCreateView takes the remote layout branch; every binding!! below relies
   * on that branch having run.
   */
  private var binding: KeyboardViews? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The host activity must be a BaseLocaleActivity, or this cast throws ClassCastException.
    with((context as BaseLocaleActivity).appComponent()) {
      globalViewModelFactory = sessionProvider.get()
      leanbackProvider.get()
      imageLoader = createNetworkHelper()
      analyticsManager = themeProvider.get()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // The same flag is checked again in initViews, so the layout chosen here and the setup done
    // there always match.
    return if (DeviceCapabilities.versionMatched) {
      val view = inflater.inflate(R.layout.fragment_remote_config, container, false)
      val acceptBT = ViewBindings.findChildViewById<Button>(view, R.id.acceptBT)
        ?: throw missingViewException(view, R.id.acceptBT)
      val appListDock = ViewBindings.findChildViewById<FrameLayout>(view, R.id.app_list_dock)
        ?: throw missingViewException(view, R.id.app_list_dock)
      val arrowCenterIV = ViewBindings.findChildViewById<ImageView>(view, R.id.arrowCenterIV)
        ?: throw missingViewException(view, R.id.arrowCenterIV)
      val arrowDown = ViewBindings.findChildViewById<ImageView>(view, R.id.arrow_down)
        ?: throw missingViewException(view, R.id.arrow_down)
      val arrowUp = ViewBindings.findChildViewById<ImageView>(view, R.id.arrow_up)
        ?: throw missingViewException(view, R.id.arrow_up)
      val cancelBT = ViewBindings.findChildViewById<TextView>(view, R.id.cancelBT)
        ?: throw missingViewException(view, R.id.cancelBT)
      val claimSubtitleTV = ViewBindings.findChildViewById<TextView>(view, R.id.claimSubtitleTV)
        ?: throw missingViewException(view, R.id.claimSubtitleTV)
      val descrTV = ViewBindings.findChildViewById<TextView>(view, R.id.descrTV)
        ?: throw missingViewException(view, R.id.descrTV)
      // Built from eight required children plus the root, which must itself be a BrowseFrameLayout
      // or the cast throws.
      binding = KeyboardViews(
        acceptBT, appListDock, arrowCenterIV, arrowDown, arrowUp,
        cancelBT, claimSubtitleTV, descrTV, view as BrowseFrameLayout,
      )
      // This branch's result, the binding's focusFrame, becomes the fragment's view.
      binding!!.focusFrame
    } else {
      // The children of the fallback layout are looked up only to prove they exist; the root must
      // be a ConstraintLayout.
      val view = inflater.inflate(R.layout.fragment_no_remote, container, false)
      ViewBindings.findChildViewById<TextView>(view, R.id.alreadyLinkedRemote)
        ?: throw missingViewException(view, R.id.alreadyLinkedRemote)
      ViewBindings.findChildViewById<TextView>(view, R.id.descriptionPairDevice)
        ?: throw missingViewException(view, R.id.descriptionPairDevice)
      ViewBindings.findChildViewById<Guideline>(view, R.id.guideline)
        ?: throw missingViewException(view, R.id.guideline)
      ViewBindings.findChildViewById<TextView>(view, R.id.titlePairDevice)
        ?: throw missingViewException(view, R.id.titlePairDevice)
      view as ConstraintLayout
    }
  }

  // Every view of the inflated layout is required; a missing one fails fast.
  private fun missingViewException(view: View, id: Int): NullPointerException {
    val resourceName = view.resources.getResourceName(id)
    return NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun onResume() {
    super.onResume()
    // The screen is reported to analytics on every resume, not only the first.
    analyticsManager.setUserProperty(RemoteConfigFragment::class.java.name, "Mando Vistora")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // initViews returns false on the no-remote layout; then no view model is created and no data
    // loads, and the root view takes focus so that RemoteKeyListener receives the keys.
    if (initViews()) {
      initData()
    } else {
      requireView().apply {
        setOnKeyListener(RemoteKeyListener(this@RemoteConfigFragment))
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus()
      }
    }
  }

  /**
   * A new MainFragmentAdapter wrapping this fragment is created on every call.
   */
  override fun getRowsAdapter(): BrowseSupportFragment.MainFragmentAdapter<*> =
    BrowseSupportFragment.MainFragmentAdapter(this)
  /**
   * Always claims focusable content, whichever layout was inflated.
   */
  override fun hasFocusedContent() = true
  override fun getFragment() = this
  /** The title the browse frame reports for this screen: its class name, as SettingsFragment does. */
  override fun getTitle2(): String = RemoteConfigFragment::class.java.simpleName

  private fun initViews(): Boolean {
    if (!DeviceCapabilities.versionMatched) {
      return false
    }
    // Starts with titleText selected; once the list holds items, the configuration observer moves
    // the selection to actionButton.
    binding!!.titleText.isSelected = true

    // One column makes the grid a vertical list.
    gridPresenter.setNumberOfColumns(1)
    gridPresenter.shadowEnabled = false
    // The view holder is created with binding.frameLayout as its parent, and its grid view is
    // added to that same frame below.
    verticalGridViewHolder = gridPresenter.onCreateViewHolder(binding!!.frameLayout)
    val gridView = verticalGridViewHolder.gridView

    with(gridView) {
      isFocusableInTouchMode = true
      isFocusable = true
      // Keeps the focused row on the window key line even at the first and last rows, so it does
      // not snap to the list edges.
      windowAlignment = BaseGridView.WINDOW_ALIGN_NO_EDGE
      setWindowAlignmentPreferKeyLineOverHighEdge(true)
      setWindowAlignmentPreferKeyLineOverLowEdge(true)
    }

    gridView.apply {
      // The same padding dimension is applied to the top and the bottom; the left and right
      // padding are zero.
      clipToPadding = true
      setPadding(
        0,
        resources.getDimensionPixelSize(R.dimen.remote_config_grid_vertical_padding), 0,
        resources.getDimensionPixelSize(R.dimen.remote_config_grid_vertical_padding)
      )
    }

    binding!!.frameLayout.apply {
      addView(gridView)
    }

    // The interceptor sees keys before the grid does; when onRemoteKey returns true, the grid
    // never handles that key.
    gridView.setOnKeyInterceptListener(keyInterceptListener)


    // The presenter must exist before the adapter, which renders every item with it; the
    // configuration observer later replaces its keyConfigurations.
    appsKeyConfigPresenter = AppPresenter(requireContext(), imageLoader)
    appsAdapter = ArrayObjectAdapter(appsKeyConfigPresenter)

    // Binding the adapter now means the later addAll and range-change calls update the visible
    // grid directly.
    gridPresenter.onBindViewHolder(verticalGridViewHolder, appsAdapter)
    gridPresenter.onItemViewSelectedListener = ItemSelectedHandler(this, 5)

    val holderView = verticalGridViewHolder.view
    // Focus is requested on the holder view 300 ms later through its message queue, not during
    // this call.
    holderView.postDelayed({ holderView.requestFocus() }, 300)

    return true
  }

  /**
   * A property initializer runs at construction, so this listener already exists when initViews
   * installs it, although it is declared further down.
   */
  private val keyInterceptListener = BaseGridView.OnKeyInterceptListener { onRemoteKey(it) }

  private fun initData() {
    // Scoped to this fragment and created by the shared factory.
    remoteConfigurationViewModel =
      ViewModelProvider(this, globalViewModelFactory)[RemoteConfigurationViewModel::class.java]
    // Each emission is inserted at index 0, so the items are added in front of any already
    // present: 3 items plus an emission of 2 gives 5, with the new 2 first.
    remoteConfigurationViewModel.appsLiveData.observe(
      viewLifecycleOwner,
      { apps -> appsAdapter.addAll(0, apps) })

    // Each new configuration redraws every row (range 0 to size) so that the presenter's new
    // keyConfigurations appear on them.
    remoteConfigurationViewModel.appKeyConfigurationsLiveData.observe(viewLifecycleOwner, { config ->
      appsKeyConfigPresenter.keyConfigurations = config
      appsAdapter.notifyArrayItemRangeChanged(0, appsAdapter.size())
      val adapterEmpty = isAdapterEmpty(appsAdapter)
      // With no apps listed, Play Store apps are requested; otherwise, because adapterEmpty is
      // false here, actionButton becomes selected and titleText is deselected.
      if (adapterEmpty) {
        remoteConfigurationViewModel.getPlayStoreApps()
      } else {
        binding!!.actionButton.isSelected = !adapterEmpty
        binding!!.titleText.isSelected = adapterEmpty
      }
    })

    // Error events from the view model are handed to AcceptErrorDialogHandler.
    observeEvent(remoteConfigurationViewModel.errorEvent, this, AcceptErrorDialogHandler(this))
    // Loading starts only after all three observers are attached.
    remoteConfigurationViewModel.loadAppKeyConfigurations()
  }

  /**
   * The list's keys. A colour key binds itself to the selected app (on its release; both halves
   * are consumed). Left and right select the accept or the cancel button. Center on accept saves
   * the bindings and closes once saved; center on cancel closes without saving (each on the key's
   * release). Other keys pass on.
   */
  private fun onRemoteKey(keyEvent: KeyEvent): Boolean {
    if (KeyCodes.colorKeys.contains(keyEvent.keyCode)) {
      if (keyEvent.action == KeyEvent.ACTION_UP) {
        app?.let {
          // Stores the key code paired with the app's package name, for example a colour key code
          // paired with the selected app's package.
          remoteConfigurationViewModel.bindKeyConfiguration(AppKeyConfigurationEntity(keyEvent.keyCode, it.packageName))
        }
      }
      return true
    }
    when (keyEvent.keyCode) {
      KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> {
        // Both the press and the release set the same two flags, so a full key press leaves one
        // view selected; the key is consumed, so the grid never moves sideways.
        binding!!.titleText.isSelected = keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
        binding!!.actionButton.isSelected = keyEvent.keyCode == KeyEvent.KEYCODE_DPAD_LEFT
      }
      KeyEvent.KEYCODE_DPAD_CENTER -> {
        // The press half is consumed without action, so one center press acts once.
        if (keyEvent.action != KeyEvent.ACTION_UP) return true
        // When actionButton is selected, closing is passed to the save as its completion callback;
        // otherwise it runs at once without saving.
        val popBackAction = PopBackAction(this)
        if (binding!!.actionButton.isSelected) {
          remoteConfigurationViewModel.saveAppKeyConfigurations(popBackAction)
        } else {
          popBackAction.invoke()
        }
      }
      else -> return false
    }
    return true
  }

  companion object {

    val ZERO = 0

  }

  /**
   * Removes the fragment in a committed transaction and then pops the parent's back stack; commit
   * and popBackStack both schedule their work instead of running it at once.
   */
  class PopBackAction(private val fragment: RemoteConfigFragment) : () -> Unit {
    override fun invoke() {
      with(fragment.parentFragmentManager.beginTransaction())
      {
        remove(fragment)
        commit()
      }
      fragment.parentFragmentManager.popBackStack()
    }
  }
}
