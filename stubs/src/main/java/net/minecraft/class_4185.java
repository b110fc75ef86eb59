// Stand-in for Minecraft's Button (class_4185): a widget that runs its action when clicked.
package net.minecraft;

public class class_4185 extends class_339 {
	private final OnPress onPress;

	private class_4185(int x, int y, int width, int height, class_2561 message, OnPress onPress) {
		super(x, y, width, height, message);
		this.onPress = onPress;
	}

	/** builder. */
	public static Builder method_46430(class_2561 message, OnPress onPress) {
		return new Builder(message, onPress);
	}

	@Override
	public void onClick() {
		onPress.onPress(this);
	}

	@Override
	public void render(class_332 graphics, class_327 font, int mouseX, int mouseY) {
		// Draws flat filled rectangles where Minecraft's Button draws a texture; here only the
		// pointer, not keyboard focus, picks the hovered colour.
		int background = !field_22763 ? 0xFF333333 : isMouseOver(mouseX, mouseY) ? 0xFF6A6A6A : 0xFF4A4A4A;
		graphics.method_25294(x, y, x + width, y + height, 0xFF000000);
		graphics.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, background);
		graphics.method_25300(font, getMessage().getString(), x + width / 2, y + (height - 8) / 2, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
	}

	public interface OnPress {
		void onPress(class_4185 button);
	}

	public static final class Builder {
		private final class_2561 message;
		private final OnPress onPress;
		private int x;
		private int y;
		private int width = 150;
		private int height = 20;

		private Builder(class_2561 message, OnPress onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		/** bounds. */
		public Builder method_46434(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		/** build. */
		public class_4185 method_46431() {
			return new class_4185(x, y, width, height, message, onPress);
		}
	}
}
