// Stand-in for Minecraft's EditBox (class_342): a one-line text field that tells its responder of each
// change.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
	private String value = "";
	private int maxLength = 32;
	private class_2561 hint;
	private Consumer<String> responder;

	public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
		super(x, y, width, height, message);
	}

	/** setMaxLength. */
	public void method_1880(int maxLength) {
		this.maxLength = maxLength;
	}

	/** setHint. */
	public void method_47404(class_2561 hint) {
		this.hint = hint;
	}

	/** setResponder. */
	public void method_1863(Consumer<String> responder) {
		this.responder = responder;
	}

	/** getValue. */
	public String method_1882() {
		return value;
	}

	/** setValue: cut to the maximum length; the responder hears of it. */
	public void method_1852(String value) {
		this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
		if (responder != null) {
			responder.accept(this.value);
		}
	}

	/** A typed character, added at the end while there is room. */
	public void charTyped(char c) {
		if (value.length() < maxLength) {
			method_1852(value + c);
		}
	}

	public void backspace() {
		if (!value.isEmpty()) {
			method_1852(value.substring(0, value.length() - 1));
		}
	}

	@Override
	public void onClick() {
	}

	@Override
	public void render(class_332 graphics, class_327 font, int mouseX, int mouseY) {
		graphics.method_25294(x, y, x + width, y + height, 0xFFA0A0A0);
		graphics.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
		boolean empty = value.isEmpty() && hint != null;
		graphics.method_51433(font, empty ? hint.getString() : value, x + 4, y + (height - 8) / 2, empty ? 0xFF707070 : 0xFFE0E0E0, true);
	}
}
