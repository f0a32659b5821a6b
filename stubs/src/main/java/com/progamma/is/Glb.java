// Stand-in for the web framework and page renderer that the application runs in: global helpers.
package com.progamma.is;

public class Glb {
	public static boolean ClassWithPackage(Class c) {
		return c.getPackage() != null && !c.getPackage().getName().isEmpty();
	}
}
