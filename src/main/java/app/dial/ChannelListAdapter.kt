/*
 * Supplies ChannelListItem values through ItemAdapter's endlessly repeating list to the given
 * presenter.
 */
package app.dial

import app.dial2.DefaultDialPresenter
import com.milevo.android.data.model.ChannelListItem

class ChannelListAdapter(defaultDialPresenter: DefaultDialPresenter?) : ItemAdapter<ChannelListItem>(defaultDialPresenter)
