// Stand-in for Minecraft's BuiltinDimensionTypes: the ids of the built-in dimension types.
package net.minecraft.world.level.dimension;

import net.minecraft.resources.Identifier;

public final class BuiltinDimensionTypes {
	public static final Identifier OVERWORLD = Identifier.withDefaultNamespace("overworld");
	public static final Identifier NETHER = Identifier.withDefaultNamespace("the_nether");
	public static final Identifier END = Identifier.withDefaultNamespace("the_end");
	public static final Identifier OVERWORLD_CAVES = Identifier.withDefaultNamespace("overworld_caves");
}
