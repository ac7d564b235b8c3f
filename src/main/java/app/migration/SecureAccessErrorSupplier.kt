/*
 * Fails the given emitter with an IllegalStateException. It returns false when the error could not
 * be delivered because the emitter was already disposed or terminated.
 */
package app.migration

import com.milevo.android.data.entity.user.SecureAccessEntity
import io.reactivex.rxjava3.core.SingleEmitter

class SecureAccessErrorSupplier(private val secureAccessSource: SingleEmitter<SecureAccessEntity>) :
    () -> Boolean {

    override fun invoke(): Boolean =
        secureAccessSource.tryOnError(IllegalStateException("SecureAccessEntity null"))

}
