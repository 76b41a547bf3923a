// Stand-in for COSTO's Kml2Java plug-in, a Kmelia-to-Java generator that is not to be had and is not
// rebuilt. It exports into the folder java/ beside the component file a harness
// src/<package>/Mutation<Component>.java, compiled into bin/, whose main(mutantId, mutantDir) prints
// one line, and the jars lib/costo.kml2java.jar and lib/jdom-2.0.5.jar, holding a manifest only.
package costolib_plugin_kml2java;

import costo.graph.Component;
import costo.graph.KmlElement;

import costolib.ui.interfaces.IComponentActor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.tools.ToolProvider;

public class Kml2JavaComponentActor1 implements IComponentActor {
	private String exportPackage;
	private String sourceDir;

	@Override
	public boolean isApplicableFor(KmlElement currentSelection) {
		return currentSelection instanceof Component;
	}

	@Override
	public void doSomethingWithComponent(Component comp, KmlElement currentSelection, String relativePath) {
		File javaDir = new File(new File(relativePath).getAbsoluteFile().getParentFile(), "java");
		sourceDir = javaDir.getPath() + File.separator;
		exportPackage = comp.getName().toLowerCase();
		String className = "Mutation" + comp.getName();
		File source = new File(javaDir, "src" + File.separator + exportPackage + File.separator + className + ".java");
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		try {
			source.getParentFile().mkdirs();
			Files.writeString(source.toPath(), "package " + exportPackage + ";\n\npublic class " + className + " {\n"
					+ "\tpublic static void main(String[] args) {\n"
					+ "\t\tSystem.out.println(\"Mutation " + comp.getName() + ": mutant \" + args[0] + \" in \" + args[1]);\n"
					+ "\t}\n}\n");
			ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", sourceDir + "bin", source.getPath());
			new File(javaDir, "lib").mkdirs();
			for (String jar : new String[] { "costo.kml2java.jar", "jdom-2.0.5.jar" }) {
				new JarOutputStream(new FileOutputStream(new File(javaDir, "lib" + File.separator + jar)), manifest).close();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String getExportPackage() {
		return exportPackage;
	}

	public String getSourceDir() {
		return sourceDir;
	}
}
