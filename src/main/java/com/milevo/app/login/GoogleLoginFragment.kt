/*
 * Builds the Google login screen and connects its views to a sign-in view model. onAttach injects
 * the fields, and the later callbacks depend on them. onCreateView looks up each required child
 * view in a fixed order, then builds the binding and the views array. onViewCreated gets the view
 * model from the injected factory and observes its state and loading events through handler
 * objects built with this fragment. It then attaches click listeners to the three buttons. The
 * binding exists only between onCreateView and onDestroyView, and the other callbacks reach it
 * with !! on that assumption.
 */
package com.milevo.app.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.google.android.gms.common.SignInButton
import com.milevo.tvapp.databinding.FragmentLoginGoogleBinding
import app.base.BaseLocaleActivity
import app.di.AppComponent
import app.login.google.GoogleSignInViewModel2
import app.login.google.LoginClickListener
import app.login.google.ProgressVisibilityHandler
import app.login.google.SignInUiEventHandler
import app.ui.player.ActionClickListener
import contract.StringResolver
import logging.Logger2
import com.milevo.tvapp.R
import com.milevo.tvapp.view.activity.MainActivityTVup
import viewmodel.GlobalViewModelFactory
import viewmodel.observeEvent
import javax.inject.Inject

class GoogleLoginFragment : Fragment() {
  /**
   * Non-null only while the view exists: it is set in onCreateView and cleared in onDestroyView.
   */
  var binding: FragmentLoginGoogleBinding? = null

  @Inject
  lateinit var stringProvider: StringResolver

  @Inject
  lateinit var globalViewModelFactory: GlobalViewModelFactory

  @Inject
  lateinit var appPreferences: Logger2

  lateinit var googleSignInViewModel: GoogleSignInViewModel2

  /**
   * Holds the sign-in button, button2, button3, loginTV and logoIV, in that order, and is assigned
   * on every onCreateView.
   */
  lateinit var views: Array<View?>

  @JvmField
  var launchHomeOnCancel = false

  /**
   * Built once per fragment instance with argument 1, so the same listener is reused each time the
   * view is recreated.
   */
  private val emailClickListener = LoginClickListener(this, 1)

  fun navigateToMain() {
    // The hosting activity is finished right after the start, so Back does not return to the login
    // screen.
    startActivity(Intent(requireContext(), MainActivityTVup::class.java))
    requireActivity().finish()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    ((context as BaseLocaleActivity).appComponent() as AppComponent).inject(this)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view = inflater.inflate(R.layout.fragment_login_google, container, false)
    // Id of the required child view checked last, reported when it is missing
    var missingId = R.id.button2
    // Each lookup runs only if the one before it succeeded, and missingId always names the view
    // checked last. For example, if button2 and button3 exist but loginTV is absent, the exception
    // reports loginTV.
    val button2 = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.button2)
    if (button2 != null) {
      missingId = R.id.button3
      val button3 = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.button3)
      if (button3 != null) {
        missingId = R.id.loginTV
        val loginTV = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.loginTV)
        if (loginTV != null) {
          missingId = R.id.logoIV
          val logoIV = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.logoIV)
          if (logoIV != null) {
            missingId = R.id.sign_in_button
            val signInButton = ViewBindings.findChildViewById<SignInButton>(view, R.id.sign_in_button)
            if (signInButton != null) {
              missingId = R.id.spinnerPB
              val spinnerPB = ViewBindings.findChildViewById<ProgressBar>(view, R.id.spinnerPB)
              if (spinnerPB != null) {
                // Assumes the layout root is a ConstraintLayout, otherwise the cast throws.
                val root = view as ConstraintLayout
                val viewBinding = FragmentLoginGoogleBinding(root, button2, button3, loginTV, logoIV, signInButton, spinnerPB)
                binding = viewBinding
                viewBinding.signInButton.setSize(SignInButton.SIZE_WIDE)
                views = arrayOf(
                  viewBinding.signInButton,
                  viewBinding.button2,
                  viewBinding.button3,
                  viewBinding.loginTV,
                  viewBinding.logoIV
                )
                return root
              }
            }
          }
        }
      }
    }
    // Reached only when one of the lookups above returned null.
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops the references to the destroyed views; the fragment instance itself can outlive its
    // view.
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Scoped to the fragment, so the same view model instance survives recreation of the view.
    googleSignInViewModel =
      ViewModelProvider(this, globalViewModelFactory).get(GoogleSignInViewModel2::class.java)

    // Tied to viewLifecycleOwner, so the observation ends when the view is destroyed.
    googleSignInViewModel.state.observeEvent(viewLifecycleOwner, SignInUiEventHandler(this))

    binding!!.signInButton.isEnabled = true
    binding!!.button2.isEnabled = true
    binding!!.button3.isEnabled = true
    googleSignInViewModel.loadingEvent.observeEvent(viewLifecycleOwner, ProgressVisibilityHandler(this))

    binding!!.signInButton.setOnClickListener(LoginClickListener(this, 0))

    binding!!.button2.apply {
      setOnClickListener(emailClickListener)
      text = stringProvider.getString2(R.string.btn_login_with_email)
    }

    binding!!.button3.setOnClickListener(ActionClickListener(this, 3))
  }

  override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)

    // Moves focus to the sign-in button after state restore, unless it already has focus.
    if (!binding!!.signInButton.isFocused)
      binding!!.signInButton.requestFocus()
  }

  companion object
}
