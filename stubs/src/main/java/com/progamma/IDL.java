// Stand-in for the web framework and page renderer that the application runs in: the value, number and string functions.
package com.progamma;

public class IDL {
	// Puts argument n where the format says |n
	public static IDVariant FormatMessage(IDVariant fmt, IDVariant... args) {
		String s = fmt.stringValue();
		for (int i = args.length; i >= 1; i--)
			s = s.replace("|" + i, args[i - 1] == null ? "" : args[i - 1].stringValue());
		return new IDVariant(s);
	}

	// The sum of two numbers, else the two strings joined
	public static IDVariant Add(IDVariant a, IDVariant b) {
		if (a.val instanceof Long && b.val instanceof Long)
			return new IDVariant(a.longValue() + b.longValue());
		return new IDVariant(a.stringValue() + b.stringValue());
	}

	public static IDVariant Replace(IDVariant s, IDVariant what, IDVariant with) {
		if (what.stringValue().isEmpty())
			return new IDVariant(s);
		return new IDVariant(s.stringValue().replace(what.stringValue(), with.stringValue()));
	}

	// 1-based position of what in s, 0 when absent
	public static IDVariant Find(IDVariant s, IDVariant what) {
		return Find(s, what, new IDVariant(1L));
	}

	public static IDVariant Find(IDVariant s, IDVariant what, IDVariant start) {
		return new IDVariant(s.stringValue().indexOf(what.stringValue(), Math.max(start.intValue() - 1, 0)) + 1L);
	}

	public static IDVariant ToString(IDVariant v) {
		return new IDVariant(v.stringValue());
	}

	public static IDVariant NullValue(IDVariant v, IDVariant ifNull) {
		return v == null || v.isNull() ? ifNull : v;
	}

	public static IDVariant ToInteger(IDVariant v) {
		return new IDVariant(v, 1);
	}
}
