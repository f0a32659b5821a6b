// Stand-in for the web framework and page renderer that the application runs in: a map of values and objects by key.
package com.progamma;

import java.util.LinkedHashMap;

public class IDMap {
	private final LinkedHashMap<String, Object> map = new LinkedHashMap<>();

	public void set_Object(IDVariant key, Object o) {
		map.put(key.stringValue(), o);
	}

	public void set_Value(IDVariant key, IDVariant v) {
		map.put(key.stringValue(), v);
	}

	public Object get_Object(IDVariant key) {
		return map.get(key.stringValue());
	}

	public IDVariant get_Value(IDVariant key) {
		Object o = map.get(key.stringValue());
		return o instanceof IDVariant ? (IDVariant) o : new IDVariant();
	}

	public IDArray GetKeys() {
		IDArray a = new IDArray();
		for (String k : map.keySet())
			a.Add(new IDVariant(k));
		return a;
	}
}
