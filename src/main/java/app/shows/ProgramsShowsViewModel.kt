package app.shows

import app.epg.CalviBexLoader
import app.locale.UserControllerHolder
import app.streams.StreamProvider
import com.milevo.android.data.model.MediaCategory
import logging.Logger2

/** The last-7-days programs list (CalviBexFragment with ContentType.TVShows). */
class ProgramsShowsViewModel(
    getCalviBexOfCategoryL7DUseCase: CalviBexLoader,
    userCapabilitiesControllerProvider: UserControllerHolder,
    scheduler: StreamProvider,
    logger: Logger2
) : SeriesShowsViewModel(
    getCalviBexOfCategoryL7DUseCase, userCapabilitiesControllerProvider, scheduler, logger,
    MediaCategory.Names.Programs
)
