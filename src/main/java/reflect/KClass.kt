/*
 * Combines declaration container and annotated element, adding no members.
 */
package reflect

import kotlin.reflect.KAnnotatedElement
import kotlin.reflect.KDeclarationContainer

interface KClass<T : Any> : KDeclarationContainer, KAnnotatedElement
