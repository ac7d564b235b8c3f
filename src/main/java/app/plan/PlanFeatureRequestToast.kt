/*
 * Completion callback that shows the plan feature request success message as a short toast in the
 * given context.
 */
package app.plan

import android.content.Context
import android.widget.Toast
import com.milevo.tvapp.R

class PlanFeatureRequestToast(private val context: Context) : () -> Unit {
    override fun invoke() {
        Toast.makeText(context, R.string.plan_feature_request_success, Toast.LENGTH_SHORT).show()
    }
}
