/*
 * Builds the cell rectangles of a collage layout from its id. getLayouts fills a static map once.
 * For each style n it lists the ways to split n cells into bands (compose, ordered by rank), lays
 * each out with every first-band weight as rows and then as columns, and drops a layout whose cell
 * set was already found. The first distinct layouts go to that style's ids in order. getFrame
 * scales the chosen unit-square cells to the requested size and cuts the gaps.
 */
package com.selravik.beauty.grid.frame.collage.ui.components;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Cell layouts by id. The ids of each grid style are those of DefinePhotoCollage's tables (style n
 * = n photos); the i-th id of a style gets the i-th distinct layout of n cells. A layout is a set
 * of bands (rows, or columns) each split evenly into cells, the first band sometimes weighted
 * bigger or smaller. Cells tile the area with a gap of about 1% between and around them (no gap
 * for a single cell).
 */
public class DefineFrame {
    /**
     * Row n-1 lists style n's ids; its length is how many distinct layouts that style keeps, and
     * getLayouts needs at least that many.
     */
    private static final int[][] IDS = {
            {1},
            {2, 3, 4, 7, 8, 9, 10, 11, 12, 13, 14, 15},
            {16, 17, 18, 19, 20, 21, 22, 23, 24, 26, 25, 28},
            {30, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 43},
            {49, 50, 51, 52, 53, 54, 55, 56, 57, 108, 109, 110},
            {58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69},
            {72, 73, 74, 75, 76, 77, 78, 111, 112, 113, 114, 115},
            {79, 80, 81, 82, 83, 84, 85, 86, 116, 117, 118, 119},
            {87, 88, 89, 90, 91, 92, 93, 120, 121, 122, 123, 124}};
    /**
     * Relative to the other bands' weight of 1; tried in this order, so the even weight 1 fills
     * the lowest indices first.
     */
    private static final float[] FIRST_BAND_WEIGHT = {1f, 2f, 0.5f, 3f, 1f / 3f, 1.5f, 2f / 3f};
    /** id -> cells of the unit square, each {x0, y0, x1, y1}. */
    private static HashMap<Integer, List<float[]>> layouts;

    /**
     * An unknown id gives an empty list.
     */
    public ArrayList<ItemFrame> getFrame(int id, float width, float height) {
        List<float[]> cells = getLayouts().get(id);
        ArrayList<ItemFrame> list = new ArrayList<ItemFrame>();
        if (cells == null) {
            return list;
        }
        // Example: 600 x 400 with a two-by-two grid gives gap round(400/100) = 4, w 596 and h 396,
        // so the top-left cell is x 4, y 4, width 0.5*596-4 = 294, height 0.5*396-4 = 194.
        float gap = cells.size() > 1 ? Math.max(2, Math.round(Math.min(width, height) / 100f)) : 0;
        // One gap is taken off the span, one is added before each cell and one is taken off each
        // size, which leaves a gap on both sides of every cell.
        float w = width - gap, h = height - gap;
        for (float[] c : cells) {
            list.add(new ItemFrame(gap + c[0] * w, gap + c[1] * h, (c[2] - c[0]) * w - gap, (c[3] - c[1]) * h - gap));
        }
        return list;
    }

    /**
     * Synchronized so only one thread builds the map; later calls return the same map.
     */
    private static synchronized HashMap<Integer, List<float[]>> getLayouts() {
        if (layouts == null) {
            layouts = new HashMap<Integer, List<float[]>>();
            for (int n = 1; n <= IDS.length; n++) {
                List<List<float[]>> found = new ArrayList<List<float[]>>();
                List<String> keys = new ArrayList<String>();
                List<int[]> compositions = new ArrayList<int[]>();
                compose(n, new int[0], compositions);
                for (float weight : FIRST_BAND_WEIGHT) {
                    for (int[] bands : compositions) {
                        // rows == 1 stacks the bands top to bottom; rows == 0 lays them left to
                        // right as columns.
                        for (int rows = 1; rows >= 0; rows--) {
                            List<float[]> cells = layout(bands, weight, rows == 1);
                            String key = key(cells);
                            // The key compares whole cell sets, so a grid reached by another
                            // composition, weight or orientation is kept once, and nothing is
                            // added once the style has as many layouts as ids.
                            if (!keys.contains(key) && found.size() < IDS[n - 1].length) {
                                keys.add(key);
                                found.add(cells);
                            }
                        }
                    }
                }
                for (int i = 0; i < IDS[n - 1].length; i++) {
                    // found must hold IDS[n-1].length layouts here, or get throws.
                    layouts.put(IDS[n - 1][i], found.get(i));
                }
            }
        }
        return layouts;
    }

    /**
     * Compositions of n into at most 4 bands of at most 4 cells, the squarest grids first.
     */
    private static void compose(int n, int[] prefix, List<int[]> out) {
        if (n == 0) {
            int i = 0;
            // Each finished composition goes after every one of equal or lower rank, so the list
            // stays sorted by rank and keeps generation order within a rank.
            while (i < out.size() && rank(out.get(i)) <= rank(prefix)) {
                i++;
            }
            out.add(i, prefix);
            return;
        }
        // Parts are tried largest first; for n = 3 this yields {3}, {2,1}, {1,2} and {1,1,1},
        // which rank 30, 21, 21 and 30 and so end up as {2,1}, {1,2}, {3}, {1,1,1}.
        for (int part = Math.min(4, n); part >= 1; part--) {
            // No composition gets more than 4 bands.
            if (prefix.length < 4) {
                int[] next = Arrays.copyOf(prefix, prefix.length + 1);
                next[prefix.length] = part;
                compose(n - part, next, out);
            }
        }
    }

    /** The larger of band count and cells per band, then how uneven the bands are. */
    private static int rank(int[] bands) {
        // min starts above any part size, which is at most 4.
        int max = 0, min = 9;
        for (int b : bands) {
            max = Math.max(max, b);
            min = Math.min(min, b);
        }
        // Example: {2,2} ranks 20, {2,1} 21 and {3} 30, so fewer and more even bands sort first.
        return Math.max(max, bands.length) * 10 + max - min;
    }

    private static List<float[]> layout(int[] bands, float firstWeight, boolean rows) {
        // Example: bands {1,2} with weight 2 give total 3, so the first band spans 0 to 2/3 and
        // the second the rest.
        float total = firstWeight + bands.length - 1;
        List<float[]> cells = new ArrayList<float[]>();
        float start = 0;
        for (int b = 0; b < bands.length; b++) {
            // The last band always ends at exactly 1, so float rounding can't leave a sliver at
            // the edge.
            float end = b == bands.length - 1 ? 1 : start + (b == 0 ? firstWeight : 1) / total;
            for (int c = 0; c < bands[b]; c++) {
                float c0 = (float) c / bands[b], c1 = (float) (c + 1) / bands[b];
                // For rows, x runs across the band's cells and y across the band; for columns the
                // axes swap.
                cells.add(rows ? new float[]{c0, start, c1, end} : new float[]{start, c0, end, c1});
            }
            start = end;
        }
        return cells;
    }

    private static String key(List<float[]> cells) {
        List<String> parts = new ArrayList<String>();
        for (float[] c : cells) {
            // Rounding to thousandths stops float noise from making equal layouts differ, and
            // sorting makes the key independent of cell order.
            parts.add(Math.round(c[0] * 1000) + "," + Math.round(c[1] * 1000) + "," + Math.round(c[2] * 1000) + "," + Math.round(c[3] * 1000));
        }
        java.util.Collections.sort(parts);
        return parts.toString();
    }
}
