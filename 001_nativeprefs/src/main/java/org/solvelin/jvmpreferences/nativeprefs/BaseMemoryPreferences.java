/*
 * Reads and rewrites a maximum-memory setting in a launcher configuration file. Subclasses supply
 * the file through getConfigFile, the line pattern through getMaxMemoryRegexp and the replacement
 * line through getEncodedMaxMemoryLine. Physical memory is read through the platform MBean server
 * and turned into a safe maximum in megabytes, which is also the fallback when no configured value
 * can be read. Saving first copies the file to a timestamped backup, then rebuilds the original
 * from that backup.
 */
package org.solvelin.jvmpreferences.nativeprefs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import org.solvelin.i18n.Messages;
import org.slf4j.LoggerFactory;

public abstract class BaseMemoryPreferences implements MemoryPreferences {

    /**
     * Value in megabytes, returned by getTotalSystemMemory when the lookup fails and by
     * getFactoryDefaultMaximum.
     */
    public static final int FACTORY_DEFAULT_MAXIMUM = 512;

    /**
     * Checks the file chosen by the subclass through getConfigFile, so the result depends on that
     * implementation.
     */
    public boolean isConfigWritable() {
        return (getConfigFile().canWrite());
    }

    public int getTotalSystemMemory() {
        MBeanServer mBeanServer = ManagementFactory.getPlatformMBeanServer();
        Object attribute;
        try {
            // The OperatingSystem MBean attribute TotalPhysicalMemorySize is read as a number of
            // bytes.
            attribute = mBeanServer.getAttribute(
                    new ObjectName("java.lang", "type", "OperatingSystem"),
                    "TotalPhysicalMemorySize");
            System.out.println("Total memory: " + attribute.toString() + " B");
            System.out.println("Total memory: " + Long.parseLong(attribute.toString())/(1024*1024) + " MB" );

            // Bytes are divided by 1024*1024 to give megabytes before narrowing to int, e.g.
            // 8589934592 B becomes 8192 MB.
            return (int) (Long.parseLong(attribute.toString())/(1024*1024));
        } catch (AttributeNotFoundException e) {
            LoggerFactory.getLogger(BaseMemoryPreferences.class)
                    .error("Total_system_memory_cant_be_retrived", e);
        } catch (InstanceNotFoundException e) {
            LoggerFactory.getLogger(BaseMemoryPreferences.class)
                    .error("Total_system_memory_cant_be_retrived", e);
        } catch (MalformedObjectNameException e) {
            LoggerFactory.getLogger(BaseMemoryPreferences.class)
                    .error("Total_system_memory_cant_be_retrived", e);
        } catch (MBeanException e) {
            LoggerFactory.getLogger(BaseMemoryPreferences.class)
                    .error("Total_system_memory_cant_be_retrived", e);
        } catch (ReflectionException e) {
            LoggerFactory.getLogger(BaseMemoryPreferences.class)
                    .error("Total_system_memory_cant_be_retrived", e);
        } catch (NullPointerException e) {
            LoggerFactory.getLogger(BaseMemoryPreferences.class)
                    .error("Total_system_memory_cant_be_retrived", e);
        }
        // Each caught failure, including a null attribute, ends here with the 512 MB default
        // instead of an exception.
        return BaseMemoryPreferences.FACTORY_DEFAULT_MAXIMUM;
    }

    public int getSafeMemoryMaximum() {
        int totalMemory = getTotalSystemMemory();
        // Worked cases: 1000 MB gives 600, 8192 MB on a 64-bit arch gives 7424, and any total
        // above 1024 on x86 or i386 gives 1200. After a failed lookup the 512 default yields 307.
        if (totalMemory <= 1024) {
            // Systems with up to 1GB: 60% of total amount of RAM
            return (int) (0.6 * totalMemory);
        } else {
            // Only the exact values "x86" and "i386" take the fixed 1200 branch; any other os.arch
            // value, or a missing one, subtracts 768.
            String arch = System.getProperty("os.arch");
            if ("x86".equals(arch) || "i386".equals(arch)) {
                // All 32 bits systems: 1.2GB
                return 1200;
            } else {
                // Safe allocation for 64-bit systems:
                // total system memory - 768MB
                return (totalMemory - 768);
            }
        }
    }

    /**
     * Returns the amount of memory configured in
     * {@link #getConfigFile()} or
     * {@link #getSafeMemoryMaximum()} if the maximum memory can't be
     * retrived.
     */
    public int readConfiguredMaximum() {
        File launcherFile = getConfigFile();
        if (launcherFile.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(launcherFile));
                String line;
                // The pattern must match a whole line, since matches() is used, with group 1
                // holding the digits and group 2 an optional unit letter.
                Pattern pattern = Pattern.compile(getMaxMemoryRegexp());
                while ((line = reader.readLine()) != null) {
                   Matcher m = pattern.matcher(line);
                   if( m.matches() ) {
                       String value = m.group(1);
                       String dimension = m.group(2);
                       try {
                           int memory = Integer.parseInt(value);
                           System.out.println("Configured memory: " + memory);
                           // Unit letters are lower-cased first, so 2G and 2g both give 2048 and
                           // 524288k gives 512, with division truncating. Any other letter, such
                           // as m, or no letter at all leaves the number unchanged.
                           if( dimension != null ) {
                               dimension = dimension.toLowerCase();
                               if (dimension.equals("g")) {
                                   memory = memory * 1024;
                               } else if (dimension.equals("k")) {
                                   memory = (int) ((float) memory / 1024.0);
                               }
                           }
                           // The first matching line whose number parses decides the result, and
                           // later lines are not read.
                           return memory;
                       } catch (NumberFormatException ex) {
                           // Ignored; the next matching line is tried
                       }
                   }
                }
            } catch (FileNotFoundException e) {
                LoggerFactory.getLogger(this.getClass()).error(
                        Messages.getText("Memory_config_could_not_be_retrived"), e);
            } catch (NumberFormatException e) {
                LoggerFactory.getLogger(this.getClass()).error(
                        Messages.getText("Memory_config_could_not_be_retrived"), e);
            } catch (IOException e) {
                LoggerFactory.getLogger(this.getClass()).error(
                        Messages.getText("Memory_config_could_not_be_retrived"), e);
            } finally {
                try {
                	if (reader != null)
                		reader.close();
                } catch (IOException e) {
                	// We do nothing
                }
            }
        }
        // Reached when the file is missing, no line matched with a parseable number, or reading
        // failed, and in each case the safe maximum is used.
        LoggerFactory.getLogger(this.getClass()).error(
                Messages.getText("Memory_config_could_not_be_retrived"));
        return getSafeMemoryMaximum();
    }

    public abstract File getConfigFile();

    public static void copy(File src, File dst) throws IOException {
        // Both streams are closed by try-with-resources, even when a read or write throws.
        try (InputStream in = new BufferedInputStream(new FileInputStream(src));
                OutputStream out = new BufferedOutputStream(new FileOutputStream(dst))) {

            //Transfer bytes from in to out
            byte[] buf = new byte[10240];
            int len;
            // read returns -1 at end of file, which ends the loop, and each chunk of up to 10240
            // bytes is written as received.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    /**
     * Does nothing when the configuration file does not exist, so no memory line is created in a
     * new file.
     */
    public void saveConguredMaximum(int maximumMemory) {
        File launcherFile = getConfigFile();
        if (launcherFile.exists()) {
            // Get current date
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            String date = format.format(new Date());

            // The backup sits next to the original, named from its absolute path plus a
            // millisecond timestamp, e.g. a file called launcher.cfg gets a backup like
            // launcher.cfg-20240101120000000.bak.
            File backupFile = new File(
                    launcherFile.getAbsolutePath() + "-" + date + ".bak");
            BufferedWriter writer = null;
            BufferedReader reader = null;
            try {
                BaseMemoryPreferences.copy(launcherFile, backupFile);
                // Opening the FileWriter truncates the original, so the copy must come first and
                // the backup becomes the source. If the copy throws, the original is left as it
                // was.
                writer = new BufferedWriter(new FileWriter(launcherFile));
                reader = new BufferedReader(new FileReader(backupFile));

                String line;
                boolean written = false;
                Pattern pattern = Pattern.compile(getMaxMemoryRegexp());
                while ((line = reader.readLine()) != null) {
                    // Only the first matching line is replaced, and later matches are copied
                    // verbatim. If nothing matches, the file is rewritten unchanged. newLine
                    // writes the platform separator, so line endings may change.
                    if( pattern.matcher(line).matches() && !written ) {
                        written = true;
                        writer.write(getEncodedMaxMemoryLine(maximumMemory));
                        writer.newLine();
                    } else {
                        writer.write(line);
                        writer.newLine();
                    }
                }

            } catch (FileNotFoundException e) {
                LoggerFactory.getLogger(this.getClass()).error(
                        Messages.getText("Memory_config_could_not_be_written"), e);
            } catch (IOException e) {
                LoggerFactory.getLogger(this.getClass()).error(
                        Messages.getText("Memory_config_could_not_be_written"), e);
            } finally {
                // The reader and writer are closed separately, so a failure closing one still lets
                // the other close. The backup file is kept afterwards.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        LoggerFactory.getLogger(this.getClass()).debug(
                                Messages.getText("Error_closing_reader"), e);
                    }
                }
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        LoggerFactory.getLogger(this.getClass()).debug(
                                Messages.getText("Error_closing_writer"), e);
                    }
                }
            }
        }
    }

    public int getFactoryDefaultMaximum() {
        return BaseMemoryPreferences.FACTORY_DEFAULT_MAXIMUM;
    }

    /**
     * Subclasses return a regular expression with the value and unit groups that
     * readConfiguredMaximum reads, and a full line for a megabyte value that saveConguredMaximum
     * writes as is.
     */
    protected abstract String getMaxMemoryRegexp();
    protected abstract String getEncodedMaxMemoryLine(int memory);
}
