/*
 * Opens a classpath resource by path for the Resource interface. getInputStream runs the search
 * and turns a null result into FileNotFoundException, so callers get either a stream or an
 * exception. This class is asked first, which resolves a path with no leading slash against its
 * package. The thread context loader, this class's loader and the system loader follow, and they
 * read names from the classpath root.
 */
package com.nulabinc.zxcvbn.io;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ClasspathResource implements Resource {
    private final String path;

    public ClasspathResource(String path) {
        this.path = path;
    }

    private InputStream getResourceAsStreamWithFallback(String path) {
        InputStream inputStream = this.getClass().getResourceAsStream(path);
        if (inputStream != null) {
            return inputStream;
        }

        // Any Throwable from a lookup is swallowed so that the search moves on to the next loader.
        try {
            inputStream = getResourceAsStream(Thread.currentThread().getContextClassLoader(), path);
            if (inputStream != null) {
                return inputStream;
            }
        } catch (Throwable throwIgnored) {}

        try {
            inputStream = getResourceAsStream(this.getClass().getClassLoader(), path);
            if (inputStream != null) {
                return inputStream;
            }
        } catch (Throwable throwIgnored) {
        }

        try {
            inputStream = getResourceAsStream(ClassLoader.getSystemClassLoader(), path);
            if (inputStream != null) {
                return inputStream;
            }
        } catch (Throwable throwIgnored) {
        }
        return null;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        InputStream inputStream = getResourceAsStreamWithFallback(path);
        if (inputStream == null) {
            throw new FileNotFoundException("Could not get resource as stream");
        } else {
            return inputStream;
        }
    }

    private InputStream getResourceAsStream(ClassLoader classLoader, String name) {
        // getContextClassLoader and getClassLoader may return null, the latter for classes from
        // the bootstrap loader, and this counts as not found.
        if (classLoader == null) {
            return null;
        }

        try {
            InputStream inputStream = classLoader.getResourceAsStream(name);
            if (inputStream != null) {
                return inputStream;
            }
        } catch (Throwable throwIgnored) {
        }

        return null;
    }
}
