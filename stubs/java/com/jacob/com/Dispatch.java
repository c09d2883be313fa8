/*
 * Stand-in for JACOB's com.jacob.com.Dispatch (JACOB needs Windows and its DLL). A Dispatch is an
 * object of the PowerPlay stand-in; call, get and put reach its members by name.
 */
package com.jacob.com;

public abstract class Dispatch {

	public static Variant call(Dispatch target, String name, Object... args) {
		Object[] values = new Object[args.length];
		for (int i = 0; i < args.length; i++)
			values[i] = (args[i] instanceof Variant) ? ((Variant) args[i]).getValue() : args[i];
		return new Variant(target.invoke(name, values));
	}

	public static Variant get(Dispatch target, String name) {
		return call(target, name);
	}

	public static void put(Dispatch target, String name, Object value) {
		call(target, "put" + name, value);
	}

	/**
	 * Runs the member name with the given plain values; a property put arrives as "put" + name.
	 * An unknown member fails, as COM does.
	 */
	protected abstract Object invoke(String name, Object[] args);

	protected RuntimeException unknown(String name) {
		return new RuntimeException("Unknown name: " + name);
	}
}
