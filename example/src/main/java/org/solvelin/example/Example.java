/*
 * Runs three jobs in turn. It prints the memory preferences of the given launcher config and
 * rewrites its maximum. It fills a float and an int band kept by a map-based tile manager and
 * prints their cells and statistics. Then it opens the WMTS wizard on the Swing event thread, in a
 * frame that ends the program when closed.
 */
package org.solvelin.example;

import java.io.File;
import java.lang.reflect.Array;
import java.nio.Buffer;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.solvelin.jvmpreferences.nativeprefs.DefaultMemoryPreferences;
import org.solvelin.jvmpreferences.nativeprefs.MemoryPreferences;
import org.solvelin.raster.lib.buffer.api.Band;
import org.solvelin.raster.lib.buffer.api.BandTileManager;
import org.solvelin.raster.lib.buffer.api.NoData;
import org.solvelin.raster.lib.buffer.api.statistics.HistogramClass;
import org.solvelin.raster.lib.buffer.impl.TiledBandFloat;
import org.solvelin.raster.lib.buffer.impl.TiledBandInt;
import org.solvelin.raster.lib.buffer.impl.statistics.DefaultStatisticsBand;
import org.solvelin.raster.wmts.swing.DefaultWMTSSwingManager;
import org.solvelin.raster.wmts.swing.WMTSSwingManager;
import org.solvelin.raster.wmts.swing.WmtsGUI;

/**
 * Shows the library's jobs. Arguments: the path of a launcher config file and a new maximum in
 * megabytes.
 */
public class Example {

    /**
     * Static so the listener lambda can read it: the lambda is created before createMainWizard
     * returns, and a local variable would not be definitely assigned inside it.
     */
    private static WmtsGUI wizard;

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
        // The config file is rewritten here, and the read that follows shows whether the change
        // took; Integer.parseInt throws NumberFormatException for a non-integer second argument.
        preferences.saveConguredMaximum(Integer.parseInt(args[1]));
        System.out.println("Maximum read back: " + preferences.readConfiguredMaximum() + " MB");

        TiledBandFloat floatBand = new TiledBandFloat(3, 4, new NoData(null), new MapTileManager());
        floatBand.fill(1.5f);
        // After the fill, cell (0,0) becomes 0.25 and (2,3) becomes 8. Row 0, read into row, is
        // then written over row 1, so rows 0 and 1 both read 0.25, 1.5, 1.5, 1.5.
        floatBand.setValue(0, 0, 0.25f);
        floatBand.set(2, 3, 8f);
        float[] row = floatBand.createRowBuffer();
        floatBand.fetchRow(0, row);
        floatBand.putRow(1, row);
        print(floatBand);

        TiledBandInt intBand = new TiledBandInt(3, 4, new NoData(-1), new MapTileManager());
        // With no-data -1, fill(null) stores -1 in every cell.
        intBand.fill(null);
        // Rows 0 and 1 get 0, 10, 20, 30 and four 5s while row 2 stays -1, so the statistics count
        // 4 no-data cells of 12 and a mean of 80 / 8 = 10.
        for (int column = 0; column < 4; column++) {
            intBand.setValue(0, column, column * 10);
            intBand.setValue(1, column, 5);
        }
        print(intBand);

        // Swing components are created and shown on the event dispatch thread.
        SwingUtilities.invokeLater(() -> {
            WMTSSwingManager manager = new DefaultWMTSSwingManager();
            // Each showWindow call makes a frame sized to the panel it is given.
            manager.registerWindowManager((panel, title) -> {
                JFrame frame = new JFrame(title);
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.add(panel);
                frame.pack();
                frame.setVisible(true);
            });
            // Each listener call prints whether the wizard is finished and the trimmed server
            // text.
            wizard = manager.createMainWizard(
                    finished -> System.out.println("Wizard finished: " + finished + ", server: " + wizard.getServer()));
            manager.getWindowManager().showWindow(wizard, "WMTS layer");
        });
    }

    /**
     * Prints the band's cells, its statistics and its histogram classes.
     */
    private static void print(Band band) {
        System.out.println();
        for (int row = 0; row < band.getRows(); row++) {
            StringBuilder line = new StringBuilder();
            for (int column = 0; column < band.getColumns(); column++) {
                line.append(band.get(row, column)).append('\t');
            }
            System.out.println(line);
        }
        DefaultStatisticsBand statistics = new DefaultStatisticsBand(band);
        statistics.calculate();
        System.out.println("Minimum " + statistics.getMinimum() + ", maximum " + statistics.getMaximum()
                + ", second minimum " + statistics.getSecondMinimum() + ", second maximum "
                + statistics.getSecondMaximum());
        System.out.println("Mean " + statistics.getMean() + ", variance " + statistics.getVariance()
                + ", no-data cells " + statistics.getNoDataValuesCount() + " of " + statistics.getBandLength());
        for (HistogramClass histogramClass : statistics.getHistogram().getHistogramClasses()) {
            System.out.println("  [" + histogramClass.getMin() + ", " + histogramClass.getMax() + "]: "
                    + histogramClass.getValue());
        }
    }

    /**
     * Keeps the tiles that a band saves in a map; a tile never saved loads as zeros.
     */
    private static class MapTileManager implements BandTileManager {

        /**
         * Keyed by "firstRow,firstColumn", for example "0,0", so tiles of any shape stay apart.
         */
        private Map<String, Object> tiles = new HashMap<String, Object>();

        public void load(Buffer buffer, int firstRow, int firstColumn) {
            Object tile = tiles.get(firstRow + "," + firstColumn);
            if (tile == null) {
                // Reflection makes a zeroed array of the buffer's element type, float[] or int[]
                // here, so one manager serves both bands.
                tile = Array.newInstance(buffer.array().getClass().getComponentType(), buffer.capacity());
            }
            // Needs an array-backed buffer, since buffer.array() throws for one without an
            // accessible array.
            System.arraycopy(tile, 0, buffer.array(), 0, buffer.capacity());
        }

        public void save(Buffer buffer, int firstRow, int firstColumn) {
            // Copies out rather than keeping the buffer's array, which the band reuses when it
            // loads the next tile.
            Object tile = Array.newInstance(buffer.array().getClass().getComponentType(), buffer.capacity());
            System.arraycopy(buffer.array(), 0, tile, 0, buffer.capacity());
            tiles.put(firstRow + "," + firstColumn, tile);
        }
    }
}
