// Stand-in for Minecraft's ClientLevel: the world the client is in.
package net.minecraft.client.multiplayer;

import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public class ClientLevel extends Level {
	public ClientLevel(Holder<DimensionType> dimensionType) {
		super(dimensionType);
	}
}
