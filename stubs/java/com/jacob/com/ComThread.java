/*
 * Stand-in for JACOB's com.jacob.com.ComThread (JACOB needs Windows and its DLL). There is no COM
 * apartment here: both calls only mark where CognosWrapper opens and releases one.
 */
package com.jacob.com;

public class ComThread {
	public static void InitSTA() {
	}

	public static void Release() {
	}
}
