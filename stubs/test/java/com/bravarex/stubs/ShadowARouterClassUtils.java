// Robolectric shadow of ARouter's com.alibaba.android.arouter.utils.ClassUtils: ARouter lists its generated route
// classes by reading the APK's dex files, which Robolectric lacks; this lists them from the class path instead.
package com.bravarex.stubs;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
public class ShadowARouterClassUtils {

    /** Names of the classes whose name starts with {@code packageName}, from class-path directories and jars. */
    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        // The context argument is ignored here, while ARouter's ClassUtils uses it to find the
        // installed APK's dex files.
        String path = packageName.replace('.', '/');
        Set<String> names = new HashSet<>();
        for (ClassLoader loader : new ClassLoader[]{Thread.currentThread().getContextClassLoader(),
                ShadowARouterClassUtils.class.getClassLoader()}) {
            if (loader == null) {
                continue;
            }
            Enumeration<URL> urls = loader.getResources(path);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    File root = new File(URLDecoder.decode(url.getPath(), "UTF-8"));
                    listDirectory(root, packageName, names);
                } else if ("jar".equals(url.getProtocol())) {
                    listJar(((JarURLConnection) url.openConnection()).getJarFile(), path, names);
                }
            }
        }
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            File file = new File(entry);
            if (file.isDirectory()) {
                listDirectory(new File(file, path), packageName, names);
            } else if (file.isFile() && entry.endsWith(".jar")) {
                try (JarFile jar = new JarFile(file)) {
                    listJar(jar, path, names);
                }
            }
        }
        return names;
    }

    private static void listDirectory(File dir, String prefix, Set<String> names) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                listDirectory(f, prefix + "." + f.getName(), names);
            } else if (f.getName().endsWith(".class")) {
                names.add(prefix + "." + f.getName().substring(0, f.getName().length() - 6));
            }
        }
    }

    private static void listJar(JarFile jar, String path, Set<String> names) {
        Enumeration<JarEntry> entries = jar.entries();
        while (entries.hasMoreElements()) {
            String name = entries.nextElement().getName();
            // Only entries inside the package's folder or its subfolders count here, as with
            // directories, while ARouter's ClassUtils keeps every dex class whose name merely
            // starts with the package name.
            if (name.startsWith(path + "/") && name.endsWith(".class")) {
                names.add(name.substring(0, name.length() - 6).replace('/', '.'));
            }
        }
    }
}
