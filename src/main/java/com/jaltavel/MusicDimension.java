package com.jaltavel;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.BuiltinDimensionTypes;
import net.minecraft.world.level.dimension.DimensionType;

import org.jspecify.annotations.Nullable;

/**
 * Which world a piece of music belongs to, used by the "match dimension" option
 * to keep tunes from other worlds out of the playlist.
 */
public enum MusicDimension {
	OVERWORLD,
	NETHER,
	END;

	/**
	 * The world a level counts as, or {@code null} for dimension types that
	 * aren't one of the built-in ones.
	 */
	public static @Nullable MusicDimension of(Level level) {
		Holder<DimensionType> type = level.dimensionTypeRegistration();
		if (type.is(BuiltinDimensionTypes.NETHER)) {
			return NETHER;
		}
		if (type.is(BuiltinDimensionTypes.END)) {
			return END;
		}
		// Cave-style overworld types count as overworld too. Any other custom type gets null, and
		// callers then apply no dimension filter.
		if (!type.is(BuiltinDimensionTypes.OVERWORLD) && !type.is(BuiltinDimensionTypes.OVERWORLD_CAVES)) {
			return null;
		}
		return OVERWORLD;
	}

	/**
	 * The world a music event is meant for, from its name. Nether events are
	 * {@code music.nether.*}; end, dragon and credits music belong to the end.
	 * Main menu music ({@code music.menu}) returns {@code null}, as it isn't
	 * tied to a world. Everything else counts as overworld music.
	 */
	public static @Nullable MusicDimension ofMusic(Identifier event) {
		String name = event.getPath();
		if (name.startsWith("music.nether.")) {
			return NETHER;
		}
		// The dotted prefix keeps names that merely begin with "music.end" out, while "music.end"
		// itself still matches.
		if (name.equals("music.end")
				|| name.startsWith("music.end.")
				|| name.equals("music.dragon")
				|| name.equals("music.credits")) {
			return END;
		}
		if (name.equals("music.menu")) {
			return null;
		}
		// This includes any event whose name lacks the "music." prefix.
		return OVERWORLD;
	}
}
