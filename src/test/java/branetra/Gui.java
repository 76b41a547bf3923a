package branetra;

import branetra.mut.Utile;

import costo.Costo;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: starts an actor through the COSTO stand-in, as COSTO calls it, and answers its dialogs
 * and windows as a user would.
 */
class Gui {
	/**
	 * Each wait in showing gives up after this many milliseconds (20 s) and then fails the test.
	 */
	private static final long TIMEOUT = 20000;

	/** Copies the demo project examples/speed, without what the jobs write there, into the given folder. */
	static File demo(File folder) throws IOException {
		for (String name : new String[] { "SpeedTH.kcp", "SpeedController.kcp", "SpeedLib", "data/SpeedTH.properties" }) {
			Utile.copyFolder(new File("examples/speed", name), new File(folder, name));
		}
		return folder;
	}

	/** Starts the actor on the .kcp file in a thread of its own, as costo.Costo does. */
	static Thread start(String actor, File kcp) {
		// An exception from the actor ends only this thread. Thread.join does not report it, so a
		// test sees it only through what the job failed to do.
		Thread thread = new Thread(() -> {
			try {
				Costo.main(new String[] { actor, kcp.getPath() });
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		thread.start();
		return thread;
	}

	/** Answers the showing option pane with the given value; returns its message. */
	static String answer(Object value) throws Exception {
		return answer(null, value);
	}

	/** Chooses the input (null for none) in the showing option pane, then answers it. */
	static String answer(Object input, Object value) throws Exception {
		JDialog dialog = showing(JDialog.class);
		Thread.sleep(300); // lets a dialog shown outside the event thread start waiting for its answer
		JOptionPane pane = find(dialog, JOptionPane.class, null);
		// The input is set before the value because the pane closes its dialog as soon as its
		// value changes.
		onEdt(() -> {
			if (input != null) {
				pane.setInputValue(input);
			}
			pane.setValue(value);
		});
		// The message is read after answering, since the pane keeps its message once closed.
		return String.valueOf(pane.getMessage());
	}

	/** Waits for a showing window of the given type. */
	static <T extends Window> T showing(Class<T> type) throws InterruptedException {
		// Polls every 50 ms until TIMEOUT has passed.
		for (long end = System.currentTimeMillis() + TIMEOUT; System.currentTimeMillis() < end; Thread.sleep(50)) {
			for (Window window : Window.getWindows()) {
				if (type.isInstance(window) && window.isShowing()
						&& (type != JDialog.class || find(window, JOptionPane.class, null) != null)) {
					return type.cast(window);
				}
			}
		}
		throw new AssertionError("No " + type.getSimpleName() + " showing");
	}

	/** The first component of the given type (and, for a button, text) inside the container. */
	static <T> T find(Container container, Class<T> type, String text) {
		for (java.awt.Component child : container.getComponents()) {
			// With a text, the match must be a button, since it is cast to AbstractButton. The
			// search is depth-first and returns the first match in component order.
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		// Null when nothing matches. click then throws NullPointerException at once, while
		// building the method reference.
		return null;
	}

	/** Clicks the button later on the event thread, where a modal dialog may then wait. */
	static void click(Container container, String text) {
		// invokeLater, not invokeAndWait: the click may open a modal dialog, and the test thread
		// must return at once to answer it.
		SwingUtilities.invokeLater(find(container, AbstractButton.class, text)::doClick);
	}

	/**
	 * Waits for the action. An exception it throws, such as a failed assertion, comes back wrapped
	 * in InvocationTargetException and fails the test.
	 */
	static void onEdt(Runnable action) throws InterruptedException, InvocationTargetException {
		SwingUtilities.invokeAndWait(action);
	}

	/**
	 * Disposes every window, hidden ones included, so showing() in a later test cannot find a
	 * leftover.
	 */
	static void closeAll() throws Exception {
		onEdt(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
	}
}
