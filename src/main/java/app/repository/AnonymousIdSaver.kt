package app.repository

class AnonymousIdSaver(
	val viewModel: UserRepositoryImpl
) : wh.e<Any?, Any?> {
	override fun apply(p0: Any?): Any? {
		val id = p0 as String
		return uh.a_2
			.m(BackgroundTask(viewModel, id, 0))
			.v(id)
	}
}
