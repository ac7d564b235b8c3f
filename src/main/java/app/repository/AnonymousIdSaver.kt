/*
 * Stores the given anonymous id under the "user_anonymous_id" key of the repository's key-value
 * storage when subscribed, then emits that same id.
 */
package app.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class AnonymousIdSaver(
	val viewModel: UserRepositoryImpl
) : Function<String, Single<String>> {
	override fun apply(p0: String): Single<String> {
		val id = p0 as String
		return Completable
			.fromAction { viewModel.keyValuePairStorage.putString("user_anonymous_id", id) }
			.toSingleDefault(id)
	}
}
