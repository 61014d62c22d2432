/*
 * Holds the shared decision tree used by predict, building a built-in default on first use unless
 * loadTree has already installed one.
 */
package app.model;

import log.Log2;

public abstract class TreeModelHolder {
	public static DecisionTree tree;
	public static String source = "";
	public static int maxNodeIndex;

	public static int predict(double x[]) {
		return getTree().predict(x);
	}

	public static DecisionTree getTree() {
		if (tree == null) {
			// Leaves have threshold −2 and feature −2; for example, x[3]=50 and x[0]=10 go through
			// nodes 0→8→9→10 and predict 1.
			int[] left = {1,2,3,-1,5,-1,-1,-1,9,10,-1,12,-1,-1,15,16,-1,-1,19,-1,-1};
			int[] right = {8,7,4,-1,6,-1,-1,-1,14,11,-1,13,-1,-1,18,17,-1,-1,20,-1,-1};
			double[] threshold = {49.255014419555664,9.5,19.73576831817627,-2.0,22.13767147064209,-2.0,-2.0,-2.0,18.5,3882.3555908203125,-2.0,433681.859375,-2.0,-2.0,18766.16162109375,108.20772552490234,-2.0,-2.0,-149840.5625,-2.0,-2.0};
			int[] feature = {3,0,3,-2,3,-2,-2,-2,0,3,-2,3,-2,-2,3,3,-2,-2,1,-2,-2};
			int[] leaf = {0,0,0,0,1,1,0,0,0,1,1,0,0,1,0,0,0,1,0,1,0};
			tree = new DecisionTree(left, right, threshold, feature, leaf);
			source = "default";
		}
		return tree;
	}

	public static int loadTree(String source, int[] left,
			int[] right, double[] threshold, int[] feature, int[] leaf) {
		try {
			DecisionTree tree = new DecisionTree(left, right, threshold,
					feature, leaf);
			TreeModelHolder.tree = tree;
			TreeModelHolder.source = source;
			// maxNodeIndex ends as the largest feature index in any tree loaded so far; it is not
			// reset between loads.
			if (feature != null) {
				for (int f: feature) {
					if (f > maxNodeIndex) {
						maxNodeIndex = f;
					}
				}
			}
			// Returns 1 on success and 0 after logging an exception.
			return 1;
		} catch (Exception e) {
			Log2.logError(e);
			return 0;
		}
	}
}
