// Stand-in of the Bukkit server, not the real API.
// The YAML file is read and written through SnakeYAML; keys are nested at each dot.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration {

    private final File file;
    private final Options options = new Options();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private Map<String, Object> values = new LinkedHashMap<>();
    private String header;
    private boolean copyDefaults;

    /**
     * An I/O error throws here, while Bukkit's loadConfiguration logs it and yields an empty
     * configuration.
     */
    public FileConfiguration(File file) {
        this.file = file;
        try {
            if(file.isFile()) {
                Map<String, Object> read = new Yaml().load(Files.readString(file.toPath()));
                if(read != null) {
                    values = read;
                }
            }
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    public Options options() {
        return options;
    }

    public void addDefault(String path, Object value) {
        Map<String, Object> map = defaults;
        String[] keys = path.split("\\.");
        for(int i = 0; i < keys.length - 1; i++) {
            map = (Map<String, Object>) map.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
        }
        map.put(keys[keys.length - 1], value);
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        return get(path) instanceof Number n ? n.intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean b && b;
    }

    // The file's value, else the default.
    private Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    private static Object find(Object map, String path) {
        for(String key : path.split("\\.")) {
            map = map instanceof Map ? ((Map<String, Object>) map).get(key) : null;
        }
        return map;
    }

    /**
     * Writes back to the file it was read from and throws unchecked, unlike Bukkit's save(File),
     * which takes the file and throws IOException.
     */
    public void save() {
        if(copyDefaults) {
            merge(values, defaults);
        }
        StringBuilder text = new StringBuilder();
        if(header != null) {
            for(String line : header.split("\\R")) {
                text.append("# ").append(line).append('\n');
            }
        }
        DumperOptions dump = new DumperOptions();
        dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        text.append(new Yaml(dump).dump(values));
        try {
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), text);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    // Adds the defaults the file lacks; its own values stay.
    private static void merge(Map<String, Object> into, Map<String, Object> from) {
        from.forEach((key, value) -> {
            if(value instanceof Map) {
                Object section = into.computeIfAbsent(key, k -> new LinkedHashMap<>());
                if(section instanceof Map) {
                    merge((Map<String, Object>) section, (Map<String, Object>) value);
                }
            } else {
                into.putIfAbsent(key, value);
            }
        });
    }

    public class Options {

        public void header(String text) {
            header = text;
        }

        // The header set above is always written.
        public void copyHeader(boolean copy) {
        }

        public void copyDefaults(boolean copy) {
            copyDefaults = copy;
        }
    }
}
