// Stand-in for Minecraft's Identifier: a namespaced id.
package net.minecraft.resources;

public record Identifier(String namespace, String path) implements Comparable<Identifier> {
	public static Identifier fromNamespaceAndPath(String namespace, String path) {
		return new Identifier(namespace, path);
	}

	public static Identifier withDefaultNamespace(String path) {
		return new Identifier("minecraft", path);
	}

	/** Reads "namespace:path", or a bare path in the given namespace. */
	public static Identifier parse(String id, String namespace) {
		int colon = id.indexOf(':');
		// There is no character check here, unlike Minecraft's parse, which throws on an invalid
		// id.
		return colon < 0 ? new Identifier(namespace, id) : new Identifier(id.substring(0, colon), id.substring(colon + 1));
	}

	public String getPath() {
		return this.path;
	}

	@Override
	public int compareTo(Identifier other) {
		return toString().compareTo(other.toString());
	}

	@Override
	public String toString() {
		return this.namespace + ":" + this.path;
	}
}
