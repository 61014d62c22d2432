/*
 * Scores how far a heading taken from components 3 and 4 of an RTK solution's pos array changes
 * beyond the rotation seen in quaternion samples, and reports the clock-bias jump between
 * solutions. updateHeading keeps the previous solution, heading, magnitude and time. Each later
 * call gets a rotation rate from angularRate, which chains relativeAngle, invertQuaternion,
 * multiplyQuaternion and vectorNorm, and passes it to headingScore, which scales tolerances with
 * limitAngle.
 */
package app.model;

import com.amap.location.support.security.gnssrtk.RtkSolM;

import java.util.List;

public class HeadingTracker {
	public static double limitAngle(double vcpError) {
		double angle = 0;
		// Maps the value to a tolerance in radians: 0 gives 100°, 4 gives 51.25°, and 8 gives
		// 2.5°, where the branches meet. 20 gives 1.3°, and from 33 on the result is clamped to 0;
		// the negated test also turns NaN into 0.
		if (vcpError < 8)
			angle = (100 - vcpError / 8 * 97.5) / 180
					* Math.PI;
		else {
			angle = (2.5 - (vcpError - 8) * 0.1) / 180
					* Math.PI;
			if (!(angle >= 0))
				angle = 0;
		}
		return angle;
	}

	// inverts the quaternion q, storing the normalized result in inv
	public static void invertQuaternion(float[] q, float[] inv) {
		// Components 0–2 are the vector part and 3 the scalar; the conjugate is divided by the
		// norm, which gives the inverse for a unit quaternion.
		double len_sq = 0;
		for (int i = 0; i < 3; i++) {
			inv[i] = -q[i];
			len_sq += Math.pow(q[i], 2);
		}
		inv[3] = q[3];
		len_sq += Math.pow(q[3], 2);
		double len = Math.pow(len_sq, 0.5);
		for (int i = 0; i < 4; i++)
			inv[i] = (float) ((double) inv[i] / len);
	}

	public static double headingScore(double heading, double posMag,
			double prevHeading, double prevPosMag, double rate, double dT) {
		double dH = heading - prevHeading;
		// Wraps the difference into [−π, π]: heading 0.1 and previous 6.2 give −6.1, round(−0.971)
		// = −1, so dH ≈ 0.183.
		dH = dH - Math.round(dH / 2 / Math.PI) * 2 * Math.PI;
		posMag = limitAngle(posMag);
		prevPosMag = limitAngle(prevPosMag);
		double sigH = defaultTolerance();
		double base = Math.sqrt(Math.pow(posMag, 2) + Math.pow(prevPosMag, 2)
				+ Math.pow(sigH, 2));
		// Positive only when the heading changed more than rate·dT predicts, in units of the
		// combined tolerance; otherwise 0.
		double score = (Math.abs(dH) - Math.abs(rate * dT)) / base;
		if (score > 0)
			return score;
		return 0;
	}
 
	public static void multiplyQuaternion(float[] left, float[] right, float[] result) {
        result[0] = right[0] * left[3] + left[0] * right[3] + left[1] * right[2] - left[2] * right[1];
        result[1] = right[1] * left[3] - left[0] * right[2] + left[1] * right[3] + left[2] * right[0];
        result[2] = right[2] * left[3] + left[0] * right[1] - left[1] * right[0] + left[2] * right[3];
        result[3] = left[3] * right[3] - left[0] * right[0] - left[1] * right[1] - left[2] * right[2];
	}

	// 2 degrees in radians
	public static double defaultTolerance() {
		return 0.03490658503988659;
	}

	// calculates the norm of the first length elements of the vector
	public static double vectorNorm(float[] vector, int length) {
		float mag = 0;
		for (int i = 0; i < length; i++)
			mag += vector[i] * vector[i];

		return Math.sqrt(mag);
	}

	// calculates the relative rotation angle between two absolute quaternions
	public static double relativeAngle(float[] old, float[] current) {
		float[] rel_q = new float[4];
		float[] old_inv = new float[4];

		invertQuaternion(old, old_inv);

		multiplyQuaternion(current, old_inv,
				rel_q);

		double mag = vectorNorm(rel_q, 3);
		if (mag == 0)
			return 0;
		// Scaling 2·acos(w) by the z share of the rotation axis gives the rotation projected onto
		// the z axis.
		double angle = Math.acos(rel_q[3]);
		if (mag < 0)
			angle *= -1;
		return angle * 2 * (rel_q[2] / mag);
	}

	// returns the rate of orientation change in radians per second over the
	// given batch
	public static double angularRate(List<TimedSample> batch, long lastSampleTime,
			long sampleTime) {
		if (batch.size() > 0) {
			float[] currentQ = batch.get(0).values;
			float[] finalQ = batch.get(batch.size() - 1).values;
			// Only the first and last samples are used; treating timestamps as milliseconds,
			// dividing by deltaT and multiplying by 1000 gives radians per second.
			double deltaT = batch.get(batch.size() - 1).timestampMs
					- batch.get(0).timestampMs;
			
			double angle = relativeAngle(currentQ, finalQ);
			if (deltaT == 0)
				return 0;
			return angle / deltaT * 1000;
		} else
			return 0;
	}

	public double heading, magnitude;
	public RtkSolM lastSolution = null;
	public long lastTime;

	public HeadingTracker() {
		lastTime = 0;
	}

	/**
	 * Handles the math associated with heading estimation
	 * 
	 * @return heading score and clock bias change in meters
	 */
	public double[] updateHeading(RtkSolM rtksol, long sampleTime,  List<TimedSample> rotationList) {
		double[] headingError = new double[2];
		// The first call only stores state and returns zeros.
		if (lastSolution == null) {
			heading = Math.atan2(rtksol.pos[3], rtksol.pos[4]);
			lastTime = sampleTime;
			lastSolution = rtksol;
			magnitude = Math.sqrt(Math.pow(rtksol.pos[3], 2)
					+ Math.pow(rtksol.pos[4], 2));
			return headingError;
		}

		double rate = angularRate(rotationList, lastTime, sampleTime);
		double dT = (sampleTime - lastTime) * 1e-3;
		double posMag = Math.sqrt(Math.pow(rtksol.pos[3], 2) + Math.pow(rtksol.pos[4], 2));
		double h = Math.atan2(rtksol.pos[3], rtksol.pos[4]);
		if (h < 0)
			h += 2 * Math.PI;
		// Gaps of 4 s or more give zero scores, but the state still advances to this solution.
		if (dT < 4) {
			headingError[0] = headingScore(h, posMag, heading,
					magnitude, rate, dT);
			// Multiplying by 299792458, the speed of light in m/s, converts the bias difference to
			// meters.
			headingError[1] = lastSolution != null ?  Math.abs((rtksol.dtr[0]
					- lastSolution.dtr[0] )* 299792458D): 0;
		}
		lastSolution = rtksol;
		lastTime = sampleTime;
		magnitude = posMag;
		heading = h;
		return headingError;
	}
}
