/*
 * Declares an empty class with no fields or methods.
 */
package com.cymezo.collect.model;

public class NameConstructor {
}
