/*
 * Declares an abstract class with no members, so it holds no behaviour or state.
 */
package com.vivo.Tips.utils;

public abstract class PlaceholderUtils {}
