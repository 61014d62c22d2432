/*
 * Returns 1 or 0 from fixed threshold rules on elements 0, 1 and 3, mirroring TreeModelHolder's
 * default tree with rounded thresholds.
 */
package app.model;

public abstract class ScenarioClassifier {
	public static int classify(double[] x) {
        return (x[3] <= 22.14 && x[0] <= 9.5 && x[3] > 19.74 ) || (x[3] > 49.26 && x[0] <= 18.5 && x[3] <= 3882.36 ) || (x[3] > 433681.86 && x[0] <= 18.5 ) || (x[3] > 108.21 && x[0] > 18.5 && x[3] <= 18766.16 ) || (x[0] > 18.5 && x[3] > 18766.16 && x[1] <= -149840.56 )? 1 : 0;
	}
}
