/*
 * Holds the use cases for loading a channel, its grouped last shows, its next shows and
 * fast-channel shows, plus the stream provider, and exposes the loaded ChannelCalviBex as rows
 * LiveData.
 */
package app.lorberio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import logging.Logger2
import app.streams.StreamProvider
import viewmodel.DisposableViewModel

class ChannelRowsViewModel(
    val getChannelByIdUseCase: GetChannelByIdImpl,
    val getCalviBexOfChannelUseCase: GetCalviBexOfChannelImpl,
    val getNextShowsOfChannelUseCase: GetNextShowsOfChannelImpl,
    val getCalviBexForFastChannelUseCase: GetCalviBexForFastChannelImpl,
    val scheduler: StreamProvider,
    logger: Logger2
) : DisposableViewModel(logger) {

   /**
    * It is public and mutable, so any holder of the view model can post the rows.
    */
   val mutableRows = MutableLiveData<ChannelCalviBex>()

    /**
     * Gives observers a read-only view of mutableRows.
     */
    val rows: LiveData<ChannelCalviBex> = mutableRows
}
