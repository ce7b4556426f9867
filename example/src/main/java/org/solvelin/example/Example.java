package org.solvelin.example;

import java.io.File;

import org.solvelin.jvmpreferences.nativeprefs.DefaultMemoryPreferences;
import org.solvelin.jvmpreferences.nativeprefs.MemoryPreferences;

/**
 * Shows the library's jobs. Arguments: the path of a launcher config file and a new maximum in
 * megabytes.
 */
public class Example {

    public static void main(String[] args) {
        if (args.length < 2) {
            System.out.println("Arguments: <launcher config file> <new maximum in MB>");
            return;
        }
        MemoryPreferences preferences = new DefaultMemoryPreferences(new File(args[0]));
        System.out.println("Total system memory: " + preferences.getTotalSystemMemory() + " MB");
        System.out.println("Safe maximum: " + preferences.getSafeMemoryMaximum() + " MB");
        System.out.println("Factory default: " + preferences.getFactoryDefaultMaximum() + " MB");
        System.out.println("Config writable: " + preferences.isConfigWritable());
        System.out.println("Configured maximum: " + preferences.readConfiguredMaximum() + " MB");
        preferences.saveConguredMaximum(Integer.parseInt(args[1]));
        System.out.println("Maximum read back: " + preferences.readConfiguredMaximum() + " MB");
    }
}
