/*
 * Part of the stand-in server (see StandInServer): a minimal JSON reader and writer, since the
 * JDK has none. Objects read as LinkedHashMap, arrays as ArrayList, numbers kept as their text.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
	private final String s;
	private int i;

	private Json(String s) {
		this.s = s;
	}

	/** Reads a JSON text; a blank text reads as an empty object. */
	static Object parse(String text) {
		if (text == null || text.isBlank()) return new LinkedHashMap<String, Object>();
		return new Json(text.trim()).value();
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> obj(String text) {
		Object o = parse(text);
		return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
	}

	private Object value() {
		ws();
		char c = s.charAt(i);
		if (c == '{') {
			Map<String, Object> m = new LinkedHashMap<>();
			i++;
			ws();
			if (s.charAt(i) == '}') { i++; return m; }
			do { ws(); String k = str(); ws(); i++; m.put(k, value()); ws(); } while (s.charAt(i++) == ',');
			return m;
		}
		if (c == '[') {
			List<Object> l = new ArrayList<>();
			i++;
			ws();
			if (s.charAt(i) == ']') { i++; return l; }
			do { l.add(value()); ws(); } while (s.charAt(i++) == ',');
			return l;
		}
		if (c == '"') return str();
		int start = i;
		while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
		String t = s.substring(start, i);
		return t.equals("null") ? null : t.equals("true") || t.equals("false") ? Boolean.valueOf(t) : t;
	}

	private String str() {
		if (s.charAt(i) != '"') throw new IllegalArgumentException("string expected at " + i);
		StringBuilder b = new StringBuilder();
		for (i++; s.charAt(i) != '"'; i++) {
			char c = s.charAt(i);
			if (c == '\\') {
				c = s.charAt(++i);
				switch (c) {
					case 'n': b.append('\n'); break;
					case 't': b.append('\t'); break;
					case 'r': b.append('\r'); break;
					case 'b': b.append('\b'); break;
					case 'f': b.append('\f'); break;
					case 'u': b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; break;
					default: b.append(c);
				}
			} else b.append(c);
		}
		i++;
		return b.toString();
	}

	private void ws() {
		while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
	}

	static String write(Object o) {
		StringBuilder b = new StringBuilder();
		write(b, o);
		return b.toString();
	}

	private static void write(StringBuilder b, Object o) {
		if (o == null) b.append("null");
		else if (o instanceof Map) {
			b.append('{');
			int n = 0;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				if (n++ > 0) b.append(',');
				quote(b, String.valueOf(e.getKey()));
				b.append(':');
				write(b, e.getValue());
			}
			b.append('}');
		} else if (o instanceof Collection) {
			b.append('[');
			int n = 0;
			for (Object e : (Collection<?>) o) {
				if (n++ > 0) b.append(',');
				write(b, e);
			}
			b.append(']');
		} else if (o instanceof Number || o instanceof Boolean) b.append(o);
		else quote(b, o.toString());
	}

	private static void quote(StringBuilder b, String v) {
		b.append('"');
		for (char c : v.toCharArray()) {
			if (c == '"' || c == '\\') b.append('\\').append(c);
			else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
			else b.append(c);
		}
		b.append('"');
	}

	/** An object from alternating keys and values, in that order. */
	static Map<String, Object> o(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
		return m;
	}
}
