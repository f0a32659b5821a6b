// Stand-in for the web framework and page renderer that the application runs in: a list of values.
package com.progamma;

import java.util.ArrayList;

public class IDArray {
	private final ArrayList<IDVariant> values = new ArrayList<>();

	public void Add(IDVariant v) {
		values.add(v);
	}

	public int Size() {
		return values.size();
	}

	public IDVariant get_Value(IDVariant index) {
		return values.get(index.intValue());
	}
}
