package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import app2.AppUtils;
import app2.ObjectStack;

/**
 * Etymology of a Strong number: the words it comes from and the words that come from it, as a
 * dictionary with etymology data lists them. A double click on a word shows that word's etymology.
 */
public final class EtymologyWindow extends JFrame {
	/** Shows the one-time notices of the window. */
	BibleApp notifier;
	AppUtils messages;

	private BuiltinItem dictionary;
	private JLabel titleLabel = new JLabel(" ");
	private DefaultMutableTreeNode root = new DefaultMutableTreeNode("");
	private DefaultTreeModel model = new DefaultTreeModel(root);
	private JTree tree = new JTree(model);

	/** A tree node of one word: its key and the label shown. */
	private static final class Word {
		final String key;
		final String label;

		Word(String key, String label) {
			this.key = key;
			this.label = label;
		}

		@Override
		public String toString() {
			return label;
		}
	}

	public EtymologyWindow() {
		super();
		notifier = BibleApp.instance;
		messages = AppUtils.FontSizer;
		setTitle(messages.translate("Etymology"));
		setIconImages(ToolbarIcons.getLogoImages());
		tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() != 2)
					return;
				TreePath path = tree.getPathForLocation(e.getX(), e.getY());
				if (path == null)
					return;
				Object node = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
				if (node instanceof Word && dictionary != null)
					display(dictionary, ((Word) node).key);
			}
		});
		Container pane = getContentPane();
		pane.setLayout(new BorderLayout(5, 5));
		pane.add(titleLabel, BorderLayout.NORTH);
		pane.add(new JScrollPane(tree), BorderLayout.CENTER);
		setSize(420, 480);
	}

	private String describe(String key) {
		int index = dictionary.indexOfKey(key);
		if (index == -1)
			return key;
		String text = dictionary.getKeyText(index);
		return AppUtils.isBlank(text) ? key : key + "  " + text;
	}

	private void addWords(DefaultMutableTreeNode parent, ObjectStack keys) {
		for (int i = 0; i < keys.size(); i++) {
			String key = String.valueOf(keys.get(i)).trim();
			if (key.length() != 0)
				parent.add(new DefaultMutableTreeNode(new Word(key, describe(key))));
		}
	}

	/**
	 * Shows the etymology of the Strong number in the dictionary.
	 */
	public final void display(BuiltinItem entry, String strongId) {
		dictionary = entry;
		titleLabel.setText(" " + describe(strongId) + "  (" + entry.getName() + ")");
		root.removeAllChildren();
		root.setUserObject(new Word(strongId, describe(strongId)));
		DefaultMutableTreeNode from = new DefaultMutableTreeNode(messages.translate("Comes from"));
		addWords(from, entry.getEtymologyFrom(strongId));
		DefaultMutableTreeNode to = new DefaultMutableTreeNode(messages.translate("Words from it"));
		addWords(to, entry.getEtymologyTo(strongId));
		root.add(from);
		root.add(to);
		model.reload();
		for (int i = 0; i < tree.getRowCount(); i++)
			tree.expandRow(i);
	}
}
