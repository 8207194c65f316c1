package cn.meldeno.sigap.testing

import android.content.Context
import com.alibaba.android.arouter.utils.ClassUtils
import java.io.File
import java.net.JarURLConnection
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * ARouter finds its generated route classes by scanning the APK's dex files, which a JVM host does
 * not have: under Robolectric they are listed from the class path instead.
 */
@Implements(ClassUtils::class)
class ShadowARouterClassUtils {
    companion object {
        @JvmStatic
        @Implementation
        fun getFileNameByPackageName(context: Context, packageName: String): Set<String> {
            val path = packageName.replace('.', '/')
            val names = mutableSetOf<String>()
            val loader = ShadowARouterClassUtils::class.java.classLoader!!
            for (url in loader.getResources(path)) {
                when (url.protocol) {
                    "file" -> File(url.toURI()).listFiles()?.forEach { file ->
                        if (file.name.endsWith(".class")) names.add("$packageName.${file.name.removeSuffix(".class")}")
                    }
                    "jar" -> (url.openConnection() as JarURLConnection).jarFile.entries().asSequence()
                        .filter { it.name.startsWith("$path/") && it.name.endsWith(".class") && it.name.count { c -> c == '/' } == path.count { c -> c == '/' } + 1 }
                        .forEach { names.add(it.name.removeSuffix(".class").replace('/', '.')) }
                }
            }
            return names
        }
    }
}
