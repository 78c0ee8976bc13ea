/*
 * Loads plugin settings from a YAML file, copying a bundled resource of the same name into place
 * when the file is absent. The constructor runs the copy before the load, so a first start reads
 * the bundled defaults. A key missing from the file keeps the value already in its field.
 */
package com.tormevex.SEToggles;

import com.tormevex.SEToggles.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {

    private YamlConfiguration config = new YamlConfiguration();

    private File file;

    public double version = 1;
    public static boolean persistence = true;

    public Config(File file) {
        this.file = file;
        initDefaults();
        this.loadConfig();
    }

    public void initDefaults() {
        if(!file.exists()) {
            try {
                file.getParentFile().mkdirs();
                // The resource is looked up at the classpath root by the file's bare name, so a
                // file named config.yml reads "/config.yml".
                FileUtils.copyInputStreamToFile(Toggles.class.getResourceAsStream("/" + file.getName()), file);
            } catch (IOException ex) {
                Toggles.log(Level.WARNING, "IOException thrown whilst saving default config file: " + ex.getMessage());
            }
        }
    }

    public void loadConfig() {
        try {
            config.load(file);
        } catch (IOException | InvalidConfigurationException ex) {
            Toggles.log(Level.SEVERE, "An exception was thrown whilst loading config: " + ex.getMessage());
            // On a failed load both fields keep their defaults.
            return;
        }
        
        version = config.getDouble("version", version);

        persistence = config.getBoolean("persistence", persistence);
    }
}
