// Stand-in for the Bukkit API, which no registry here serves: only the members SEToggles and its host call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration {
    private Map<?, ?> values = Collections.emptyMap();

    /** A missing or unreadable file throws IOException; text that is not a YAML map throws InvalidConfigurationException. */
    public void load(File file) throws IOException, InvalidConfigurationException {
        Object root;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            root = new Yaml().load(reader);
        } catch (YAMLException ex) {
            throw new InvalidConfigurationException(ex.getMessage(), ex);
        }
        if (root != null && !(root instanceof Map)) {
            throw new InvalidConfigurationException("The top level of " + file + " is not a map", null);
        }
        values = root == null ? Collections.emptyMap() : (Map<?, ?>) root;
    }

    /** Walks a dotted path through nested maps; null where any step is missing. */
    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    public double getDouble(String path, double def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : def;
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }
}
