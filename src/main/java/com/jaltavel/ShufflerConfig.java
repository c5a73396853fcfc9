/*
 * Holds the shuffle settings, read from and written back to a JSON file with Gson, and turns break
 * lengths in seconds into ticks. load falls back to defaults when the file is absent or
 * unreadable, clamps the break range, then saves at once so the file holds the normalized values.
 * save does nothing on an instance that load didn't create, since only load sets its path.
 */
package com.jaltavel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

public final class ShufflerConfig {
	/** No break is ever longer than this. (20 minutes) */
	public static final int MAX_BREAK_SECONDS = 20 * 60;

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final int TICKS_PER_SECOND = 20;

	public boolean enabled = true;

	public int minBreakSeconds = 0;
	public int maxBreakSeconds = 0;

	public boolean matchDimension = false;
	public boolean includeMenuMusic = false;
	public boolean includeBossMusic = true;
	public boolean includeCreditsMusic = true;

	/**
	 * transient keeps the path out of the JSON.
	 */
	private transient Path file;

	public static ShufflerConfig load(Path file) {
		ShufflerConfig config = null;
		if (Files.isRegularFile(file)) {
			try (Reader reader = Files.newBufferedReader(file)) {
				config = GSON.fromJson(reader, ShufflerConfig.class);
			} catch (IOException | JsonParseException exception) {
				JaltaVel.LOGGER.warn("Could not read {}, using default settings", file, exception);
			}
		}
		if (config == null) {
			config = new ShufflerConfig();
		}
		config.file = file;
		config.validate();
		config.save();
		return config;
	}

	public void save() {
		if (this.file == null) {
			return;
		}
		try {
			Files.createDirectories(this.file.getParent());
			try (Writer writer = Files.newBufferedWriter(this.file)) {
				GSON.toJson(this, writer);
			}
		} catch (IOException exception) {
			JaltaVel.LOGGER.warn("Could not save {}", this.file, exception);
		}
	}

	private void validate() {
		// Min is clamped first, then max is clamped to the range from min up to the limit, so min
		// 90 with max 30 becomes 90 and 90.
		this.minBreakSeconds = Mth.clamp(this.minBreakSeconds, 0, MAX_BREAK_SECONDS);
		this.maxBreakSeconds = Mth.clamp(this.maxBreakSeconds, this.minBreakSeconds, MAX_BREAK_SECONDS);
	}

	public int pickBreakTicks(RandomSource random) {
		// Taking min and max again covers fields changed after validate, such as from the options
		// screen; 30 and 60 seconds give a pick between 600 and 1200 ticks.
		int min = Math.min(this.minBreakSeconds, this.maxBreakSeconds) * TICKS_PER_SECOND;
		return Mth.nextInt(random, min, this.maxBreakTicks());
	}

	public int maxBreakTicks() {
		return Math.max(this.minBreakSeconds, this.maxBreakSeconds) * TICKS_PER_SECOND;
	}
}
