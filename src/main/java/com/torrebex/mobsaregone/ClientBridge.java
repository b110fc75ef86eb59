package com.torrebex.mobsaregone;

import com.torrebex.mobsaregone.network.ConfigSavePayload;

import java.util.function.Consumer;

/**
 * Holds the client-side callbacks for requesting and saving the config.
 * Both do nothing until {@link #install} is called.
 */
public final class ClientBridge {
	private static Runnable requestSender = () -> {};
	private static Consumer<ConfigSavePayload> saveSender = payload -> {};

	private ClientBridge() {
	}

	/**
	 * Replaces both callbacks at once, and a later call overwrites the earlier pair. Passing null
	 * makes the matching call throw.
	 */
	public static void install(Runnable request, Consumer<ConfigSavePayload> save) {
		requestSender = request;
		saveSender = save;
	}

	public static void requestConfig() {
		requestSender.run();
	}

	public static void saveConfig(ConfigSavePayload payload) {
		saveSender.accept(payload);
	}
}
