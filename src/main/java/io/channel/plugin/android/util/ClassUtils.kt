package io.channel.plugin.android.util

import android.content.Context
import android.content.ContextWrapper

import androidx.lifecycle.LifecycleOwner

import java.lang.reflect.ParameterizedType

object ClassUtils {
    /**
     * Walks the superclasses of [targetClass] up to (not including) [rootClass] and looks for a type argument
     * of their generic superclass that is assignable to [genericClass].
     * When several levels match, the one closest to [rootClass] wins.
     *
     * @return the matching generic class, or null if none is found
     */
    fun getGenericClass(
        targetClass: Class<*>?,
        genericClass: Class<*>,
        rootClass: Class<*> = Any::class.java
    ): Class<*>? {
        var resultClass: Class<*>? = null
        var currentClass: Class<*>? = targetClass

        // A null targetClass, or one equal to rootClass, skips the loop and returns null.
        while (currentClass != null && currentClass != rootClass) {
            (currentClass.genericSuperclass as? ParameterizedType)
                ?.actualTypeArguments
                ?.mapNotNull {
                    // Type variables and parameterized arguments are not Class instances, so they
                    // are dropped.
                    it as? Class<*>
                }
                ?.firstOrNull { paramClass ->
                    genericClass.isAssignableFrom(paramClass)
                }
                ?.let {
                    // There is no break here, so a match higher up overwrites this one and the
                    // level nearest rootClass wins.
                    resultClass = it
                }

            currentClass = currentClass.superclass
        }

        return resultClass
    }
}

/**
 * Any exception while unwrapping yields null.
 */
fun Context.lifecycleOwner(): LifecycleOwner? = runCatching {
    var curContext = this
    var maxDepth = 20
    // Unwraps at most 20 ContextWrapper layers and stops early at a non-wrapper context.
    while (maxDepth-- > 0 && curContext !is LifecycleOwner) {
        curContext = (curContext as? ContextWrapper)?.baseContext ?: break
    }
    if (curContext is LifecycleOwner)
        curContext
    else
        null
}.getOrNull()
