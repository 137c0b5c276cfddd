/*
 * Reads a keyboard layout from a Resource as UTF-8 text and builds a Keyboard with the given name
 * from it, with subclasses choosing the graph builder that reads the text.
 */
package com.nulabinc.zxcvbn.matchers;

import com.nulabinc.zxcvbn.io.Resource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

abstract public class KeyboardLoader {
    private final String name;
    private final Resource resource;

    public KeyboardLoader(String name, Resource resource) {
        this.name = name;
        this.resource = resource;
    }

    /**
     * Lines are rejoined with '\n', so \r\n endings become \n and every line, the last included,
     * ends in '\n'. A read error becomes IllegalArgumentException, but a failure to open the
     * stream reaches load's caller as IOException.
     */
    private static String loadAsString(InputStream inputStream) {
        try (final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"))) {
            final StringBuilder content = new StringBuilder(4096);
            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line).append('\n');
            }
            return content.toString();
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public Keyboard load() throws IOException {
        final String content = KeyboardLoader.loadAsString(resource.getInputStream());
        return new Keyboard(name, buildAdjacentGraphBuilder(content));
    }

    abstract protected Keyboard.AdjacentGraphBuilder buildAdjacentGraphBuilder(String content);
}
