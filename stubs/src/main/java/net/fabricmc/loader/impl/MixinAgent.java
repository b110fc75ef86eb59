// Stand-in loader's Mixin agent: boots Mixin with the stand-in service, adds the mods' mixin configs and
// applies them to classes as they load through a ClassFileTransformer.
package net.fabricmc.loader.impl;

import net.fabricmc.loader.api.FabricLoader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MixinAgent {
	private static final List<Throwable> ERRORS = new CopyOnWriteArrayList<>();
	private static final String[] SKIPPED = {"java/", "jdk/", "sun/", "org/spongepowered/", "org/objectweb/", "com/google/", "net/fabricmc/loader/impl/"};

	private MixinAgent() {
	}

	public static void premain(String args, Instrumentation inst) throws ReflectiveOperationException {
		System.setProperty("mixin.service", MixinService.class.getName());
		MixinBootstrap.init();
		for (String config : FabricLoader.getInstance().getMixinConfigs()) {
			Mixins.addConfiguration(config);
		}
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		IMixinTransformer transformer = ((MixinService) org.spongepowered.asm.service.MixinService.getService()).createTransformer();
		// Classes are changed as the JVM defines them, not in a Knot class loader as in Fabric
		// Loader, and names under SKIPPED are left as they are.
		inst.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				if (name == null) return null;
				for (String prefix : SKIPPED) {
					if (name.startsWith(prefix)) return null;
				}
				try {
					String dotted = name.replace('/', '.');
					return transformer.transformClassBytes(dotted, dotted, bytes);
				} catch (Throwable t) {
					t.printStackTrace();
					ERRORS.add(t);
					return null;
				}
			}
		});
	}

	/** Every Throwable caught while transforming a class, so that tests can fail on them. */
	public static List<Throwable> errors() {
		return ERRORS;
	}
}
