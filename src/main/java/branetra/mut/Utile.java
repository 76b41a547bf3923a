package branetra.mut;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class Utile {

	/**
	 * Copies the content of a folder into dest, or one file to dest, making the folders it needs.
	 * @param src the folder or file to copy
	 * @param dest the destination folder or file
	 * @throws IOException if a file can't be copied
	 */
	public static void copyFolder(File src, File dest) throws IOException {
		if (src.isDirectory()) {
			dest.mkdirs();
			for (String name : src.list()) {
				copyFolder(new File(src, name), new File(dest, name));
			}
		} else {
			dest.getParentFile().mkdirs();
			Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
