/*
 * Turns one epoch of GNSS measurements and its clock into a 17-element feature vector. The vector
 * holds weighted quantile statistics and spread for pseudorange-rate and received-time
 * uncertainties, the time and accuracy change since the previous fix, and the share of
 * measurements under each cutoff. The caller's lastFixVal array carries the previous fix time and
 * accuracy between calls and is overwritten in place with the current ones. Returns null when the
 * network type code is below 26 or either input is null.
 */
package app.model;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.location.AmapLocation;

import app.gnss.GnssMeasurement2;
import app.request.SdkState;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class GnssFeatureExtractor {
	public static double[] extractFeatures(List<GnssMeasurement2> meas,
			AmapGnssClock clock, int interval, AmapLocation lastReportedLoc,
			double[] lastFixVal) {
		if (SdkState.getNetworkTypeCode() < 26 || meas == null || clock == null)
			return null;
		int satTotal = meas.size();
		double delT = 0, delA = 0;
		double timeNano = clock.timeNanos;
		if (interval != 0) {
			// Both deltas are read before lastFixVal is overwritten below; currentFix is the same
			// array, so moving this later would make both deltas zero. When interval is 0 both
			// stay 0.
			delT = Math.abs(timeNano - lastFixVal[0]);
			if (lastReportedLoc != null)
				delA = Math.abs(lastReportedLoc.getAccuracy() - lastFixVal[1]);
		}
		// lastFixVal needs at least one element, and two whenever lastReportedLoc is non-null.
		double[] currentFix = lastFixVal;
		currentFix[0] = timeNano;
		if (lastReportedLoc != null)
			currentFix[1] = lastReportedLoc.getAccuracy();
		
		double[] features = new double[17];
		TreeMap<Double, Long> rateWeights = new TreeMap<Double, Long>();
		TreeMap<Double, Long> timeWeights = new TreeMap<Double, Long>();
		
		// With no measurements only the time and the two deltas are filled; every other feature
		// stays 0.
		if (meas.size() == 0) {
			features[0] = (double) timeNano;
			features[13] = delT;
			features[14] = delA;
			return features;
		}
		
		int totalRate = 0;
		int totalTime = 0;
		for (GnssMeasurement2 m : meas) {
			double rate = m.pseudorangeRateUncertaintyMetersPerSecond;
			// Values at or above each cutoff are left out of both the histogram and its count,
			// which lowers features 15 and 16.
			if (rate < 2.99E08) {
				double key = rate;
				totalRate++;
				if (rateWeights.containsKey(key))
					rateWeights.put(key, rateWeights.get(key) + 1);
				else
					rateWeights.put(key, (long) 1);
			}
			double time = m.receivedSvTimeUncertaintyNanos;
			if (time < 9.99999999E08) {
				double key = time;
				totalTime++;
				if (timeWeights.containsKey(key))
					timeWeights.put(key, (long) (timeWeights.get(key) + 1));
				else
					timeWeights.put(key, (long) 1);
			}
		}

		String unrounded = "e";
		double fifthRate = 0;
		double firstRate = 0;
		double medianRate = 0;
		double lastRate = 0;
		double seventhRate = 0;
		double distRateStar = 0;
		double sigmaRate = 0;
		double fifthTime = 0;
		double firstTime = 0;
		double medianTime = 0;
		double lastTime = 0;
		double seventhTime = 0;
		double distTimeStar = 0;
		double sigmaTime = 0;

		if (totalRate > 0) {
			List<Double> rateQuantiles = WeightedQuantiles.computeStats(rateWeights,
					"0.25,0.5,0.75", unrounded);
			firstRate = rateQuantiles.get(1);
			medianRate = rateQuantiles.get(3);
			lastRate = rateQuantiles.get(4);
			fifthRate = rateQuantiles.get(5);
			seventhRate = rateQuantiles.get(6);
			distRateStar = 0;
			for (Map.Entry<Double, Long> entry : rateWeights.entrySet()) {
				double p = entry.getKey();
				long count = (long) entry.getValue();
				// Spread is measured around the median, not the mean: keys 1 (count 2) and 4
				// (count 1) with median 1 give (0·2 + 9·1)/3 = 3, so sigma ≈ 1.73.
				distRateStar += Math.pow(p - medianRate, 2) * count;
			}
			distRateStar /= totalRate;
			sigmaRate = Math.sqrt(distRateStar);
		}

		if (totalTime > 0) {
			List<Double> timeQuantiles = WeightedQuantiles.computeStats(timeWeights,
					"0.25,0.5,0.75", unrounded);
			firstTime = timeQuantiles.get(1);
			medianTime = timeQuantiles.get(3);
			lastTime = timeQuantiles.get(4);
			fifthTime = timeQuantiles.get(5);
			seventhTime = timeQuantiles.get(6);
			distTimeStar = 0;
			for (Map.Entry<Double, Long> entry : timeWeights.entrySet()) {
				double x = entry.getKey();
				long count = (long) entry.getValue();
				distTimeStar += Math.pow(x - medianTime, 2) * count;
			}
			distTimeStar /= totalTime;
			sigmaTime = Math.sqrt(distTimeStar);
		}
		
		features[0] = timeNano;
		features[1] = firstRate;
		features[2] = medianRate;
		features[3] = sigmaRate;
		features[4] = lastRate;
		features[5] = fifthRate;
		features[6] = seventhRate;
		features[7] = firstTime;
		features[8] = medianTime;
		features[9] = sigmaTime;
		features[10] = lastTime;
		features[11] = fifthTime;
		features[12] = seventhTime;
		features[13] = delT;
		features[14] = delA;
		// satTotal is non-zero here because the empty case returned earlier.
		features[15] = (double) totalRate / satTotal;
		features[16] = (double) totalTime / satTotal;
		return features;
	}
	
}
