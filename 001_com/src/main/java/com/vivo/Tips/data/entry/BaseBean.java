/*
 * Empty Serializable base type for the data beans that extend it.
 */
package com.vivo.Tips.data.entry;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
