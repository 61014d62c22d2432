package com.dalberix.smartcar.network.entry;

/**
 * One picture of a DiscoverInfo article. No code reads its fields yet, so it holds none.
 */
public class ImageBean {
}
