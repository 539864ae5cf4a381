/*
 * Runs commands given as words by reflection. The first word names a class, tried under each
 * prefix in PACKAGES in turn. The words up to the first one naming a public method are constructor
 * arguments, and each method word then takes the words up to the next method name. With no
 * command-line arguments main opens the window instead, whose Run button splits the text field
 * into words and runs them on one worker thread while a logger handler copies each log message
 * into the text area. Jobs (DBHandler subclasses) get the owner as first constructor argument and
 * the frame as progress listener, and Stop calls every registered StopListener.
 */
package talrerel.common;

import java.awt.BorderLayout;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Main window: runs one command at a time on a worker thread, shows the job's progress and the
 * log, and stops the registered jobs. A command is
 * "class [constructor arguments] [method [arguments]]...", run by reflection; given on the command
 * line it runs without a window.
 */
public class Frame extends JFrame implements DBHandlerListener {
	public static Logger logger = Logger.getLogger("talrerel");
	/**
	 * The first prefix under which the class loads wins, and the empty prefix comes first so a
	 * fully qualified name is taken as it is.
	 */
	static final String[] PACKAGES = { "", "talrerel.common.", "talrerel.common.exporter.", "talrerel.common.hmm.",
			"talrerel.hmm.", "talrerel.infogain.", "talrerel.algorithm.", "htsjdk.common." };
	/**
	 * Iteration runs over a snapshot, so listeners added or removed from the worker thread while
	 * Stop is pressed cause no ConcurrentModificationException.
	 */
	private final List<StopListener> stopListeners = new CopyOnWriteArrayList<StopListener>();
	private final JTextField command = new JTextField(60);
	private final JLabel progress = new JLabel(" ");
	private final JTextArea log = new JTextArea(20, 80);
	/**
	 * At most one command runs at a time: runCommand refuses a new one while this thread is alive.
	 */
	private Thread worker = null;

	public Frame() {
		super("talrerel");
		JButton run = new JButton("Run");
		JButton stop = new JButton("Stop");
		JPanel top = new JPanel();
		top.add(command);
		top.add(run);
		top.add(stop);
		log.setEditable(false);
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(log), BorderLayout.CENTER);
		getContentPane().add(progress, BorderLayout.SOUTH);
		run.addActionListener(e -> runCommand(command.getText().trim()));
		stop.addActionListener(e -> fireStop());
		logger.addHandler(new Handler() {
			public void publish(LogRecord r) {
				// publish may be called from the worker thread, so the append is posted to the
				// event thread; only the message text is shown, without level or parameters.
				SwingUtilities.invokeLater(() -> log.append(r.getMessage() + "\n"));
			}
			public void flush() {
			}
			public void close() {
			}
		});
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		pack();
	}

	public void addStopListener(StopListener l) {
		stopListeners.add(l);
	}

	public void removeStopListener(StopListener l) {
		stopListeners.remove(l);
	}

	public void fireStop() {
		for (StopListener l : stopListeners) {
			l.indexerStop(new StopEvent(this));
		}
	}

	public void indexerProgressed(DBHandlerEvent e) {
		// Jobs report from the worker thread, hence invokeLater; only the counter is shown.
		SwingUtilities.invokeLater(() -> progress.setText(String.valueOf(e.getCounter())));
	}

	void runCommand(String line) {
		// An empty line, or a Run pressed while a command is still running, is dropped without a
		// message.
		if (line.isEmpty() || (worker != null && worker.isAlive())) {
			return;
		}
		// words are split at spaces; a word in double quotes may hold spaces
		List<String> words = new ArrayList<String>();
		// Example: Foo "a b" c gives the words Foo, a b and c; the quotes themselves are not kept.
		Matcher m = Pattern.compile("\"([^\"]*)\"|\\S+").matcher(line);
		while (m.find()) {
			words.add(m.group(1) != null ? m.group(1) : m.group());
		}
		worker = new Thread(() -> {
			try {
				run(this, words.toArray(new String[0]));
				logger.info("Done: " + line);
			} catch (Throwable ex) {
				// Failures are logged, not rethrown, so the worker ends quietly and the next Run
				// is accepted.
				logger.info("Failed: " + line + "::" + ex);
			}
		});
		worker.start();
	}

	/**
	 * Runs one command; owner is the frame or null. Returns the object the command made.
	 */
	public static Object run(Frame owner, String[] words) throws Throwable {
		Class<?> type = null;
		for (String p : PACKAGES) {
			try {
				type = Class.forName(p + words[0]);
				break;
			} catch (ClassNotFoundException ex) {
			}
		}
		if (type == null) {
			throw new ClassNotFoundException(words[0]);
		}
		int i = 1;
		List<String> args = new ArrayList<String>();
		// A word equal to a public method name always ends the arguments, so such a word can never
		// be passed as a constructor argument.
		while (i < words.length && !isMethod(type, words[i])) {
			args.add(words[i++]);
		}
		boolean job = DBHandler.class.isAssignableFrom(type);
		// A class with no public constructor to call here (a set of static methods) gets no object.
		Object target = !job && args.isEmpty()
				&& Arrays.stream(type.getConstructors()).noneMatch(c -> c.getParameterCount() == 0) ? null
				: call(type.getConstructors(), null, null, args, job ? owner : null, job);
		// From main the owner is null, so command-line jobs report progress to no one.
		if (owner != null && target instanceof DBHandler) {
			((DBHandler) target).addDBHandlerListener(owner);
		}
		// A job runs its doDBJob only when no method words follow; otherwise only the named
		// methods run.
		if (i == words.length && target instanceof DBHandler) {
			((DBHandler) target).doDBJob();
		}
		while (i < words.length) {
			String name = words[i++];
			args = new ArrayList<String>();
			while (i < words.length && !isMethod(type, words[i])) {
				args.add(words[i++]);
			}
			// With no target object only static methods qualify, since call skips non-static ones.
			Object result = call(type.getMethods(), name, target, args, null, false);
			if (result != null) {
				// Wrapping in Object[] lets deepToString print primitive arrays too; an int[] {1,
				// 2} prints as [[1, 2]].
				System.out.println(result.getClass().isArray() ? Arrays.deepToString(new Object[] { result }) : result);
			}
		}
		return target;
	}

	static boolean isMethod(Class<?> type, String word) {
		for (Method m : type.getMethods()) {
			// Methods declared only by Object, such as wait, do not count, so those words stay
			// arguments.
			if (m.getName().equals(word) && m.getDeclaringClass() != Object.class) {
				return true;
			}
		}
		return false;
	}

	/** Picks the constructor or named method whose parameters take the words, and calls it. */
	static Object call(Executable[] candidates, String name, Object target, List<String> args, Object owner,
			boolean withOwner) throws Throwable {
		// With an owner, parameter 0 takes it and the words fill parameters from 1 on.
		int first = withOwner ? 1 : 0;
		for (Executable c : candidates) {
			if ((name != null && !c.getName().equals(name)) || c.getParameterCount() != args.size() + first
					|| (name != null && target == null && !Modifier.isStatic(c.getModifiers()))) {
				continue;
			}
			Object[] values = new Object[c.getParameterCount()];
			if (withOwner) {
				values[0] = owner;
			}
			try {
				for (int k = first; k < values.length; k++) {
					values[k] = convert(args.get(k - first), c.getParameterTypes()[k]);
				}
			} catch (Exception ex) {
				// A word that does not convert just moves on to the next candidate; when two
				// overloads of the same arity both accept the words, whichever the reflection
				// array lists first is called.
				continue;
			}
			try {
				return c instanceof Method ? ((Method) c).invoke(target, values)
						: ((Constructor<?>) c).newInstance(values);
			} catch (InvocationTargetException ex) {
				// Unwrapped so the caller logs the job's own exception rather than the reflection
				// wrapper.
				throw ex.getCause();
			}
		}
		throw new NoSuchMethodException((name == null ? "constructor" : name) + " taking " + args);
	}

	static Object convert(String word, Class<?> type) throws Exception {
		// String, CharSequence and Object parameters all take the word as it is.
		if (type.isAssignableFrom(String.class)) {
			return word;
		}
		if (type == String[].class) {
			// Example: a,b,c gives {"a", "b", "c"}.
			return word.split(",");
		}
		if (type == char.class || type == Character.class) {
			if (word.length() != 1) {
				throw new IllegalArgumentException(word);
			}
			return word.charAt(0);
		}
		if (type.isPrimitive()) {
			// The two lists are matched by index, so their orders must stay aligned.
			type = Arrays.asList(Integer.class, Long.class, Short.class, Byte.class, Double.class, Float.class,
					Boolean.class).get(Arrays.asList(int.class, long.class, short.class, byte.class, double.class,
							float.class, boolean.class).indexOf(type));
		}
		// Boolean.valueOf would read any other word as false; the check is case-sensitive, so True
		// is rejected.
		if (type == Boolean.class && !word.equals("true") && !word.equals("false")) {
			throw new IllegalArgumentException(word);
		}
		// valueOf gives the cached boxes of small numbers, as the code's own boxing does
		try {
			// Parse failures arrive as InvocationTargetException, which call treats as a
			// non-matching candidate; enum types are matched by constant name through their
			// valueOf.
			return type.getMethod("valueOf", String.class).invoke(null, word);
		} catch (NoSuchMethodException ex) {
			// Fallback for types that have a String constructor but no valueOf(String).
			return type.getConstructor(String.class).newInstance(word);
		}
	}

	public static void main(String[] args) {
		if (args.length == 0) {
			SwingUtilities.invokeLater(() -> new Frame().setVisible(true));
			return;
		}
		int status = 0;
		try {
			// Without a window the owner is null.
			run(null, args);
		} catch (Throwable ex) {
			ex.printStackTrace();
			status = 1;
		}
		// Status 1 on any failure; System.exit also ends threads the command left running.
		System.exit(status);
	}
}
