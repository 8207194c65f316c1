/*
 * Stand-in for AppInit's AppInitManager (com.sankuai.erp.component:appinit-api, not on Maven
 * Central). The library's Gradle plugin listed the @AppInit classes at build time; with no plugin
 * here, init() finds them by scanning the app's package on the class path (class folders and jars),
 * then runs each one's onCreate() by ascending priority (ties by class name).
 */
package com.sankuai.erp.component.appinit.api

import android.app.Application
import android.os.SystemClock
import android.util.Log
import com.sankuai.erp.component.appinit.common.AppInit
import java.io.File
import java.net.JarURLConnection
import java.net.URL

class AppInitManager private constructor() {

    private var initialized = false

    /** Runs every @AppInit step under the application's package once; later calls do nothing. */
    fun init(application: Application, callback: SimpleAppInitCallback) {
        if (initialized) return
        initialized = true
        val loader = application.javaClass.classLoader ?: AppInitManager::class.java.classLoader!!
        val steps = findAnnotatedClasses(loader, application.packageName)
            .map { Class.forName(it, true, loader) }
            .mapNotNull { cls -> cls.getAnnotation(AppInit::class.java)?.let { cls to it } }
            .filter { SimpleAppInit::class.java.isAssignableFrom(it.first) }
            .sortedWith(compareBy({ it.second.priority }, { it.first.name }))
        for ((cls, info) in steps) {
            val start = SystemClock.elapsedRealtime()
            (cls.getDeclaredConstructor().newInstance() as SimpleAppInit).onCreate()
            if (callback.isDebug()) {
                Log.d(TAG, "${info.description} (${cls.name}, priority ${info.priority}): " +
                        "${SystemClock.elapsedRealtime() - start} ms")
            }
        }
    }

    /** Names of the classes under [packageName] whose class file carries the @AppInit annotation. */
    private fun findAnnotatedClasses(loader: ClassLoader, packageName: String): List<String> {
        val path = packageName.replace('.', '/')
        val names = sortedSetOf<String>()
        for (url in loader.getResources(path)) {
            when (url.protocol) {
                "file" -> File(url.toURI()).walkTopDown()
                    .filter { it.isFile && it.name.endsWith(".class") && carriesAnnotation(it.readBytes()) }
                    .forEach { names += "$packageName.${it.relativeTo(File(url.toURI())).path}".toClassName() }
                "jar" -> scanJar(url, path, names)
            }
        }
        return names.toList()
    }

    private fun scanJar(url: URL, path: String, names: MutableSet<String>) {
        val jar = (url.openConnection() as JarURLConnection).apply { useCaches = false }.jarFile
        jar.use {
            for (entry in it.entries()) {
                if (entry.name.startsWith("$path/") && entry.name.endsWith(".class") &&
                    carriesAnnotation(it.getInputStream(entry).use { s -> s.readBytes() })
                ) {
                    names += entry.name.toClassName()
                }
            }
        }
    }

    private fun String.toClassName() = removeSuffix(".class").replace('/', '.').replace(File.separatorChar, '.')

    /** Whether a class file names the annotation's type (a run-time annotation is stored by that name). */
    private fun carriesAnnotation(bytes: ByteArray): Boolean {
        val needle = DESCRIPTOR
        outer@ for (i in 0..bytes.size - needle.size) {
            for (j in needle.indices) if (bytes[i + j] != needle[j]) continue@outer
            return true
        }
        return false
    }

    companion object {
        private const val TAG = "AppInit"
        private val DESCRIPTOR = "L${AppInit::class.java.name.replace('.', '/')};".toByteArray()
        private val instance = AppInitManager()

        @JvmStatic
        fun get(): AppInitManager = instance
    }
}
