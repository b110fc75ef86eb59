// Stand-in for Minecraft's BlockState (class_2680).
package net.minecraft;

public final class class_2680 {
}
