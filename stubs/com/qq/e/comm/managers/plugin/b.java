/*
 * Stand-in for the GDT ad SDK's plug-in loading exception.
 */
package com.qq.e.comm.managers.plugin;

public class b extends Exception {
}
