// Stand-in for Minecraft's Component: translatable text, read from each namespace's assets/<namespace>/lang/en_us.json.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A record here, whereas Minecraft's Component is an interface.
 */
public record Component(String key, Object... args) {
	private static final Map<String, String> LANGUAGE = new HashMap<>();

	public static Component translatable(String key, Object... args) {
		return new Component(key, args);
	}

	/**
	 * Reads only en_us from the class path, unlike Minecraft, which uses the selected language.
	 */
	public static void loadLanguage(Collection<String> namespaces) throws IOException {
		for (String namespace : namespaces) {
			for (URL url : Collections.list(Component.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json"))) {
				try (Reader reader = new InputStreamReader(url.openStream())) {
					JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(text -> LANGUAGE.put(text.getKey(), text.getValue().getAsString()));
				}
			}
		}
	}

	public String getString() {
		Object[] shown = new Object[this.args.length];
		for (int i = 0; i < shown.length; i++) {
			shown[i] = this.args[i] instanceof Component component ? component.getString() : this.args[i];
		}
		// An unknown key shows as the key, as in the game.
		return String.format(LANGUAGE.getOrDefault(this.key, this.key), shown);
	}
}
