/*
 * Turns a list of GNSS measurements into inputs for signal-quality models. Both methods skip
 * measurements whose AGC equals Double.MAX_VALUE and give up when SdkState.getNetworkTypeCode() is
 * below 26. Each usable measurement is scored by a linear function of AGC and C/N0 and counted as
 * low or high by the score's sign; buildFeatureVector takes its coefficients from featureSwitches,
 * while classifyTrend uses fixed ones.
 */
package app.model;

import app.gnss.GnssMeasurement2;
import app.request.SdkState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 特征提取
 */
public abstract class FeatureExtractor {

    /**
     * 构建特征向量
     */
    public static double[] buildFeatureVector(List<GnssMeasurement2> measurementArrayList, double[] featureSwitches) {
        // Slot 6 holds the share of low scores; slots stay 0 when fewer than three measurements
        // are usable.
        double[] features = new double[7];
        List<Double> cn0List = new ArrayList<>();
        List<Double> agcList = new ArrayList<>();
        // 先从GnssMeasurement2中构造出两个list
        if (SdkState.getNetworkTypeCode() < 26) {
            return null;
        }
        int lowProbabilityCount = 0, highProbabilityCount = 0;
        for (GnssMeasurement2 m : measurementArrayList) {
            if (m.automaticGainControlLevelDb == Double.MAX_VALUE) {
                continue;
            }
            cn0List.add(m.cn0DbHz);
            agcList.add(m.automaticGainControlLevelDb);

            // featureSwitches[0] scales C/N0 and [1] is an offset, so at least two entries are
            // needed; e.g. agc 5, cn0 20 and {-0.75, 30} give 5 - 15 + 30 = 20, counted high.
            double delusionModelScore = m.automaticGainControlLevelDb + featureSwitches[0] * m.cn0DbHz + featureSwitches[1];
            if (delusionModelScore >= 0) {
                highProbabilityCount++;
            } else {
                lowProbabilityCount++;
            }
        }
        Collections.sort(cn0List, Collections.<Double>reverseOrder()); //对cn0List进行降序排序
        Collections.sort(agcList, Collections.<Double>reverseOrder()); //对agcList降序排序
        // 整理成一个feature vector:[agc_1,agc_2,agc_3,cn0_1,cn0_2,cn0_3]
        int count = cn0List.size();
        // The two lists are sorted separately, so features[i] and features[i + 3] can come from
        // different measurements.
        for (int i = 0; i < 3 && i < count; i++) {
            features[i] = agcList.get(i);
            features[i + 3] = cn0List.get(i);
        }
        int modelLens = lowProbabilityCount + highProbabilityCount;
        if (modelLens != 0) {
            // E.g. 3 low of 10 usable measurements gives 0.3; with none usable the slot stays 0.
            features[6] = 1.0 * lowProbabilityCount / modelLens;
        }
        return features;
    }


    /**
     * 根据信号质量判别模型分类
     *
     * @return 无有效测量时为-1，低分测量占比不低于0.3时为1，否则为0
     */
    public static int classifyTrend(List<GnssMeasurement2> gnssMeasurements) {
        if (SdkState.getNetworkTypeCode() < 26) {
            return 0;
        }
        int lowCount = 0, highCount = 0;
        for (GnssMeasurement2 m : gnssMeasurements) {
            double agc = m.automaticGainControlLevelDb;
            if (agc == Double.MAX_VALUE) {
                continue;
            }
            // E.g. cn0 40 and agc -5 give -30 - 5 + 30 = -5, counted low.
            if (m.cn0DbHz * -0.75 + agc + 30.0 >= 0) {
                highCount++;
            } else {
                lowCount++;
            }
        }
        int modelLens = lowCount + highCount;
        if (modelLens == 0) {
            return -1;
        }
        // E.g. 3 low of 10 gives exactly 0.3 and so returns 1.
        return 1.0 * lowCount / modelLens >= 0.3 ? 1 : 0;
    }
}
