/*
 * A no-argument callback that shows a short toast confirming a successful plan feature request,
 * using the given context.
 */
package app.account3

import android.content.Context
import android.widget.Toast
import com.milevo.tvapp.R

internal class ShowToastAction(private val context: Context) : () -> Unit {
  override fun invoke() {
    Toast.makeText(context, R.string.plan_feature_request_success, Toast.LENGTH_SHORT).show()
  }
}
