// Stand-in for the web framework and page renderer that the application runs in: a value that is null, a number or a string.
package com.progamma;

public class IDVariant {
	Object val; // null, Long or String

	public IDVariant() {
	}

	public IDVariant(String s) {
		val = s;
	}

	public IDVariant(long l) {
		val = l;
	}

	public IDVariant(boolean b) {
		val = b ? -1L : 0L;
	}

	public IDVariant(IDVariant v) {
		val = v.val;
	}

	// An empty value of the type: 1 integer, 5 string
	public IDVariant(int value, int type) {
		val = type == 5 ? "" : (Object) (long) value;
	}

	// Converts to the type: 1 integer, 5 string
	public IDVariant(IDVariant v, int type) {
		val = type == 5 ? v.stringValue() : (Object) v.longValue();
	}

	boolean isNull() {
		return val == null;
	}

	long longValue() {
		if (val instanceof Long)
			return (Long) val;
		try {
			return Long.parseLong(stringValue().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public String stringValue() {
		return val == null ? "" : val.toString();
	}

	public int intValue() {
		return (int) longValue();
	}

	public boolean booleanValue() {
		return longValue() != 0;
	}

	// Numbers compare as numbers, anything else as strings (a null as ""); the flag changes nothing here
	public int compareTo(IDVariant v, boolean flag) {
		if (val instanceof Long && v.val instanceof Long)
			return Long.compare((Long) val, (Long) v.val);
		return stringValue().compareTo(v.stringValue());
	}

	// A null equals only a null
	public boolean equals(IDVariant v, boolean flag) {
		if (val == null || v.val == null)
			return val == v.val;
		return compareTo(v, flag) == 0;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof IDVariant && equals((IDVariant) o, true);
	}

	@Override
	public int hashCode() {
		return stringValue().hashCode();
	}

	public void set(IDVariant v) {
		val = v.val;
	}

	@Override
	public String toString() {
		return stringValue();
	}
}
