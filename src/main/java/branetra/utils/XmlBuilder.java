/*
 * Renders the rows gathered by TableFrame into an XML file through the FreeMarker template
 * model_xml.ftl, which sees them as "allcases". The constructor stores the base path and runs
 * process at once.
 */
package branetra.utils;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class provides test data file building
 */
public class XmlBuilder {
	public String filePath = "";

	public XmlBuilder(List<List<Map<String, String>>> allcases, String path) {
		filePath = path;

		process(allcases);

	}

	public void process(List<List<Map<String, String>>> allcases) {

		Map<String, Object> modelRoot = new HashMap<String, Object>();
		modelRoot.put("allcases", allcases);

		try {
			Configuration config = new Configuration();
			// Templates are loaded from the "templates" folder relative to this class's package on
			// the classpath.
			config.setClassForTemplateLoading(getClass(), "templates");

			Template tempmodel = config.getTemplate("model_xml.ftl");

			// A base path "/tmp/proj" gives "/tmp/proj/data/data.xml". If the data folder is
			// missing, an IOException is printed and no file is written.
			Writer out = new FileWriter(filePath + File.separator + "data"
					+ File.separator + "data.xml");
			tempmodel.process(modelRoot, out);

		} catch (IOException e) {
			e.printStackTrace();
		} catch (TemplateException e) {
			e.printStackTrace();
		}

	}

}
