// Stand-in for the Bukkit API, which no registry here serves: only the members SEToggles and its host call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final File dataFolder;
    private final Logger logger;
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

    /** Reads the plug-in's name and commands from the plugin.yml on its own classpath. */
    protected JavaPlugin() {
        Map<?, ?> description = loadDescription(getClass());
        String name = String.valueOf(description.get("name"));
        dataFolder = new File("plugins", name);
        logger = Logger.getLogger(name);
        Object declared = description.get("commands");
        if (declared instanceof Map) {
            for (Object command : ((Map<?, ?>) declared).keySet()) {
                commands.put(String.valueOf(command), new PluginCommand(String.valueOf(command)));
            }
        }
    }

    /** For the plug-in and its host: the plugin.yml on the classpath of the given class. */
    public static Map<?, ?> loadDescription(Class<?> owner) {
        try (InputStream in = owner.getResourceAsStream("/plugin.yml")) {
            if (in == null) {
                throw new IllegalStateException("No plugin.yml on the classpath of " + owner.getName());
            }
            return new Yaml().load(in);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /** The command that plugin.yml declares under this name, or null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public Logger getLogger() {
        return logger;
    }

    public void onEnable() {
    }
}
