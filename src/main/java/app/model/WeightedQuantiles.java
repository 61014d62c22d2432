/*
 * Computes summary statistics from a histogram given as a sorted map from bin value to count.
 * computeStats parses comma-separated quantile fractions, picks exact or interpolated quantiles by
 * algorithm name, and returns total count, max bin, min bin, mean, then one value per quantile.
 * Both quantile methods return one extra slot holding the count-weighted mean. bins must be
 * non-empty, since firstKey and lastKey throw on an empty map.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class WeightedQuantiles {


    /**
     * 具体分位数
     */
    public static Double[] exactQuantiles(TreeMap<Double, Long> bins, Double[] quantiles) {
        // q_idx only advances, so quantiles must be ascending for each to be matched; any quantile
        // never reached stays NaN.
        Double[] result = new Double[quantiles.length + 1];
        for (int k = 0; k < quantiles.length; ++k) {
            result[k] = Double.NaN;
        }
        Double mean = 0.0;
        Long total_count = 0L;
        for (Map.Entry<Double, Long> entry : bins.entrySet()) {
            total_count += entry.getValue();
        }
        int cur_count = 0;
        int q_idx = 0;
        for (Map.Entry<Double, Long> entry : bins.entrySet()) {
            Double bin = entry.getKey();
            Long count = entry.getValue();
            cur_count += count;
            mean += bin * (1.0 * count / total_count);
            // Each quantile takes the first bin where the running count reaches q times total;
            // e.g. bins {1:2, 5:2} and q 0.5: after bin 1 the count 2 reaches 2, so the median is
            // 1.
            while (q_idx < quantiles.length && cur_count >= quantiles[q_idx] * total_count) {
                result[q_idx] = bin;
                ++q_idx;
            }
        }
        result[quantiles.length] = mean;
        return result;
    }

    /**
     * 估计分位数
     */
    public static Double[] interpolatedQuantiles(TreeMap<Double, Long> bins, Double[] quantiles) {
        Double[] result = new Double[quantiles.length + 1];
        for (int k = 0; k < quantiles.length; ++k) {
            result[k] = Double.NaN;
        }
        double cur_count = 0.0;
        Double mean = 0.0;
        Long total_count = 0L;
        for (Map.Entry<Double, Long> entry : bins.entrySet()) {
            total_count += entry.getValue();
        }

        Double last_bin = bins.firstKey();
        int q_idx = 0;
        for (Map.Entry<Double, Long> entry : bins.entrySet()) {
            Double bin = entry.getKey();
            Long count = entry.getValue();
            cur_count += count;
            mean += bin * (1.0 * count / total_count);
            // 当占比大于quantile时，给该分位数赋值，占比为cur_count - 0.5 / total_count
            while (q_idx < quantiles.length && cur_count >= quantiles[q_idx] * total_count + 0.5) {
                // E.g. bins {1:2, 5:2}, q 0.5: bin 1 gives 2 < 2.5, bin 5 gives 4, remain = 3.5 -
                // 2 = 1.5, so the result is 5 - (1.5 / 2) * 4 = 2.
                double remain = (cur_count - 0.5) - quantiles[q_idx] * total_count;
                // The first bin has no earlier bin to interpolate from, so its own value is used.
                if (bin.equals(last_bin)) {
                    result[q_idx] = bin;
                } else {
                    result[q_idx] = bin - (remain / count) * (bin - last_bin);  // 此处使用插值
                }
                ++q_idx;
            }
            last_bin = bin;
        }
        // Quantiles the half-count threshold never reaches, such as q 1.0 where total + 0.5
        // exceeds every running count, fall back to the largest bin.
        while (q_idx < quantiles.length) {
            result[q_idx] = 1.0 * bins.lastKey();
            ++q_idx;
        }
        result[quantiles.length] = mean;
        return result;
    }


    public static List<Double> computeStats(TreeMap<Double, Long> bins, String quantileStr, String algoName) {
        // Each entry must parse as a double, otherwise NumberFormatException propagates to the
        // caller.
        String[] quantilesStr = quantileStr.split(",");
        Double[] quantiles = new Double[quantilesStr.length];
        int idx = 0;
        for (String s : quantilesStr) {
            quantiles[idx] = Double.parseDouble(s);
            idx++;
        }
        // Any other name, including null, selects interpolation.
        boolean isExact = (algoName != null) && (algoName.toLowerCase().equals("exact") || algoName.toLowerCase().equals("e"));

        // 求最大最小值
        Double maxBin = 1.0 * bins.lastKey();
        Double minBin = 1.0 * bins.firstKey();

        Long totalCount = 0L;
        for (Map.Entry<Double, Long> entry : bins.entrySet()) {
            totalCount += entry.getValue();
        }

        Double[] result;
        // 求分位数
        if (isExact) {
            result = exactQuantiles(bins, quantiles);
        } else {
            result = interpolatedQuantiles(bins, quantiles);
        }

        Double mean = result[quantiles.length];
        List<Double> ret = new ArrayList<Double>();
        ret.add(totalCount * 1.0);
        ret.add(maxBin);
        ret.add(minBin);
        ret.add(mean);

        for (int i = 0; i < quantiles.length; i++) {
            ret.add(result[i]);
        }
        return ret;
    }
}
