/*
 * Declares an empty class with no fields or methods.
 */
package com.galtaro.reachsfa.widget;

public class EmptyPlaceholder {
}
