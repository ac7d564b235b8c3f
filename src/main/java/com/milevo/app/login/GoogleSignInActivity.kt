/*
 * Hosts GoogleLoginFragment and passes it the launch_home_on_cancel flag from the launching
 * intent. It creates a SignInViewModel through the app component's factory. Activity results with
 * request code 4001 go to that view model's sign-in manager. Back presses are ignored.
 */
package com.milevo.app.login

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.base.BaseLocaleActivity
import app.core.replaceFragment
import app.di.AppComponent
import app.login.google.SignInViewModel
import com.milevo.tvapp.R
import viewmodel.GlobalViewModelFactory

class GoogleSignInActivity : BaseLocaleActivity()
{
  private lateinit var viewModelFactory : GlobalViewModelFactory

  lateinit var googleSignInActivityViewModel : SignInViewModel

  override fun onActivityResult(requestCode : Int, resultCode : Int, data : Intent?)
  {
    // Whatever the result code, a 4001 result is forwarded only when data is non-null; a null data
    // is dropped silently.
    if (requestCode == 4001) {
      if (data != null) {
        googleSignInActivityViewModel.googleSignInManager.handleSignInResult(data)
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data)
    }
  }

  override fun onCreate(savedInstanceState : Bundle?)
  {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_login_google)

    val appComponent = appComponent() as AppComponent
    viewModelFactory = appComponent.wrapViewModelFactory()

    // If the extras or the key are absent, the value is false.
    val launchHomeOnCancel = intent.extras?.getBoolean("launch_home_on_cancel") ?: false

    googleSignInActivityViewModel = ViewModelProvider(this, viewModelFactory).get(SignInViewModel::class.java)
    supportFragmentManager.replaceFragment(
      R.id.activitySignInGoogleFragmentContainer,
      GoogleLoginFragment().apply { this.launchHomeOnCancel = launchHomeOnCancel },
      "loginFragment",
      false
    )
  }

  /**
   * super is not called, so Back does not close the screen.
   */
  override fun onBackPressed()
  {
    // do nothing.
  }
}
