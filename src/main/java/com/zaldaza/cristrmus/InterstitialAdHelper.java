/*
 * Declares an empty class with no fields or methods.
 */
package com.zaldaza.cristrmus;

public class InterstitialAdHelper {
}
