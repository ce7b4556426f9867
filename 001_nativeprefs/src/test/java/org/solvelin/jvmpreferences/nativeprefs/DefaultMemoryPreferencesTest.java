/*
 * Checks DefaultMemoryPreferences against real files in a JUnit temporary folder. It covers
 * reading the first -Xmx line in its unit, and falling back to the safe maximum when no line
 * matches or the file is absent. It also covers rewriting only the first match while keeping one
 * .bak copy, writing nothing for a missing file, closing streams when a copy fails, and a safe
 * maximum that follows total memory.
 */
package org.solvelin.jvmpreferences.nativeprefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DefaultMemoryPreferencesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes each argument as one line of a fresh file in the temporary folder, so each test reads
     * its own config.
     */
    private MemoryPreferences preferencesFor(String... lines) throws IOException {
        File config = folder.newFile();
        Files.write(config.toPath(), Arrays.asList(lines));
        return new DefaultMemoryPreferences(config);
    }

    /**
     * Fixes the total memory so the safe maximum can be checked for chosen totals; the named file
     * plays no part in that test.
     */
    private static MemoryPreferences withTotalMemory(final int totalMemory) {
        return new DefaultMemoryPreferences(new File("unused")) {
            public int getTotalSystemMemory() {
                return totalMemory;
            }
        };
    }

    @Test
    public void readsTheFirstMatchingLineInItsUnit() throws IOException {
        // 2G is read as 2048 MB and the later -Xmx100m is ignored; 524288k / 1024 gives 512.
        assertEquals(2048, preferencesFor("-Xms64m", "-Xmx2G", "-Xmx100m").readConfiguredMaximum());
        assertEquals(512, preferencesFor("-Xmx524288k").readConfiguredMaximum());
        // With no unit letter the number is taken as megabytes.
        assertEquals(300, preferencesFor("-Xmx300").readConfiguredMaximum());
    }

    @Test
    public void fallsBackToTheSafeMaximum() throws IOException {
        // The unit t is not among k, m and g, so no line counts as a maximum here.
        MemoryPreferences noMatch = preferencesFor("-Xms64m", "-Xmx2t");
        assertEquals(noMatch.getSafeMemoryMaximum(), noMatch.readConfiguredMaximum());
        MemoryPreferences missing = new DefaultMemoryPreferences(new File(folder.getRoot(), "missing.cfg"));
        assertEquals(missing.getSafeMemoryMaximum(), missing.readConfiguredMaximum());
    }

    @Test
    public void savesOnlyTheFirstMatchingLineAndKeepsABackup() throws IOException {
        MemoryPreferences preferences = preferencesFor("-Xms64m", "-Xmx2g", "-Xmx3g");
        preferences.saveConguredMaximum(1024);

        File config = preferences.getConfigFile();
        // Only the first -Xmx line becomes -Xmx1024m, the form getEncodedMaxMemoryLine writes; the
        // later -Xmx3g stays as it was.
        assertEquals(Arrays.asList("-Xms64m", "-Xmx1024m", "-Xmx3g"), Files.readAllLines(config.toPath()));
        assertEquals(1024, preferences.readConfiguredMaximum());
        File[] backups = folder.getRoot().listFiles((dir, name) -> name.startsWith(config.getName() + "-")
                && name.endsWith(".bak"));
        assertEquals(1, backups.length);
        List<String> old = Files.readAllLines(backups[0].toPath());
        assertEquals(Arrays.asList("-Xms64m", "-Xmx2g", "-Xmx3g"), old);
    }

    @Test
    public void savingToAMissingFileWritesNothing() {
        File missing = new File(folder.getRoot(), "missing.cfg");
        new DefaultMemoryPreferences(missing).saveConguredMaximum(1024);
        assertFalse(missing.exists());
        // Not even a backup is left behind in the folder.
        assertEquals(0, folder.getRoot().list().length);
    }

    @Test
    public void copyClosesTheSourceWhenTheBackupCantBeOpened() throws IOException {
        File descriptors = new File("/proc/self/fd");
        Assume.assumeTrue(descriptors.isDirectory());
        File config = folder.newFile();
        // The entries of /proc/self/fd are this process's open descriptors; listing opens one too,
        // but the count is taken the same way before and after, so a stream left open shows as one
        // more.
        int open = descriptors.list().length;
        try {
            // The target's directory doesn't exist, so opening the backup throws IOException.
            BaseMemoryPreferences.copy(config, new File(folder.getRoot(), "missing/backup.bak"));
            fail();
        } catch (IOException expected) {
        }
        assertEquals(open, descriptors.list().length);
    }

    @Test
    public void safeMaximumDependsOnTheTotalMemory() {
        assertEquals(614, withTotalMemory(1024).getSafeMemoryMaximum());
        assertEquals(7424, withTotalMemory(8192).getSafeMemoryMaximum());
    }
}
