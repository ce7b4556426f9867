package org.solvelin.jvmpreferences.nativeprefs;

import java.io.File;

/**
 * The JVM memory limit kept in a launcher's config file. Memory sizes are in megabytes.
 */
public interface MemoryPreferences {

    public boolean isConfigWritable();

    public int getTotalSystemMemory();

    public int getSafeMemoryMaximum();

    public int readConfiguredMaximum();

    public File getConfigFile();

    public void saveConguredMaximum(int maximumMemory);

    public int getFactoryDefaultMaximum();
}
