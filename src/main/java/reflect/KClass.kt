package reflect

/**
 * Combines container and annotated element; declares no members of its own.
 */
interface KClass<T : Any> : KDeclarationContainer, KAnnotatedElement
