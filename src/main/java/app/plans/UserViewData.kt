/*
 * Holds a user's name, main plan, optional periodicity and extra plan names.
 */
package app.plans

data class UserViewData(
    val userName: String,
    val planName: String,
    val planPeriodicity: Int?,
    val extraPlansName: List<String>
)
