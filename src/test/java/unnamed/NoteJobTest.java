package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Element;
import javax.swing.text.ElementIterator;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTML;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app2.ActionButton;
import app2.AppUtils;
import app2.ComboBox;

/**
 * Notes and own commentary (job 8): a note written on a verse, saved as the note dialog saves it on
 * OK in its default category, shows its marker at that verse in the Bible text and its text in the notes tab,
 * which lists it by its title; a picture inserted into it and saved is still in it after a restart.
 */
public class NoteJobTest {

	@ClassRule
	public static TemporaryFolder home = new TemporaryFolder();

	@BeforeClass
	public static void startProgram() throws Exception {
		System.setProperty("user.home", home.getRoot().getPath());
		File databases = new File(home.getRoot(), "BibleDiscovery/databases");
		databases.mkdirs();
		SwingUtilities.invokeAndWait(() -> new BibleDiscovery());
		ReadingJobTest.buildBible(new File(home.newFolder("source"), "RDT"), databases);
		BookmarkJobTest.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		SwingUtilities.invokeAndWait(() -> BibleApp.mainFrame.dispose());
		BibleApp.mainFrame = null;
	}

	/** The button of the container that has this label. */
	static ActionButton button(Container container, String label) {
		for (Component c : container.getComponents()) {
			if (c instanceof ActionButton && label.equals(((ActionButton) c).getText()))
				return (ActionButton) c;
			if (c instanceof Container) {
				ActionButton found = button((Container) c, label);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Whether some character of the Bible text carries the mark of a note of the own commentary. */
	static boolean hasNoteMarker() {
		StyledDocument document = (StyledDocument) ReadingJobTest.bible().verseTextPane.getDocument();
		for (int i = 0; i < document.getLength(); i++) {
			Object source = document.getCharacterElement(i).getAttributes().getAttribute("SOURCEOBJ");
			if (source != null && source.toString().startsWith("MyCommentary\t"))
				return true;
		}
		return false;
	}

	@Test
	public void aNoteShowsItsMarkerAndItsText() throws Exception {
		ReadingJobTest.onEdt(() -> {
			assertTrue(!hasNoteMarker());
			BibleDictionary commentary = (BibleDictionary) BibleApp.instance.findBook("MyCommentary");
			BibleReference verse = new BibleReference(1, 1, 2, null);
			int entryId = commentary.findCommentaryItem(verse.book, verse.chapter, verse.verse, -1);
			EntryDialog note = new EntryDialog(ReadingJobTest.bible(), null, commentary, entryId, verse.toDisplayString(), true);
			// the first note makes the default category, whose icon marks the verse
			assertTrue(((ComboBox) BookmarkJobTest.find(note.getContentPane(), ComboBox.class)).getSelectedItem() != null);
			((JEditorPane) BookmarkJobTest.find(note.getContentPane(), JEditorPane.class)).setText("Waters before light.");
			button(note.getContentPane(), "New").doClick();
			assertTrue(commentary.findCommentaryItem(1, 1, 2, -1) != -1);
		});
		ReadingJobTest.waitFor(() -> {
			final boolean[] marked = new boolean[1];
			SwingUtilities.invokeAndWait(() -> marked[0] = hasNoteMarker());
			return marked[0];
		}, 5000);

		DictionaryPanel notes = showNote();
		ReadingJobTest.waitFor(() -> ReadingJobTest.text(notes.contentPane.getDocument()).contains("Waters before light."), 5000);
		assertEquals(1, notes.resultModel.getSize());
		// the tab lists the note by its title, the verse
		String row = (String) notes.resultModel.getElementAt(0);
		assertTrue(row, row.contains(new BibleReference(1, 1, 2, null).toDisplayString()) && !row.contains("&lt;"));

		// a picture inserted into the note and saved is still in it after a restart
		File picture = home.newFile("dot.png");
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", picture);
		SwingUtilities.invokeLater(() -> notes.actionPerformed(new ActionEvent(notes, 0, "DICT_INSERT_PICTURE")));
		JFileChooser chooser = AudioBibleJobTest.find(AudioBibleJobTest.showing(JDialog.class), JFileChooser.class, null);
		ReadingJobTest.onEdt(() -> {
			chooser.setSelectedFile(picture);
			chooser.approveSelection();
		});
		ReadingJobTest.waitFor(() -> hasPicture(notes), 5000);
		ReadingJobTest.onEdt(() -> notes.actionPerformed(new ActionEvent(notes, 0, "DICT_NOTE_SAVE")));
		BookmarkJobTest.start();
		DictionaryPanel restarted = showNote();
		ReadingJobTest.waitFor(() -> ReadingJobTest.text(restarted.contentPane.getDocument()).contains("Waters"), 5000);
		assertTrue(hasPicture(restarted));
	}

	/**
	 * A new note titled " Plan " while a note "Plan" exists is refused with the message that the
	 * title already exists, so there is still only one note "Plan".
	 */
	@Test
	public void aTitleWithSpacesAroundAnExistingOneIsRefused() throws Exception {
		BibleDictionary notes = (BibleDictionary) BibleApp.instance.findBook("MyNote");
		ReadingJobTest.onEdt(() -> button(new EntryDialog(ReadingJobTest.bible(), null, notes, 0, "Plan", false)
				.getContentPane(), "New").doClick());
		int plan = notes.findItemIdByName("Plan", -1);
		assertTrue(plan != -1);
		final EntryDialog[] second = new EntryDialog[1];
		SwingUtilities.invokeLater(() -> {
			second[0] = new EntryDialog(ReadingJobTest.bible(), null, notes, 0, " Plan ", false);
			button(second[0].getContentPane(), "New").doClick();
		});
		ReadingJobTest.onEdt(() -> { });
		assertEquals(-1, notes.findItemIdByName("Plan", plan));
		JDialog message = AudioBibleJobTest.showing(JDialog.class,
				w -> AudioBibleJobTest.find((JDialog) w, JOptionPane.class, null) != null);
		assertEquals(AppUtils.FontSizer.translate("This identification already exists."),
				AudioBibleJobTest.find(message, JOptionPane.class, null).getMessage());
		ReadingJobTest.onEdt(() -> {
			message.dispose();
			second[0].dispose();
		});
	}

	/**
	 * Delete category in the note dialog, answered Yes, takes the category out of the dialog's
	 * list and off the note that was in it; the note stays.
	 */
	@Test
	public void aDeletedCategoryLeavesTheListAndItsNoteStays() throws Exception {
		BibleDictionary notes = (BibleDictionary) BibleApp.instance.findBook("MyNote");
		final int psalms = notes.saveProperty(0, "Psalms", 0, null, 0, null, -1);
		final EntryDialog[] dialog = new EntryDialog[1];
		ReadingJobTest.onEdt(() -> {
			EntryDialog note = new EntryDialog(ReadingJobTest.bible(), null, notes, 0, "Hymn", false);
			((ComboBox) BookmarkJobTest.find(note.getContentPane(), ComboBox.class)).setSelectedItem(new Integer(psalms));
			button(note.getContentPane(), "New").doClick();
			dialog[0] = new EntryDialog(ReadingJobTest.bible(), null, notes, 0, "Other", false);
			((ComboBox) BookmarkJobTest.find(dialog[0].getContentPane(), ComboBox.class)).setSelectedItem(new Integer(psalms));
		});
		int hymn = notes.findItemIdByName("Hymn", -1);
		assertEquals(1, notes.queryItemProperties(hymn).getRowCount());
		ComboBox categories = (ComboBox) BookmarkJobTest.find(dialog[0].getContentPane(), ComboBox.class);
		int listed = categories.getItemCount();
		SwingUtilities.invokeLater(() -> {
			for (Component c : ((Container) categories.getParent()).getComponents())
				if (c instanceof AbstractButton && "Delete category".equals(((AbstractButton) c).getToolTipText()))
					((AbstractButton) c).doClick();
		});
		JDialog question = AudioBibleJobTest.showing(JDialog.class,
				w -> AudioBibleJobTest.find((JDialog) w, JOptionPane.class, null) != null);
		ReadingJobTest.onEdt(() -> AudioBibleJobTest.find(question, JOptionPane.class, null).setValue(JOptionPane.YES_OPTION));
		ReadingJobTest.onEdt(() -> { });
		assertEquals(listed - 1, categories.getItemCount());
		assertEquals(0, notes.queryProperties(psalms).getRowCount());
		assertEquals(0, notes.queryItemProperties(hymn).getRowCount());
		assertTrue(hymn != -1 && notes.queryItem(hymn).getRowCount() == 1);
		ReadingJobTest.onEdt(() -> dialog[0].dispose());
	}

	/** The notes tab on its own commentary page, its first note selected. */
	static DictionaryPanel showNote() throws Exception {
		DictionaryPanel notes = BibleApp.mainFrame.context.views.notesPanel;
		ReadingJobTest.onEdt(() -> {
			try {
				notes.setCharMode("MyCommentary");
			}
			catch (Exception e) {
				throw new RuntimeException(e);
			}
			BibleApp.mainFrame.context.selectNoteTab();
			notes.resultList.setSelectedIndex(0);
		});
		return notes;
	}

	/** Whether the shown note has a picture of its own database. */
	static boolean hasPicture(DictionaryPanel notes) {
		ElementIterator elements = new ElementIterator(notes.contentPane.getDocument());
		for (Element e = elements.first(); e != null; e = elements.next()) {
			Object source = e.getAttributes().getAttribute(HTML.Attribute.SRC);
			if (source != null && source.toString().startsWith("myfile://"))
				return true;
		}
		return false;
	}
}
