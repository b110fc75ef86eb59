// Stand-in for Minecraft's client (class_310): the current screen, the GUI size, the connection to the
// server while in a world, and the client tick.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
	private static final class_310 INSTANCE = new class_310();

	/** The current screen; null when none is open. */
	public class_437 field_1755;
	public final class_327 font = new class_327();
	public final int guiWidth;
	public final int guiHeight;
	private class_3222 connection;

	private class_310() {
		String[] size = System.getProperty("host.gui", "480x270").split("x");
		guiWidth = Integer.parseInt(size[0]);
		guiHeight = Integer.parseInt(size[1]);
	}

	/** getInstance. */
	public static class_310 method_1551() {
		return INSTANCE;
	}

	/** getConnection: the stand-in's connection is the server's player that this client plays as; null when not in a world. */
	public class_3222 method_1562() {
		return connection;
	}

	public void setConnection(class_3222 player) {
		connection = player;
	}

	/** setScreen: the new screen is laid out for the GUI size. */
	public void method_1507(class_437 screen) {
		field_1755 = screen;
		if (screen != null) {
			screen.init(this, guiWidth, guiHeight);
		}
	}

	/** Runs the task on the client thread, which in the stand-in is the caller's. */
	public void execute(Runnable task) {
		task.run();
	}

	public void tick() {
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}
}
