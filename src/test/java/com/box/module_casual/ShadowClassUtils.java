/*
 * Lists the names of the classes in one package by reading the test class path, so ARouter's
 * lookup of its generated route classes works under Robolectric. Each root holding the package
 * path is handled by its URL: a jar adds every entry below that path, nested folders included,
 * while a directory adds only the class files directly in it. Names gather in a set, so a class
 * found in two roots appears once.
 */
package com.box.module_casual;

import android.content.Context;

import com.alibaba.android.arouter.utils.ClassUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * On a device ARouter finds its route tables by listing the dex files; Robolectric has none, so
 * the classes of the package are listed from the class path instead.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {

    @Implementation
    protected static Set<String> getFileNameByPackageName(Context context, String packageName)
            throws IOException {
        Set<String> classNames = new HashSet<>();
        // A package "a.b" becomes the resource path "a/b", which getResources looks up in each
        // root the loader can see.
        String path = packageName.replace('.', '/');
        Enumeration<URL> urls = ShadowClassUtils.class.getClassLoader().getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                    String name = entries.nextElement().getName();
                    if (name.startsWith(path + "/") && name.endsWith(".class")) {
                        // Dropping the six characters of ".class" and turning slashes into dots
                        // maps "a/b/C.class" to "a.b.C".
                        classNames.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            } else {
                File[] files;
                try {
                    // listFiles gives null when the path is not a readable directory; the loop
                    // below treats that as no files.
                    files = new File(url.toURI()).listFiles();
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
                for (File file : files == null ? new File[0] : files) {
                    String name = file.getName();
                    if (name.endsWith(".class")) {
                        // File names carry no package, so it is prefixed: "C.class" in package
                        // "a.b" gives "a.b.C".
                        classNames.add(packageName + "." + name.substring(0, name.length() - 6));
                    }
                }
            }
        }
        return classNames;
    }
}
