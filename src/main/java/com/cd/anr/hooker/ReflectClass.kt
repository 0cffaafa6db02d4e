/*
 * Resolves a class by name and caches, by simple name, the declared methods and fields requested
 * in methodMap and fieldMap, searching the class and then its direct superclass only. The lookups
 * run once in the constructor and mark each member accessible, so the getters and invokers only
 * read the caches. Only the map keys are used; their values are ignored. Failures are logged and
 * show up as null results rather than exceptions.
 */
package com.cd.anr.hooker

import com.cd.ads.ThrowableFormatter
import com.tormelin.shennong.SnCommonConfig
import com.tencent.matrix.util.MatrixLog
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

/**
 * 用于获取方法信息
 */
class ReflectClass(val clazzName: String, val methodMap: Map<String, Method?>, val fieldMap: Map<String, Field?>) {
    /**
     * Stays null while Class.forName fails, which is what isOk reports.
     */
    private var reflectClass: Class<*>? = null
    private val TAG = "Matrix.ReflectClass"
    private val methodReflectMap = ConcurrentHashMap<String, Method>()
    private val fieldReflectMap = ConcurrentHashMap<String, Field>()

    /**
     * Because loading happens only here, a name not found at construction stays missing; nothing
     * reloads later.
     */
    init {
        MatrixLog.i(TAG, "init  -->  $clazzName")
        loadMethods()
        loadFields()
    }

    fun getField(name: String): Field? {
        return try {
            fieldReflectMap[name]
        } catch (e: Throwable) {
            MatrixLog.e(TAG, ThrowableFormatter.format(e, StringBuilder("getFieldData  --> ")))
            null
        }
    }

    /**
     * Pass a null target for static fields; an unknown name or a failing read both return null, so
     * a null value cannot be told apart from an error.
     */
    fun getFieldData(name: String, target: Any?): Any? {
        return try {
            val field = fieldReflectMap[name]
            field?.get(target)
        } catch (e: Throwable) {
            MatrixLog.e(TAG, ThrowableFormatter.format(e, StringBuilder("getFieldData  --> ")))
            null
        }
    }

    fun getMethod(name: String): Method? {
        return methodReflectMap[name]
    }

    /**
     * An unknown name returns null without logging, and an exception thrown by the invoked method
     * is logged and also yields null.
     */
    fun invokeMethod(name: String, reflectObject: Any?, vararg args: Any): Any? {
        return try {
            val method = getMethod(name)
            method?.invoke(reflectObject, *args)
        } catch (e: Throwable) {
            MatrixLog.e(TAG, ThrowableFormatter.format(e, StringBuilder("invokeMethod  --> ")))
            null
        }
    }

    fun isOk(): Boolean {
        return reflectClass != null
    }

    /**
     * Retries Class.forName on each call until it succeeds, then returns the cached class.
     */
    fun loadClass(): Class<*>? {
        if (reflectClass == null) {
            try {
                reflectClass = Class.forName(clazzName)
            } catch (e: Throwable) {
                MatrixLog.e(TAG, ThrowableFormatter.format(e, StringBuilder("loadClass  --> ")))
            }
        }
        return reflectClass
    }

    fun loadFields() {
        loadClass()
        if (fieldMap.isEmpty()) {
            return
        }
        var fields = reflectClass?.declaredFields
        if (null != fields) {
            MatrixLog.i(TAG, "loadFields  --> ${reflectClass}  ---  methods.size : ${fields.size}")
            for (field in fields) {
                if (SnCommonConfig.getInstance().isLogEnabled()) {
                    MatrixLog.i(TAG, "loadFields  -->  field ----- $field")
                }
                // Names are matched on their own, so the first field found with a requested name
                // wins and a same-named superclass field is ignored once one is cached.
                if (!fieldMap.containsKey(field.name) || fieldReflectMap[field.name] != null) {
                    continue
                }
                field.isAccessible = true
                fieldReflectMap[field.name] = field
                // Returning once every requested name is cached skips the superclass scan.
                // Example: with keys a and b, where the class declares a and the superclass
                // declares b, the class loop leaves one entry, so the superclass loop adds b and
                // breaks at size two.
                if (fieldReflectMap.size == fieldMap.size) {
                    return
                }
            }
        }
        val superClass = reflectClass?.superclass
        var parentFields = superClass?.declaredFields
        if (null != parentFields) {
            MatrixLog.i(TAG, "loadFields  --> ${superClass} -- methods.size : ${parentFields.size}")
            for (field in parentFields) {
                if (SnCommonConfig.getInstance().isLogEnabled()) {
                    MatrixLog.i(TAG, "loadFields  -->  field ----- $field")
                }
                if (!fieldMap.containsKey(field.name) || fieldReflectMap[field.name] != null) {
                    continue
                }
                field.isAccessible = true
                fieldReflectMap[field.name] = field
                if (fieldReflectMap.size == fieldMap.size) {
                    break
                }
            }
        }
    }

    fun loadMethods() {
        loadClass()
        if (methodMap.isEmpty()) {
            return
        }
        val methods = reflectClass?.declaredMethods
        if (null != methods) {
            MatrixLog.i(TAG, "loadMethods  --> ${reflectClass} -- methods.size : ${methods.size}")
            for (method in methods) {
                if (SnCommonConfig.getInstance().isLogEnabled()) {
                    MatrixLog.i(TAG, "loadMethods  -->  method ----- $method")
                }
                // Methods are keyed by name only, so skipping these two exact signatures lets
                // another overload with the same name be cached instead, if the class declares
                // one.
                if (method.toString().contains("private native void android.view.InputEventReceiver.dispatchInputEvent(int")
                    || method.toString().contains("public void android.view.ViewRootImpl.enqueueInputEvent(android.view.InputEvent)")
                ) {
                    continue
                }
                if (!methodMap.containsKey(method.name) || methodReflectMap[method.name] != null) {
                    continue
                }
                method.isAccessible = true
                methodReflectMap[method.name] = method
                // The size check ends a loop early only when every requested name is found; an
                // unmatched key makes both loops scan to the end.
                if (methodReflectMap.size == methodMap.size) {
                    return
                }
            }
        }
        //再查找父类声明的方法
        val superClass = reflectClass?.superclass
        var parentMethods = superClass?.declaredMethods
        if (null != parentMethods) {
            MatrixLog.i(TAG, "loadMethods  --> ${superClass} -- methods.size : ${parentMethods.size}")
            for (method in parentMethods) {
                if (SnCommonConfig.getInstance().isLogEnabled()) {
                    MatrixLog.i(TAG, "loadMethods  -->  method ----- $method")
                }
                // The superclass pass filters only the dispatchInputEvent signature.
                if (method.toString().contains("private native void android.view.InputEventReceiver.dispatchInputEvent(int")) {
                    continue
                }
                if (!methodMap.containsKey(method.name) || methodReflectMap[method.name] != null) {
                    continue
                }
                method.isAccessible = true
                methodReflectMap[method.name] = method
                if (methodReflectMap.size == methodMap.size) {
                    break
                }
            }
        }
    }
}
