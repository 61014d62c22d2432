/*
 * Declares a class with no fields or methods, usable where a type is required but no data is
 * carried.
 */
package com.dalberix.smartcar.network.entry;

public class Empty {
}
