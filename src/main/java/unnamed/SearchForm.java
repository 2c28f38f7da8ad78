package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Asks for a text and finds its next occurrence (ignoring case) in the loaded pages, from the
 * current page onward; a further search for the same text continues after the last match.
 * The viewer reads the result when it is shown again.
 */
public class SearchForm extends Form implements CommandListener
{
	/**
	 * Values of getResult.
	 */
	public static final int PENDING = 0;
	public static final int CANCELLED = 1;
	public static final int NOT_FOUND = 2;
	public static final int FOUND = 3;

	private PdfDocument document;
	private TextField field;
	private Command okCommand = new Command(StringTable.get(41), Command.OK, 1);
	private Command cancelCommand = new Command(StringTable.get(66), Command.CANCEL, 2);
	private int result = PENDING;
	private String searchText = null;
	private Page foundPage = null;
	private int foundIndex = -1;
	private Match match = null;

	/** The match: the inline that holds the found text, and its copy that highlights it. */
	public static class Match
	{
		private SplitInlineText element;

		Match(InlineText inline)
		{
			element = inline.splitCopy();
		}

		public SplitInlineText getTextElement()
		{
			return element;
		}
	}

	public SearchForm(String text, PdfDocument document)
	{
		super(StringTable.get(6));
		this.document = document;
		field = new TextField(null, text, 100, TextField.ANY);
		append(field);
		addCommand(okCommand);
		addCommand(cancelCommand);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d)
	{
		if (c == okCommand)
			result = search(field.getString()) ? FOUND : NOT_FOUND;
		else if (c == cancelCommand)
			result = CANCELLED;
		// Every command, including OK after the search, returns to the viewer, which then reads
		// getResult.
		Navigator.back();
	}

	private boolean search(String text)
	{
		Page page = document.getCurrentPage();
		int from = 0;
		// Continues after the last match only for the same text, ignoring case, on the same
		// current page. For example, a match at 40 resumes from 41. Otherwise the search starts at
		// 0 on the current page.
		if (text.equalsIgnoreCase(searchText) && foundPage == page)
			from = foundIndex + 1;
		searchText = text;
		// Cleared so that a failed search reports no page. foundIndex and match keep their earlier
		// values.
		foundPage = null;
		String wanted = text.toLowerCase();
		// Pages after the first are searched from 0, in getNext order.
		for (; page != null; page = (Page) page.getNext(page), from = 0)
		{
			// Pages that are not loaded are skipped.
			if (!page.isLoaded())
				continue;
			String content = page.getContent().toLowerCase();
			for (int i = content.indexOf(wanted, from); i >= 0; i = content.indexOf(wanted, i + 1))
			{
				// A hit with no inline at its index is passed over, and the search continues from
				// the next index.
				InlineText inline = page.findInlineAt(i);
				if (inline != null)
				{
					foundPage = page;
					foundIndex = i;
					match = new Match(inline);
					return true;
				}
			}
		}
		return false;
	}

	/** PENDING while the form is on screen, i.e. until OK or Cancel. */
	public int getResult()
	{
		// Relies on isShown, so the result is readable only once the form has left the screen.
		return isShown() ? PENDING : result;
	}

	public Page getFoundPage()
	{
		return foundPage;
	}

	public int getFoundIndex()
	{
		return foundIndex;
	}

	public String getSearchText()
	{
		return searchText;
	}

	public Match getMatch()
	{
		return match;
	}
}
