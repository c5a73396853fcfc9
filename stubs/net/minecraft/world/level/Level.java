// Stand-in for Minecraft's Level: a world of some dimension type.
package net.minecraft.world.level;

import net.minecraft.core.Holder;
import net.minecraft.world.level.dimension.DimensionType;

public class Level {
	private final Holder<DimensionType> dimensionType;

	protected Level(Holder<DimensionType> dimensionType) {
		this.dimensionType = dimensionType;
	}

	public Holder<DimensionType> dimensionTypeRegistration() {
		return this.dimensionType;
	}
}
