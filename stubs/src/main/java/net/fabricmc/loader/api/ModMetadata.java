// Stand-in for Fabric Loader's ModMetadata: the values of one fabric.mod.json.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class ModMetadata {
	private final JsonObject json;

	public ModMetadata(JsonObject json) {
		this.json = json;
	}

	public String getId() {
		return json.get("id").getAsString();
	}

	public String getName() {
		return json.has("name") ? json.get("name").getAsString() : getId();
	}

	/** The value under "custom" for the key, or null. */
	public JsonElement getCustomValue(String key) {
		return json.has("custom") ? json.getAsJsonObject("custom").get(key) : null;
	}

	/**
	 * The strings of a list (of the list under key in the object at field, when key is given); an
	 * element may be an object whose "value" or "config" holds the string.
	 */
	List<String> strings(String field, String key) {
		List<String> result = new ArrayList<>();
		JsonElement list = json.get(field);
		if (list != null && key != null) {
			list = list.getAsJsonObject().get(key);
		}
		if (list == null) {
			return result;
		}
		for (JsonElement element : list.getAsJsonArray()) {
			if (element.isJsonObject()) {
				JsonObject object = element.getAsJsonObject();
				element = object.has("value") ? object.get("value") : object.get("config");
			}
			result.add(element.getAsString());
		}
		return result;
	}
}
