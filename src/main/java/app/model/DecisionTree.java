/*
 * Evaluates a binary decision tree stored as parallel per-node arrays: predict starts at node 0
 * and walk recurses through child indices until it reaches a leaf.
 */
package app.model;

public class DecisionTree {
	public int left[];
	public int right[];
	public double threshold[];
	public int feature[];
	public int leaf[];
	
	public DecisionTree(int l[], int r[], double t[], int f[], int leaf_[]) {
		left = l;
		right = r;
		threshold = t;
		feature = f; 
		leaf = leaf_;
	}
	
	public int walk(double x[], int i) {
		// A threshold of −2 marks a leaf.
		if (threshold[i] == -2)
			return leaf[i];
		if (x[feature[i]] <= threshold[i])
			// go left
			return walk(x, left[i]);
		else
			// go right
			return walk(x, right[i]);
	}

	public int predict(double x[]) {
		return walk(x, 0);
	}
}
