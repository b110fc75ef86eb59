// Stand-in for Minecraft's AbstractWidget (class_339): a box on a screen with a label, visible
// (field_22764) and active (field_22763).
package net.minecraft;

public abstract class class_339 {
	public final int x;
	public final int y;
	public final int width;
	public final int height;
	private class_2561 message;
	public boolean field_22764 = true;
	public boolean field_22763 = true;

	protected class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	/** setMessage. */
	public void method_25355(class_2561 message) {
		this.message = message;
	}

	public class_2561 getMessage() {
		return message;
	}

	public boolean isMouseOver(double mouseX, double mouseY) {
		return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	public abstract void onClick();

	public abstract void render(class_332 graphics, class_327 font, int mouseX, int mouseY);
}
