// Stand-in for Fabric Loader's FabricLoader: finds each fabric.mod.json on the classpath and answers for
// the mods, the config folder, the entrypoints and the mixin configs that they name.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	private final Map<String, ModContainer> mods = new LinkedHashMap<>();

	private FabricLoader() {
		JsonObject minecraft = new JsonObject();
		minecraft.addProperty("id", "minecraft");
		minecraft.addProperty("name", "Minecraft");
		mods.put("minecraft", new ModContainer(new ModMetadata(minecraft)));
		try {
			for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					ModMetadata metadata = new ModMetadata(JsonParser.parseReader(reader).getAsJsonObject());
					mods.put(metadata.getId(), new ModContainer(metadata));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	/** The setting host.configDir, by default run/config under the working folder. */
	public Path getConfigDir() {
		return Path.of(System.getProperty("host.configDir", "run/config"));
	}

	public Optional<ModContainer> getModContainer(String id) {
		return Optional.ofNullable(mods.get(id));
	}

	public List<ModContainer> getAllMods() {
		return new ArrayList<>(mods.values());
	}

	/** Creates each class that the mods name under the entrypoint key, in the order found. */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> result = new ArrayList<>();
		for (ModContainer mod : mods.values()) {
			for (String className : mod.getMetadata().strings("entrypoints", key)) {
				try {
					result.add(type.cast(Class.forName(className).getDeclaredConstructor().newInstance()));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Cannot create entrypoint " + className, e);
				}
			}
		}
		return result;
	}

	/** The mixin configs that the mods' "mixins" lists name, for the host's Mixin agent. */
	public List<String> getMixinConfigs() {
		List<String> result = new ArrayList<>();
		for (ModContainer mod : mods.values()) {
			result.addAll(mod.getMetadata().strings("mixins", null));
		}
		return result;
	}
}
