/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.daldadex.jiuding.adapter;

class UnusedPlaceholder {}
