package ui;

/** Stand-in for the TagAdapter type of hongyang's flowlayout library (not on a reachable registry); TagFlowLayout only names the type. */
public abstract class TagAdapter {
}
