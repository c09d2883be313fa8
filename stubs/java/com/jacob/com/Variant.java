/*
 * Stand-in for JACOB's com.jacob.com.Variant: a value handed to or returned by a call on the
 * PowerPlay stand-in (see com.jacob.activeX.ActiveXComponent).
 */
package com.jacob.com;

public class Variant {
	private Object value;

	public Variant(int value) {
		this.value = Integer.valueOf(value);
	}

	public Variant(boolean value) {
		this.value = Boolean.valueOf(value);
	}

	public Variant(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	public Dispatch toDispatch() {
		return (Dispatch) value;
	}

	public double toDouble() {
		return ((Number) value).doubleValue();
	}
}
