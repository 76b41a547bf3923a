package branetra.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Method;

/**
 * Adds jars to the application class loader at run time.
 * On Java 17 that loader is no URLClassLoader: its appendToClassPathForInstrumentation method is
 * called by reflection, which the JVM option --add-opens java.base/jdk.internal.loader=ALL-UNNAMED opens.
 */
public class ClasspathHacker {

	/**
	 * Appends a jar to the application class loader.
	 * @param path the path of the jar
	 * @throws Exception if the path is no file or the loader can't be reached
	 */
	public static void addFile(String path) throws Exception {
		File file = new File(path);
		if (!file.isFile()) {
			throw new FileNotFoundException(path);
		}
		ClassLoader loader = ClassLoader.getSystemClassLoader();
		Method method = loader.getClass().getDeclaredMethod("appendToClassPathForInstrumentation", String.class);
		method.setAccessible(true);
		method.invoke(loader, file.getAbsolutePath());
	}
}
