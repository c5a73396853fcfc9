/*
 * Adds the shuffle settings to an options list: a header, an enable toggle, two break sliders,
 * four toggles choosing which music events are included, and a skip button. Every change writes
 * into the shared settings object and saves it at once. The two sliders keep the shortest break
 * from exceeding the longest by moving the other slider and redrawing its row. The skip button is
 * active only while ShuffleController reports shuffling.
 */
package com.jaltavel;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.Options;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;

/**
 * This mod's entries in an options list.
 */
public final class ShufflerOptions {
	private static final String KEY_PREFIX = "jaltavel.options.";

	/** The break lengths the sliders snap to, in seconds. */
	private static final int[] BREAK_STEPS = {
			0, 5, 10, 15, 20, 30, 45, 60, 90,
			2 * 60, 3 * 60, 4 * 60, 5 * 60, 6 * 60, 7 * 60, 8 * 60, 9 * 60, 10 * 60,
			11 * 60, 12 * 60, 13 * 60, 14 * 60, 15 * 60,
			16 * 60, 17 * 60, 18 * 60, 19 * 60, 20 * 60
	};

	private final ShufflerConfig config;
	private final OptionsList list;
	private final OptionInstance<Integer> shortestBreak;
	private final OptionInstance<Integer> longestBreak;
	private final Button skipButton;

	private ShufflerOptions(OptionsList list) {
		this.config = JaltaVel.config();
		this.list = list;
		// The setters are bound to this instance so that changing one slider can reach the other
		// slider and the list.
		this.shortestBreak = breakSlider("min_break", this.config.minBreakSeconds, this::setShortestBreak);
		this.longestBreak = breakSlider("max_break", this.config.maxBreakSeconds, this::setLongestBreak);
		this.skipButton = Button.builder(Component.translatable(KEY_PREFIX + "skip"),
						button -> ShuffleController.skip(Minecraft.getInstance()))
				.tooltip(Tooltip.create(Component.translatable(KEY_PREFIX + "skip.tooltip", JaltaVel.skipKey().getTranslatedKeyMessage())))
				.build();
		// Sets the starting state; afterwards only the enable toggle refreshes it.
		updateSkipButton();
	}

	public static void addTo(OptionsList list) {
		ShufflerOptions options = new ShufflerOptions(list);
		ShufflerConfig config = options.config;
		list.addHeader(Component.translatable(KEY_PREFIX + "header"));

		list.addBig(toggle("enabled", config.enabled, isEnabled -> {
			config.enabled = isEnabled;
			// isShuffling depends on enabled, so the button has to follow the toggle.
			options.updateSkipButton();
		}));

		list.addSmall(options.shortestBreak, options.longestBreak);
		list.addSmall(
				toggle("match_dimension", config.matchDimension, enabled -> config.matchDimension = enabled),
				toggle("menu_music", config.includeMenuMusic, enabled -> config.includeMenuMusic = enabled),
				toggle("boss_music", config.includeBossMusic, enabled -> config.includeBossMusic = enabled),
				toggle("credits_music", config.includeCreditsMusic, enabled -> config.includeCreditsMusic = enabled)
		);

		list.addBig(options.skipButton);
	}

	private void updateSkipButton() {
		this.skipButton.active = ShuffleController.isShuffling(Minecraft.getInstance());
	}

	private void setShortestBreak(int seconds) {
		this.config.minBreakSeconds = seconds;
		// Raising the shortest break past the longest drags the longest slider up to match, e.g.
		// shortest 120 with longest 60 moves longest to 120; resetOption redraws that row.
		if (this.config.maxBreakSeconds < seconds) {
			this.longestBreak.set(seconds);
			this.list.resetOption(this.longestBreak);
		}
		this.config.save();
	}

	private void setLongestBreak(int seconds) {
		this.config.maxBreakSeconds = seconds;
		// Mirror of setShortestBreak: lowering the longest below the shortest pulls the shortest
		// slider down to it.
		if (this.config.minBreakSeconds > seconds) {
			this.shortestBreak.set(seconds);
			this.list.resetOption(this.shortestBreak);
		}
		this.config.save();
	}

	private static OptionInstance<Boolean> toggle(String key, boolean value, Consumer<Boolean> setter) {
		return OptionInstance.createBoolean(KEY_PREFIX + key, tooltip(key), value,
				newValue -> {
					setter.accept(newValue);
					JaltaVel.config().save();
				});
	}

	private static OptionInstance<Integer> breakSlider(String key, int seconds, OptionInstance.ValueUpdateListener<Integer> onValueUpdate) {
		return new OptionInstance<>(KEY_PREFIX + key, tooltip(key),
				(caption, value) -> Options.genericValueLabel(caption, breakLength(value)),
				new OptionInstance.IntRange(0, BREAK_STEPS.length - 1)
						.xmap(step -> BREAK_STEPS[step], ShufflerOptions::nearestBreakStep, true),
				seconds, onValueUpdate);
	}

	private static <T> OptionInstance.TooltipSupplier<T> tooltip(String key) {
		return OptionInstance.cachedConstantTooltip(Component.translatable(KEY_PREFIX + key + ".tooltip"));
	}

	/** Maps hand configured breaks to whichever slider step is closest. */
	private static int nearestBreakStep(int seconds) {
		// A hand-edited value off the grid lands on the closest step: 100 seconds gives 90. The
		// strict comparison makes ties go to the earlier step, so 25 gives 20.
		int nearest = 0;
		for (int step = 1; step < BREAK_STEPS.length; step++) {
			if (Math.abs(BREAK_STEPS[step] - seconds) < Math.abs(BREAK_STEPS[nearest] - seconds)) {
				nearest = step;
			}
		}
		return nearest;
	}

	private static Component breakLength(int seconds) {
		// 90 seconds splits into 1 minute and 30, shown as minutes and seconds; 45 shows as
		// seconds only, 120 as 2 minutes, and 0 as no break.
		int minutes = seconds / 60;
		int rest = seconds % 60;
		if (seconds == 0) {
			return Component.translatable(JaltaVel.MOD_ID + ".break.none");
		}
		if (minutes == 0) {
			return Component.translatable(JaltaVel.MOD_ID + ".break.seconds", rest);
		}
		if (rest == 0) {
			return Component.translatable(JaltaVel.MOD_ID + ".break.minutes", minutes);
		}
		return Component.translatable(JaltaVel.MOD_ID + ".break.minutes_seconds", minutes, rest);
	}
}
