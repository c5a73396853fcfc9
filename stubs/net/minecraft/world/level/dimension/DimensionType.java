// Stand-in for Minecraft's DimensionType; the stand-in knows a type by its id alone.
package net.minecraft.world.level.dimension;

public final class DimensionType {
}
