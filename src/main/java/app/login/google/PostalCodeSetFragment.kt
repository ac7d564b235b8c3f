/*
 * Screen that shows a newly signed-in Google account and asks for a postal code before the device
 * is linked. The account comes from newInstance, or from saved state after recreation, and its
 * name, email and postal code are shown as HTML. onCreateView binds the layout's views into
 * binding. onViewCreated then gets the view model and ties its result and loading events to
 * NavigationHandler and ProgressVisibilityFunction, scoped to the view lifecycle. A text watcher
 * enables a button only while the input holds exactly five digits. Going back signs the account
 * out before popping the fragment.
 */
package app.login.google

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.base.BaseLocaleActivity
import app.listeners.ActionClickListener
import app.ui.player.DispatchClickListener
import com.milevo.android.data.model.GoogleUserData
import com.milevo.tvapp.R
import contract.StringResolver
import ui.binding.LayoutViewsA
import viewmodel.GlobalViewModelFactory
import viewmodel.observeEvent

/**
 * binding exists only between onCreateView and onDestroyView; helpers that use binding!! must run
 * inside that window.
 */
class PostalCodeSetFragment() : Fragment() {
    var binding: LayoutViewsA? = null
    lateinit var globalViewModelFactory: GlobalViewModelFactory
    lateinit var stringProvider: StringResolver
    lateinit var googleUserData: GoogleUserData
    lateinit var postalCodeSetViewModel: PostalCodeSetViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a BaseLocaleActivity or this cast throws; dependencies are taken here
        // because onCreateView and onViewCreated run after attach.
        val appComponent = (context as BaseLocaleActivity).appComponent()
        globalViewModelFactory = appComponent.sessionProvider.get()
        stringProvider = appComponent.createAppSettings()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment the system recreates gets the account back from its saved state.
        savedInstanceState?.getSerializable("googleUserData")?.let { googleUserData = it as GoogleUserData }
    }

    /**
     * googleUserData must already be set, through newInstance or restore, or reading the lateinit
     * throws here.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("googleUserData", googleUserData)
    }

    /**
     * Inflates the layout, then checks each required view in turn. i holds the id last looked up,
     * so the first missing view is the one named in the exception.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_postal_code_set, container, false)
        var i: Int = R.id.acceptBT
        val bt: AppCompatButton? = view.findViewById<AppCompatButton>(i)
        if (bt != null) {
            i = R.id.cancelBT
            val bt2: AppCompatButton? = view.findViewById<AppCompatButton>(i)
            if (bt2 != null) {
                i = R.id.contentCL
                val cl: ConstraintLayout? = view.findViewById(i)
                if (cl != null) {
                    i = R.id.instructionsTV
                    val tv: AppCompatTextView? = view.findViewById<AppCompatTextView>(i)
                    if (tv != null) {
                        i = R.id.logoIV
                        val iv: AppCompatImageView? = view.findViewById<AppCompatImageView>(i)
                        if (iv != null) {
                            i = R.id.postalCodeET
                            val et: AppCompatEditText? = view.findViewById<AppCompatEditText>(i)
                            if (et != null) {
                                i = R.id.spinnerPB
                                val pb: ProgressBar? = view.findViewById(i)
                                if (pb != null) {
                                    i = R.id.summaryTV
                                    val tv2: AppCompatTextView? = view.findViewById<AppCompatTextView>(i)
                                    if (tv2 != null) {
                                        val layout = LayoutViewsA(
                                            view as ConstraintLayout,
                                            bt,
                                            bt2,
                                            cl,
                                            tv,
                                            iv,
                                            et,
                                            pb,
                                            tv2
                                        )
                                        binding = layout
                                        return layout.getRootLayout()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        val resourceName: String = view.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * Drops the view references so the destroyed view hierarchy is not held.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory supplies the view model, scoped to this fragment, so it survives view
        // recreation.
        postalCodeSetViewModel = ViewModelProvider(
            this,
            globalViewModelFactory
        ).get(PostalCodeSetViewModel::class.java)
        // Observing with the view lifecycle owner stops delivery after onDestroyView, when binding
        // is null.
        postalCodeSetViewModel.result.observeEvent(
            getViewLifecycleOwner(),
            NavigationHandler(this)
        )
        postalCodeSetViewModel.loadingEvent.observeEvent(
            getViewLifecycleOwner(),
            ProgressVisibilityFunction(this)
        )
        // Captures the binding once for setup; the watcher reads the field again on each change.
        val binding = binding!!
        (binding.tertiaryView as AppCompatEditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val binding = this@PostalCodeSetFragment.binding!!
                // Accept is enabled only for a postal code of exactly five digits
                if (editable != null && editable.length == 5) {
                    var index = 0
                    var allDigits = false
                    // Scans characters until a non-digit is found (result false) or the end is
                    // passed (result true). For example, "12a45" stops at index 2 and gives false,
                    // while "12345" reaches index 5 and gives true.
                    do {
                        if (index < editable.length) {
                            if (!Character.isDigit(editable.get(index))) {
                                allDigits = false
                                break
                            } else {
                                index++
                            }
                        } else {
                            allDigits = true
                            break
                        }
                    } while (true)
                    if (allDigits) {
                        binding.titleText
                            .setEnabled(true)
                        // Hides the keyboard and moves focus to titleText, so a remote can confirm
                        // at once.
                        val contentLayout = binding.contentLayout as ConstraintLayout
                        val systemService = contentLayout.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                        (systemService as InputMethodManager).hideSoftInputFromWindow(contentLayout.windowToken, 0)
                        binding.titleText
                            .requestFocus()
                        return
                    }
                }
                // Reached for any length other than five, for null, and for any non-digit; for
                // example, "1234" and "1234a" both disable titleText.
                binding.titleText.setEnabled(false)
             }

            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
             }

            override fun onTextChanged(
                sequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
             }
        })
        val tv: AppCompatTextView = binding.quaternaryView as AppCompatTextView
        val googleUserData: GoogleUserData = googleUserData
        val provider: StringResolver = stringProvider
        val builder: StringBuilder = StringBuilder()
        // User values are HTML-encoded so characters such as < or & show as text; toString() turns
        // a null name or email into the text "null".
        builder.append(
            "<b>".plus(provider.getString2(R.string.lwa_success_name)).plus("</b> ").plus(
                TextUtils.htmlEncode(googleUserData.name.toString())
            ).plus(" <br>")
        )
        builder.append(
            "<b>".plus(provider.getString2(R.string.lwa_success_email)).plus("</b> ").plus(
                TextUtils.htmlEncode(googleUserData.email.toString())
            ).plus(" <br>")
        )
        val postalCode: String? = googleUserData.postalCode
        // The postal code line is added only when the account has a non-empty one, and it is the
        // last line, so it has no trailing break.
        if (postalCode != null && postalCode.length > 0) {
            builder.append(
                "<b>".plus(provider.getString2(R.string.lwa_success_postal_code)).plus("</b> ")
                    .plus(TextUtils.htmlEncode(postalCode))
            )
        }
        tv.setText(
            HtmlCompat.fromHtml(
                builder.toString(),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        )
        binding.titleText
            .setOnClickListener(ActionClickListener(this, binding, 1))
        binding.subtitleText.setOnClickListener(
            DispatchClickListener(
                this
            )
        )
        // Input starts in tertiaryView, so the user can type the postal code without moving focus.
        binding.tertiaryView.requestFocus()
    }

    /**
     * Signs out first so the Google account does not stay signed in after leaving this step.
     */
    fun navigateBack() {
        postalCodeSetViewModel.signInManager.signOut2()
        getParentFragmentManager().popBackStack()
    }

    companion object {
        /** The postal-code step for [user], an account the backend does not know yet. */
        fun newInstance(user: GoogleUserData) = PostalCodeSetFragment().apply { googleUserData = user }
    }
}
