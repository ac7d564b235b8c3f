package usecase

import app.repository.UserRepository
import io.reactivex.rxjava3.core.Single

/**
 * Whether the user's carrier starts the app on boot or screen-on, as the backend configures it.
 * A stored local choice, when there is one, is applied by the caller on top of this.
 */
class GetAutostartConfigUseCase(private val userRepository: UserRepository) {

    operator fun invoke(): Single<Boolean> =
        userRepository.getCurrentUser().map { it.carrier.autostart }
}
