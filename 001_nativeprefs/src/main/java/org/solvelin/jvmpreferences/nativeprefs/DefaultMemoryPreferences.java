package org.solvelin.jvmpreferences.nativeprefs;

import java.io.File;

/**
 * Memory preferences for a launcher config that holds one JVM option a line, the maximum as
 * -Xmx&lt;number&gt; with an optional unit letter k, m or g.
 */
public class DefaultMemoryPreferences extends BaseMemoryPreferences {

    private File configFile;

    public DefaultMemoryPreferences(File configFile) {
        this.configFile = configFile;
    }

    public File getConfigFile() {
        return configFile;
    }

    protected String getMaxMemoryRegexp() {
        return "-Xmx(\\d+)([kKmMgG])?";
    }

    protected String getEncodedMaxMemoryLine(int memory) {
        return "-Xmx" + memory + "m";
    }
}
