package app.browse

import androidx.fragment.app.Fragment
import androidx.leanback.app.f_2.q_2
import androidx.leanback.app.f_2.r_2

class MainFragmentHost : Fragment(), r_2 {

    /**
     * Returns a new q_2 bound to this fragment on every call.
     */
    override fun f(): q_2<*> {

        return q_2(this@MainFragmentHost)
    }
}
