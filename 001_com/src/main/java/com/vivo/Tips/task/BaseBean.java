/*
 * Empty Serializable base type shared by the response and subject beans.
 */
package com.vivo.Tips.task;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
