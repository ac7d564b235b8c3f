package app.account3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.base.BaseLocaleActivity
import com.milevo.tvapp.R
import viewmodel.GlobalViewModelFactory

/**
 * The way to more recording space, opened from the disk capacity screen: asking for it sends the
 * disk allocation request, shows that it was sent and goes back; cancel goes back at once.
 */
class PlanGetFragment : Fragment() {

  lateinit var globalViewModelFactory: GlobalViewModelFactory
  private lateinit var userQuotaViewModel: UserQuotaViewModel

  override fun onAttach(context: Context) {
    super.onAttach(context)
    globalViewModelFactory = (context as BaseLocaleActivity).appComponent().sessionProvider.get()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.fragment_plan_get, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    userQuotaViewModel = ViewModelProvider(this, globalViewModelFactory).get(UserQuotaViewModel::class.java)
    view.requireViewById<Button>(R.id.requestSpaceBT).apply {
      requestFocus()
      setOnClickListener {
        val context = requireContext()
        userQuotaViewModel.requestDiskAllocation {
          ShowToastAction(context).invoke()
          if (isAdded) parentFragmentManager.popBackStack()
        }
      }
    }
    view.requireViewById<Button>(R.id.cancelRequestBT).setOnClickListener { parentFragmentManager.popBackStack() }
  }
}
