/*
 * Holds one satellite signal's raw measurement as public mutable fields, each starting at a
 * sentinel such as -1, -9999.0 or a MAX_VALUE that stands for no value yet. The flags bitmask
 * records which values are present: addFlag sets bits, hasFlag tests them, and
 * isAccumulatedDeltaRangeValid reads bit 512. toString prints every field except flags.
 */
package app.gnss;

import java.io.Serializable;

public class GnssMeasurement2 implements Serializable {
    public int flags = 0;  //标识是否包含该观测值以及其有效性

    public int describeContents = Integer.MAX_VALUE;

    public double accumulatedDeltaRangeMeters = -9999.0; // 连续差分距离值（m）
    public int accumulatedDeltaRangeState = 0; // 卫星的ADR状态
    public double accumulatedDeltaRangeUncertaintyMeters = -1; // ADR观测值中估算的标准不确定度（m）

    public double automaticGainControlLevelDb = -9999.0; // 接收到此信号的自动增益控制水平（dB）

    public float carrierFrequencyHz = -1; // 信号的载波频率（hz）
    public long carrierCycles = Long.MAX_VALUE; // 表示的载波数（以整周为单位）
    public double carrierPhase = Double.MAX_VALUE;
    public double carrierPhaseUncertainty = Double.MAX_VALUE; // 载波阶段估计值中的不确定性

    public double cn0DbHz = -1; // 载噪比（dB赫兹）

    /**
     * Unlike the numeric fields, the code type defaults to the string "0" rather than a negative
     * sentinel.
     */
    public String codeType = "0"; // 代码类型
    public int constellationType = -1; // 卫星星座

    public int multipathIndicator = -1; // 多径指标
    public double pseudorangeRateMetersPerSecond = -9999.0; // 估计伪距率（米/秒）
    public double pseudorangeRateUncertaintyMetersPerSecond = -1; // 估计伪距统计标准不确定性（m/ s）
    public long receivedSvTimeNanos = -1;  // SV时间的接收值（纳秒）
    public long receivedSvTimeUncertaintyNanos = -1; // SV时间（纳秒）估计值的不确定性
    public double snrInDb = -9999.0; // 是信噪比

    public int state = 0; // 卫星跟踪状态标志的位字段。

    public int svid = -1; // 卫星号
    public double timeOffsetNanos = -9999.0; // 时标偏差（纳秒）

    /**
     * True only when every bit of flag is set, not just any of them: with flags 0b1010,
     * hasFlag(0b0010) is true but hasFlag(0b0110) is false, and hasFlag(0) is always true.
     */
    public final boolean hasFlag(int flag) {
        return (this.flags & flag) == flag;
    }

    /**
     * Bits are only ever added here and nothing in the class clears one; adding a bit twice leaves
     * flags unchanged.
     */
    public void addFlag(int flag) {
        flags |= flag;
    }

    /**
     * Reads bit 512 (bit 9) of flags, so it turns true after addFlag(512) whatever
     * accumulatedDeltaRangeState holds.
     */
    public boolean isAccumulatedDeltaRangeValid() {
        return hasFlag(512);
    }

    @Override
    public String toString() {
        // flags is left out, so two measurements that differ only in flags print the same.
        return "AmapGnssMeasurement{" +
                "describeContents=" + describeContents +
                ", accumulatedDeltaRangeMeters=" + accumulatedDeltaRangeMeters +
                ", accumulatedDeltaRangeState=" + accumulatedDeltaRangeState +
                ", accumulatedDeltaRangeUncertaintyMeters=" + accumulatedDeltaRangeUncertaintyMeters +
                ", automaticGainControlLevelDb=" + automaticGainControlLevelDb +
                ", carrierFrequencyHz=" + carrierFrequencyHz +
                ", carrierCycles=" + carrierCycles +
                ", carrierPhase=" + carrierPhase +
                ", carrierPhaseUncertainty=" + carrierPhaseUncertainty +
                ", cn0DbHz=" + cn0DbHz +
                ", codeType='" + codeType + '\'' +
                ", constellationType=" + constellationType +
                ", multipathIndicator=" + multipathIndicator +
                ", pseudorangeRateMetersPerSecond=" + pseudorangeRateMetersPerSecond +
                ", pseudorangeRateUncertaintyMetersPerSecond=" + pseudorangeRateUncertaintyMetersPerSecond +
                ", receivedSvTimeNanos=" + receivedSvTimeNanos +
                ", receivedSvTimeUncertaintyNanos=" + receivedSvTimeUncertaintyNanos +
                ", snrInDb=" + snrInDb +
                ", state=" + state +
                ", svid=" + svid +
                ", timeOffsetNanos=" + timeOffsetNanos +
                '}';
    }
}
