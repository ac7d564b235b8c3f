package app.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function

class AnonymousIdSaver(
	val viewModel: UserRepositoryImpl
) : Function<Any, Any> {
	override fun apply(p0: Any): Any {
		val id = p0 as String
		return Completable
			.fromAction { viewModel.keyValuePairStorage.putString("user_anonymous_id", id) }
			.toSingleDefault(id)
	}
}
